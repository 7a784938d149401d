/*
 * Exception for a deletion that cannot be done, with constructors that forward the message,
 * parameters and cause to AbstractException.
 */
package com.zalsavo;

public class DeletionNotPossibleException extends AbstractException {

	public DeletionNotPossibleException(final String message) {
		super(message);
	}

	public DeletionNotPossibleException(final String message, final Object param0) {
		super(message, param0);
	}

	public DeletionNotPossibleException(final String message, final Object param0,
			final Object param1) {
		super(message, param0, param1);
	}

	/**
	 * A call with one or two plain arguments binds to the fixed-arity constructors above, because
	 * Java considers varargs only when no fixed form fits.
	 */
	public DeletionNotPossibleException(final String message, final Object ... params) {
		super(message, params);
	}

	/**
	 * A Throwable second argument selects this constructor over the Object one, since it is more
	 * specific.
	 */
	public DeletionNotPossibleException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public DeletionNotPossibleException(final String message, final Object param0,
			final Throwable cause) {
		super(message, param0, cause);
	}

	public DeletionNotPossibleException(final String message, final Object param0,
			final Object param1, final Throwable cause) {
		super(message, param0, param1, cause);
	}

	public DeletionNotPossibleException(final String message, final Throwable cause,
			final Object ... params) {
		// Passes params before cause to super, the reverse of this constructor's own order.
		super(message, params, cause);
	}

}
