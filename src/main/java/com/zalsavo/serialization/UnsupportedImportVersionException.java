package com.zalsavo.serialization;

import com.zalsavo.AbstractException;

/**
 * Class <code>UnsupportedImportVersionException</code> is thrown when
 * version of the file imported into a repository is not supported.
 *
 */
public class UnsupportedImportVersionException extends AbstractException {
    /**
     * Constructor
     * 
     * @param version version of the file imported into a repository
     */
    public UnsupportedImportVersionException(String version) {
        super(UNSUPPORTED_IMPORT_VERSION, version);
        this.version = version;
    }

    /**
     * Returns version of the file imported into a repository
     * which caused the exception to be thrown.
     * 
     * @return version of the file imported into a repository
     */
    public String getVersion() {
        return version;
    }

    private final String version;
    private static final String UNSUPPORTED_IMPORT_VERSION =
        "".intern();
}
