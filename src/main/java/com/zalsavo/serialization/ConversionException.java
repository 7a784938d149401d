package com.zalsavo.serialization;

import com.zalsavo.AbstractException;

/**
 * Class <code>ConversionException</code> is thrown when
 * import conversion fails.
 *
 */
public class ConversionException extends AbstractException {
    /**
     * Constructor for exceptions referencing file by its
     * name.
     * 
     * @param key String representing error detail
     * @param fileName Name of the file import failed on.
     * @param ex Nested exception
     */
    public ConversionException(String key, String fileName, Throwable ex) {
        super(key, fileName, ex);
    }

    /**
     *  Constructor for exceptions referencing file by its
     * name.
     * 
     * @param fileName Name of the file import failed on.
     * @param ex Nested exception
     */
    public ConversionException(String fileName, Throwable ex) {
        this(CONVERSION, fileName, ex);
    }

    /**
     * Constructor for exceptions referencing file by its
     * name without a nested exception.
     * 
     * @param key String representing error detail
     * @param fileName Name of the file import failed on.
     */
    public ConversionException(String key, String fileName) {
        super(key, fileName);
    }
    
    public static final String EMPTY_FILE = 
        "EMPTY_FILE";
    public static final String FILE_NOT_FOUND = 
        "FILE_NOT_FOUND";
    private static final String CONVERSION =
        "";
}
