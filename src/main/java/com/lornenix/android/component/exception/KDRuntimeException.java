/*
 * An unchecked exception that carries only a message; toString defers to RuntimeException.
 */
package com.lornenix.android.component.exception;

public class KDRuntimeException extends RuntimeException{

	public KDRuntimeException(String message) {
		super(message);
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
