package com.ralnoro.io;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * An input stream read through RMI; see InputStreamAdapter.
 */
public interface RemoteInputStreamInterface extends Remote
{
	public int available() throws IOException;

	public void close() throws IOException;

	/**
	 * mark and markSupported declare only RemoteException, matching InputStream, whose versions
	 * throw no IOException.
	 */
	public void mark(int readlimit) throws RemoteException;

	public boolean markSupported() throws RemoteException;

	public int read() throws IOException;

	/**
	 * @param maxBytes the most bytes to read
	 * @return the bytes read, or null at the end of the stream
	 */
	public byte[] read(int maxBytes) throws IOException;

	public void reset() throws IOException;

	public long skip(long n) throws IOException;
}
