package com.ralnoro.io;

import com.ralnoro.util.ChainedExceptionInterface;

import java.io.IOException;

	/**
	 * Carries a nested cause through getTargetException in addition to any cause set on the
	 * exception itself.
	 */
	public class ChainedIOException extends IOException implements ChainedExceptionInterface
	{
		private Throwable chainedException;
		
		/*** Constructor that creates an exception with no message
		 */
		public ChainedIOException()
		{
			super();
		}
		/**
		 * Constructor that creates an exception with the supplied message
		 * @param aMsg The message to be used with this exception.
		 */
		public ChainedIOException(String aMsg)
		{
			super(aMsg);
		}
		
		/**
		 * Constructor that creates an exception with the supplied nested exception and message
		 * @param aThrowable The nested exception.
		 * @param aMsg The message to be used with this exception.
		 */
		public ChainedIOException(Throwable aThrowable, String aMsg)
		{
			super(aMsg);
			// The nested exception is kept only in this field and is not passed to the superclass
			// as a cause.
			chainedException = aThrowable;
		}
		/**
		 * Returns the nested <em>target</em> exception that
		 *  was thrown.  If there is no nested exception, null will be returned.
		 * @return the nested <em>target</em> exception.
		 */
		public Throwable getTargetException()
		{
			return chainedException;
		}
		
		
	}
