package com.zalsavo.configuration.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation object used to mark what classes should be fed into the visitor for validation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.TYPE })
public @interface Validator {
	/**
	 * Returns an array of classes that are used in visit calls from this class.
	 * 
	 * @return Returns an array of classes that are used in visit calls from this class
	 */
	public abstract Class<?>[] value();
}
