package com.zalsavo;

/**
 * Thrown when the database schema version is incompatible with this version of the software.
 */
public class InvalidSchemaVersionException extends AbstractException {

    private static final String INVALID_DATABASE_SCHEMA = "".intern();

    /**
     * Constructor, accept the expected release and the actual release from the schema.
     * @param pExpectedRelease the expected version (of the release).
     * @param pActualRelease the actual version (of the release).
     */
    public InvalidSchemaVersionException(String pExpectedRelease, String pActualRelease) {
        super(INVALID_DATABASE_SCHEMA, pExpectedRelease, pActualRelease);
    }
}
