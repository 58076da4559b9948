/*
 * Checked exception that carries a message only, with no cause and no code.
 */
package com.lanvelor.union;

/**
 * Error reported by a union service to a SsjjsyDialogListener.
 */
public class SsjjsyException extends Exception {

	public SsjjsyException(String message) {
		super(message);
	}
}
