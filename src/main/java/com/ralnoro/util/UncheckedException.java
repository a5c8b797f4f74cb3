package com.ralnoro.util;

/**
 * Represents any <em>unchecked</em> exception. An <code>UncheckedException</code> should be thrown if not using a
 * standard {@link RuntimeException} object (such as {@link IllegalArgumentException}). It can be used to chain
 * one or more exceptions together.
 */
public class UncheckedException extends RuntimeException implements ChainedExceptionInterface
{
	/** implementation variable. */
	private Throwable uncheckedException;

	/** Internal flag for reentrant printing. */
	private boolean printing;

	/**
	 * Constructs a new instance of <code>UncheckedException</code>.
	 */
	public UncheckedException()
	{
		super();
	}

	/**
	 * Constructs a new instance of <code>UncheckedException</code> with the specified detail message.
	 *
	 * @param message     the detail message to set
	 */
	public UncheckedException(String message)
	{
		super(message);
	}

	/**
	 * Constructs a new instance of <code>UncheckedException</code> with the specified detail message and a wrapped
	 * exception. If the specified detail message is <code>null</code>, the default message is the message from the
	 * <code>uncheckedException</code> being wrapped.
	 *
	 * @param uncheckedException    the exception that is the cause of this unchecked exception
	 * @param message               the detail message to set
	 */
	public UncheckedException(Throwable uncheckedException, String message)
	{
		// A null message takes the wrapped exception's message. If both are null, the message is
		// null.
		super((message == null && uncheckedException == null)
				? null
				: ((message == null)
					? uncheckedException.getMessage()
					: message));
		// This is kept separately from Throwable's cause; getTargetException returns it.
		this.uncheckedException = uncheckedException;
	}

	/**
	 * Returns the target exception to which this object is chained.
 	 * 
 	 * @return the target exception to which this object is chained or <code>null</code> if there is none.
 	 */
	public Throwable getTargetException()
	{
		return uncheckedException;
	}
	
	/**
	 * Returns the root exception of the chain.
	 *
	 * @return the root exception of the chain
	 */
	public Throwable getRootException()
	{
		// The walk down the chain is delegated to ChainedException.
		return ChainedException.getRootException(this);
	}
	
	/**
	 * Writes out this object as a string.
	 * 
	 * @return    the string representation of this object
	 */
	public String toString()
	{
		// The output is built by ChainedException so it can include the chained exceptions.
		return ChainedException.toStringBuffer(this, new StringBuffer()).toString();
	}

}
