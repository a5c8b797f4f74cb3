package com.ralnoro.net.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formatter that writes only the formatted message, plus an optional stack trace and line break.
 */
public class VerySimpleFormatter extends Formatter {

	/**
	 * Constructs a simple formatter that appends a line break after each log record.
	 */
	public VerySimpleFormatter() {
		this(true);
	}

	/**
	 * Constructs a simple log record formatter which allows the caller to specify if line breaks are to be used.
	 * 
	 * @param insertLineBreaks
	 *            boolean value to determine if a line break is appended after each formatted log record.
	 */
	public VerySimpleFormatter(boolean insertLineBreaks) {
		pw = new PrintWriter(sw);
		// The StringWriter's buffer is kept so it can be cleared after each record and reused.
		sb = sw.getBuffer();
		this.insertLineBreaks = insertLineBreaks;
	}

	public String format(LogRecord logRecord) {
		String message = formatMessage(logRecord);
		Throwable thrown = logRecord.getThrown();

		// Fast path: with no throwable and no line breaks, the shared writer is left untouched.
		if (thrown == null && !insertLineBreaks) {
			return message;
		}

		pw.print(message);
		if (thrown != null) {
			pw.println();
			thrown.printStackTrace(pw);
		}
		if (insertLineBreaks) {
			pw.println();
		}
		message = sw.toString();
		// The buffer is cleared so the next record does not include this one's text. The shared
		// buffer makes concurrent format calls unsafe unless the caller synchronizes.
		sb.setLength(0);
		return message;
	}

	private boolean insertLineBreaks;
	private PrintWriter pw;
	private StringWriter sw = new StringWriter();
	private StringBuffer sb;

}
