/*
 * Lets remote callers read a local InputStream over RMI. The UnicastRemoteObject constructor
 * exports the object, and each method forwards to the wrapped stream. read(int) returns a copy
 * trimmed to the count actually read, or null at end of stream.
 */
package com.ralnoro.io;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Serves a local input stream through RMI.
 */
public class RemoteInputStream
	extends UnicastRemoteObject
	implements RemoteInputStreamInterface
{
	private InputStream in;

	/**
	 * @param in the local stream to serve
	 */
	public RemoteInputStream(InputStream in) throws RemoteException
	{
		this.in = in;
	}

	public int available() throws IOException
	{
		return in.available();
	}

	public void close() throws IOException
	{
		in.close();
	}

	public void mark(int readlimit)
	{
		in.mark(readlimit);
	}

	public boolean markSupported()
	{
		return in.markSupported();
	}

	public int read() throws IOException
	{
		return in.read();
	}

	public byte[] read(int maxBytes) throws IOException
	{
		byte[] buffer = new byte[maxBytes];
		// The read may fill fewer than maxBytes; -1 marks the end of the stream. With maxBytes 0
		// it gives 0, so the result is an empty array rather than null.
		int n = in.read(buffer);
		if (n < 0)
		{
			return null;
		}
		byte[] bytes = new byte[n];
		System.arraycopy(buffer, 0, bytes, 0, n);
		return bytes;
	}

	public void reset() throws IOException
	{
		in.reset();
	}

	public long skip(long n) throws IOException
	{
		return in.skip(n);
	}
}
