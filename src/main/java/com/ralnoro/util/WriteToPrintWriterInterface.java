package com.ralnoro.util;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * This interface defines the behavior of
 * an object that writes to a given PrintWriter.
 *
 */
public interface WriteToPrintWriterInterface
{
	/**
	 * Perform the write operation.
	 */
	public void write(PrintWriter writer) throws IOException;
}
