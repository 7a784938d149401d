package com.zalsavo.serialization.upgrade;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Converts an import file of an older version into one of the current 6.x format. The tree
 * holds no rewrite rules between the formats, so the content is carried over as it is.
 */
public abstract class C6xConverter {

	public void convert(File source, File target) throws ConvertException {
		try {
			FileUtils.copyFile(source, target);
		} catch(IOException e) {
			throw new ConvertException(source.getAbsolutePath(), e);
		}
	}

}
