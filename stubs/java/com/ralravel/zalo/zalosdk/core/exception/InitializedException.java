/*
 * Stand-in for the Zalo SDK's "not initialised" error (zalosdk.core.exception.InitializedException).
 */
package com.ralravel.zalo.zalosdk.core.exception;

public class InitializedException extends RuntimeException {
	public InitializedException(String message) {
		super(message);
	}
}
