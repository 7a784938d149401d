package com.zalsavo.persistence;

/**
 * The document repository database: the stored documents, apart from the configuration. Its
 * settings are in /documentrepository.cfg.xml; the system property documentrepository.configuration
 * names another configuration resource (the tests use an in-memory one).
 */
public class DocumentRepositoryDatabase extends Database {

	DocumentRepositoryDatabase() {
		super(System.getProperty("documentrepository.configuration", "/documentrepository.cfg.xml"));
	}

}
