package com.ralnoro.text;

import java.io.PrintWriter;

/**
 * The Format class provides convenience methods for using the PrintWriter.print and println
 * method with the MessageFormat.format method in one step. Note that the arguments with the
 * same index in the pattern must be the same type.
 * <p>
 * Arguments can be formatted using any JDK supported format types or SAS formats.
 *  
 *
 */
public final class Format {
	///////////////////////////////////////////////////////////
	// Creation
	
	/**
	 * Disallow instantiation
	 */
	private Format() { }

	///////////////////////////////////////////////////////////
	// Methods
	
	/**
	 * Format the pattern and arg and print the formatted string using
	 * the PrintWriter.print method.
	 *  
	 * @param	writer	the output writer to print to
	 * @param	pattern	the pattern
	 * @param	arg0	the first argument
	 */
	public static void print(PrintWriter writer, String pattern, Object arg0) {
		// The writer prints the Message through its string form, which holds the formatted text.
		writer.print(new Message(pattern, arg0));
	}
	
	/**
	 * Format the pattern and args and print the formatted string using
	 * the PrintWriter.print method.
	 *  
	 * @param	writer	the output writer to print to
	 * @param	pattern	the pattern
	 * @param	arg0	the first argument
	 * @param	arg1	the second argument
	 */
	public static void print(PrintWriter writer, String pattern, Object arg0, Object arg1) {
		writer.print(new Message(pattern, arg0, arg1));
	}
	
	/**
	 * Format the pattern and args and print the formatted string using
	 * the PrintWriter.print method.
	 *  
	 * @param	writer	the output writer to print to
	 * @param	pattern	the pattern
	 * @param	arg0	the first argument
	 * @param	arg1	the second argument
	 * @param	arg2	the third argument
	 */
	public static void print(PrintWriter writer, String pattern, Object arg0, Object arg1, Object arg2) {
		writer.print(new Message(pattern, arg0, arg1, arg2));
	}

	/**
	 * Format the pattern and args and print the formatted string using
	 * the PrintWriter.print method.
	 *  
	 * @param	writer	the output writer to print to
	 * @param	pattern	the pattern
	 * @param	arg0	the first argument
	 * @param	arg1	the second argument
	 * @param	arg2	the third argument
	 * @param	arg3	the fourth argument
	 */
	public static void print(PrintWriter writer, String pattern, Object arg0, Object arg1, Object arg2, Object arg3) {
		writer.print(new Message(pattern, arg0, arg1, arg2, arg3));
	}
	
	/**
	 * Format the pattern and args and print the formatted string using
	 * the PrintWriter.print method.
	 *  
	 * @param	writer	the output writer to print to
	 * @param	pattern	the pattern
	 * @param	arg0	the first argument
	 * @param	arg1	the second argument
	 * @param	arg2	the third argument
	 * @param	arg3	the fourth argument
	 * @param	arg4	the fifth argument
	 */
	public static void print(PrintWriter writer, String pattern, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
		writer.print(new Message(pattern, arg0, arg1, arg2, arg3, arg4));
	}
	
	/**
	 * Format the pattern and args and print the formatted string using
	 * the PrintWriter.print method.
	 *  
	 * @param	writer	the output writer to print to
	 * @param	pattern	the pattern
	 * @param	arg0	the first argument
	 * @param	arg1	the second argument
	 * @param	arg2	the third argument
	 * @param	arg3	the fourth argument
	 * @param	arg4	the fifth argument
	 * @param	arg5	the sixth argument
	 */
	public static void print(PrintWriter writer, String pattern, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
		writer.print(new Message(pattern, arg0, arg1, arg2, arg3, arg4, arg5));
	}

	/**
	 * Format the pattern and arg and print the formatted string using
	 * the PrintWriter.println method.
	 *  
	 * @param	writer	the output writer to print to
	 * @param	pattern	the pattern
	 * @param	arg0	the first argument
	 */
	public static void println(PrintWriter writer, String pattern, Object arg0) {
		// As print, but the writer ends the output with a line separator.
		writer.println(new Message(pattern, arg0));
	}
	
	/**
	 * Format the pattern and args and print the formatted string using
	 * the PrintWriter.println method.
	 *  
	 * @param	writer	the output writer to print to
	 * @param	pattern	the pattern
	 * @param	arg0	the first argument
	 * @param	arg1	the second argument
	 */
	public static void println(PrintWriter writer, String pattern, Object arg0, Object arg1) {
		writer.println(new Message(pattern, arg0, arg1));
	}
	
	/**
	 * Format the pattern and args and print the formatted string using
	 * the PrintWriter.println method.
	 *  
	 * @param	writer	the output writer to print to
	 * @param	pattern	the pattern
	 * @param	arg0	the first argument
	 * @param	arg1	the second argument
	 * @param	arg2	the third argument
	 */
	public static void println(PrintWriter writer, String pattern, Object arg0, Object arg1, Object arg2) {
		writer.println(new Message(pattern, arg0, arg1, arg2));
	}

	/**
	 * Format the pattern and args and print the formatted string using
	 * the PrintWriter.println method.
	 *  
	 * @param	writer	the output writer to print to
	 * @param	pattern	the pattern
	 * @param	arg0	the first argument
	 * @param	arg1	the second argument
	 * @param	arg2	the third argument
	 * @param	arg3	the fourth argument
	 */
	public static void println(PrintWriter writer, String pattern, Object arg0, Object arg1, Object arg2, Object arg3) {
		writer.println(new Message(pattern, arg0, arg1, arg2, arg3));
	}
	
	/**
	 * Format the pattern and args and print the formatted string using
	 * the PrintWriter.println method.
	 *  
	 * @param	writer	the output writer to print to
	 * @param	pattern	the pattern
	 * @param	arg0	the first argument
	 * @param	arg1	the second argument
	 * @param	arg2	the third argument
	 * @param	arg3	the fourth argument
	 * @param	arg4	the fifth argument
	 */
	public static void println(PrintWriter writer, String pattern, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
		writer.println(new Message(pattern, arg0, arg1, arg2, arg3, arg4));
	}
	
	/**
	 * Format the pattern and args and print the formatted string using
	 * the PrintWriter.println method.
	 *  
	 * @param	writer	the output writer to print to
	 * @param	pattern	the pattern
	 * @param	arg0	the first argument
	 * @param	arg1	the second argument
	 * @param	arg2	the third argument
	 * @param	arg3	the fourth argument
	 * @param	arg4	the fifth argument
	 * @param	arg5	the sixth argument
	 */
	public static void println(PrintWriter writer, String pattern, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
		writer.println(new Message(pattern, arg0, arg1, arg2, arg3, arg4, arg5));
	}

}
