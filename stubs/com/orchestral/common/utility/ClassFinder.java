// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.utility;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds the classes under a package that carry an annotation, in folders and jars of the class path.
 */
public final class ClassFinder {

	private ClassFinder() {
	}

	public static void findWithAnnotation(Set<Class<?>> found, String root, Class<? extends Annotation> annotation)
			throws IOException {
		final ClassLoader loader = Thread.currentThread().getContextClassLoader();
		final String path = root.replace('.', '/');
		for(Enumeration<URL> urls = loader.getResources(path); urls.hasMoreElements();) {
			final URL url = urls.nextElement();
			if("jar".equals(url.getProtocol())) {
				final JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
				for(Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
					final String name = entries.nextElement().getName();
					if(name.startsWith(path) && name.endsWith(".class")) {
						add(found, loader, name, annotation);
					}
				}
			} else {
				final File folder = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
				addFolder(found, loader, folder, path + "/", annotation);
			}
		}
	}

	private static void addFolder(Set<Class<?>> found, ClassLoader loader, File folder, String path,
			Class<? extends Annotation> annotation) {
		final File[] files = folder.listFiles();
		if(files == null) {
			return;
		}
		for(File file : files) {
			if(file.isDirectory()) {
				addFolder(found, loader, file, path + file.getName() + "/", annotation);
			} else if(file.getName().endsWith(".class")) {
				add(found, loader, path + file.getName(), annotation);
			}
		}
	}

	private static void add(Set<Class<?>> found, ClassLoader loader, String resource,
			Class<? extends Annotation> annotation) {
		final String name = resource.substring(0, resource.length() - ".class".length()).replace('/', '.');
		try {
			final Class<?> type = Class.forName(name, false, loader);
			if(type.isAnnotationPresent(annotation)) {
				found.add(type);
			}
		} catch(Throwable e) {
			// a class that cannot be loaded is passed over
		}
	}

}
