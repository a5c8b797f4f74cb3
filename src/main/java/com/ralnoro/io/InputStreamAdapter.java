/*
 * Presents a RemoteInputStreamInterface as an ordinary InputStream by forwarding each call to it;
 * the InputStream constructor first wraps a local stream in a RemoteInputStream. Methods that
 * cannot throw IOException rethrow RemoteException unchecked.
 */
package com.ralnoro.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;

public class InputStreamAdapter
	extends InputStream
	implements Serializable
{
	static final long serialVersionUID = 4866449630932653718L;
	private RemoteInputStreamInterface rin;

	public InputStreamAdapter(InputStream in) throws RemoteException
	{
		this(new RemoteInputStream(in));
	}

	public InputStreamAdapter(RemoteInputStreamInterface rin)
	{
		this.rin = rin;
	}

	public int available() throws IOException
	{
		return this.rin.available();
	}

	public void close() throws IOException
	{
		this.rin.close();
	}

	public synchronized void mark(int readlimit)
	{
		try
		{
			this.rin.mark(readlimit);
		}
		catch (RemoteException e)
		{
			// mark declares no checked exceptions, so the RemoteException is wrapped in an
			// UndeclaredThrowableException.
			throw new UndeclaredThrowableException(e);
		}
	}

	public boolean markSupported()
	{
		try
		{
			return this.rin.markSupported();
		}
		catch (RemoteException e)
		{
			throw new UndeclaredThrowableException(e);
		}
	}

	public int read() throws IOException
	{
		return this.rin.read();
	}

	public int read(byte b[]) throws IOException
	{
		// Requests b.length bytes as a fresh array and copies it to the start of b; a null result
		// marks end of stream and becomes -1.
		byte tempbuf[] = this.rin.read(b.length);

		if (tempbuf == null)
		{
			return -1;
		}
		else
		{
			System.arraycopy(tempbuf, 0, b, 0, tempbuf.length);
			return tempbuf.length;
		}
	}

	public int read(byte b[], int off, int len) throws IOException
	{
		byte tempbuf[] = this.rin.read(len);

		if (tempbuf == null)
		{
			return -1;
		}
		else
		{
			// Copies into b at off and reports the received array's length.
			System.arraycopy(tempbuf, 0, b, off, tempbuf.length);
			return tempbuf.length;
		}
	}

	public synchronized void reset() throws IOException
	{
		this.rin.reset();
	}

	public long skip(long n) throws IOException
	{
		return this.rin.skip(n);
	}
}
