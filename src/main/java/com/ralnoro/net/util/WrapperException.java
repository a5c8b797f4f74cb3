/*
 * Checked exception that holds an optional nested Throwable in a protected field rather than the
 * standard cause. Once that field is set, each text method puts the nested exception's text after
 * this one's, separated by a newline. Stack printing swaps this exception's own frames for the
 * nested trace, and fillInStackTrace is passed on to the nested exception.
 */
package com.ralnoro.net.util;

import java.io.PrintStream;
import java.io.PrintWriter;

public abstract class WrapperException extends Exception {

	public WrapperException() {
	}

	public WrapperException(String message) {
		super(message);
	}

	public WrapperException(Throwable nestedException) {
		this.nestedException = nestedException;
	}

	public WrapperException(String message, Throwable nestedException) {
		super(message);
		this.nestedException = nestedException;
	}

	public String getMessage() {
		if (nestedException == null) {
			return super.getMessage();
		} else {
			String superMessage = super.getMessage();
			if (superMessage != null) {
				return super.getMessage()+"\n"+nestedException.getMessage();
			} else {
				return nestedException.getMessage();
			}
		}
	}

	/**
	 * Joined the same way as getMessage: own localized text, a newline, then the nested text, or
	 * only the nested text when the own text is null.
	 */
	public String getLocalizedMessage() {
		if (nestedException == null) {
			return super.getLocalizedMessage();
		} else {
			String superMessage = super.getLocalizedMessage();
			if (superMessage != null) {
				return super.getLocalizedMessage()+"\n"+nestedException.getLocalizedMessage();
			} else {
				return nestedException.getLocalizedMessage();
			}
		}
	}

	public String toString() {
		if (nestedException == null) {
			return super.toString();
		} else {
			String superToString = super.toString();
			if (superToString != null) {
				return super.toString()+"\n"+nestedException.toString();
			} else {
				return nestedException.toString();
			}
		}
	}

	public void printStackTrace() {
		printStackTrace(System.err);
	}

	public void printStackTrace(PrintStream p) {
		if (nestedException == null) {
			super.printStackTrace(p);
		} else {
			p.print(getClass().getName());
			String message = super.getMessage();
			if (message != null && message.length() > 0) {
				p.println(": "+message);
			} else {
				p.println();
			}
			nestedException.printStackTrace(p);
		}
	}

	/**
	 * Prints the class name plus ": bad input" for a message of "bad input", then the nested
	 * trace; with no nested exception, the standard Throwable output is used.
	 */
	public void printStackTrace(PrintWriter p) {
		if (nestedException == null) {
			super.printStackTrace(p);
		} else {
			p.print(getClass().getName());
			String message = super.getMessage();
			if (message != null && message.length() > 0) {
				p.println(": "+message);
			} else {
				p.println();
			}
			nestedException.printStackTrace(p);
		}
	}

	/**
	 * Runs from the Throwable constructor while the field is still null, so construction records
	 * this exception's own frames; afterwards each call refills and returns the nested exception.
	 */
	public Throwable fillInStackTrace() {
		if (nestedException == null) {
			return super.fillInStackTrace();
		} else {
			return nestedException.fillInStackTrace();
		}
	}

	public Throwable getNestedException() {
		return nestedException;
	}

	/**
	 * Assigned by the two constructors that take a Throwable; because it is protected, subclasses
	 * may also replace it, which changes every method above.
	 */
	protected Throwable nestedException = null;

}
