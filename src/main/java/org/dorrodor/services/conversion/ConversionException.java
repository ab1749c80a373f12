package org.dorrodor.services.conversion;

/**
 * Thrown when a position cannot be converted: a value that is not a number, a position outside
 * the range of the target grid, or a failure of the projection library.
 */
public class ConversionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConversionException(String message) {
		super(message);
	}

	public ConversionException(String message, Throwable cause) {
		super(message, cause);
	}
}
