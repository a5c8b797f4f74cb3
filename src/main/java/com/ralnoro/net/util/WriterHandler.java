package com.ralnoro.net.util;

import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.logging.ErrorManager;
import java.util.logging.Filter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * Handler that writes formatted records to a Writer and flushes after each record.
 */
public class WriterHandler extends Handler {

	/**
	 * Creates a WriterHandler that uses the formatter configured in the LogManager, or a SimpleFormatter if none is configured.
	 * 
	 * @param newWriter
	 *            the Writer to be used for publishing log records. This argument is required and cannot be null.
	 */

	public WriterHandler(Writer newWriter) {
		this(newWriter, null);
	}

	/**
	 * Creates a WriterHandler
	 * 
	 * @param newWriter
	 *            the Writer to be used for publishing log records. This argument is required and cannot be null.
	 * @param newFormatter
	 *            the Formatter to be used when formatting the output. This argument is optional and can be null. If this argument is null,
	 *            the formatter configured in the LogManager is used, or a SimpleFormatter if none is configured.
	 */
	public WriterHandler(Writer newWriter, Formatter newFormatter) {
		// Unsealed while configuring, so the setters skip the LogManager access check during
		// construction.
		sealed = false;
		// Configuration runs before the null check on the writer, so bad LogManager properties can
		// throw IllegalArgumentException first.
		configure();
		if (newWriter == null) {
			throw new NullPointerException("\"newWriter\" cannot be null.");
		}
		writer = newWriter;
		if (newFormatter != null) {
			// An explicit formatter replaces the one chosen by configure().
			setFormatter(newFormatter);
		}
		sealed = true;
		// The head is written after sealing and after the formatter is final, so it comes from the
		// formatter actually in use.
		writeHead();
	}

	public synchronized void close() {
		// Closing twice throws IllegalStateException, as does any publish or flush after close.
		checkState();
		checkControlAccess();
		try {
			Formatter formatter = getFormatter();
			String tail = formatter.getTail(this);
			if (tail != null && tail.length() > 0) {
				writer.write(tail);
			}
		} catch (Exception e) {
			// Failures while writing the tail are reported, and the writer is still flushed and
			// closed.
			reportError("An exception was thrown while writing the tail.", e, ErrorManager.WRITE_FAILURE);
		}
		doFlush();
		try {
			writer.close();
		} catch (Exception e) {
			reportError(null, e, ErrorManager.CLOSE_FAILURE);
		}
		closed = true;
	}

	public synchronized void flush() {
		checkState();
		checkControlAccess();
		doFlush();
	}

	public synchronized void publish(LogRecord logRecord) {
		checkState();
		// Records rejected by the level or filter are dropped before formatting.
		if (!isLoggable(logRecord)) {
			return;
		}
		String message = null;
		try {
			Formatter formatter = getFormatter();
			message = formatter.format(logRecord);
		} catch (Exception e) {
			/*
			 * We don't want to throw an exception here, but we report the exception to any registered ErrorManager.
			 */
			reportError(null, e, ErrorManager.FORMAT_FAILURE);
			// Formatting and write errors go to the ErrorManager and never reach the caller; the
			// record is lost.
			return;
		}
		try {
			writer.write(message);
		} catch (Exception e) {
			// We don't want to throw an exception here, but we
			// report the exception to any registered ErrorManager.
			reportError(null, e, ErrorManager.WRITE_FAILURE);
			return;
		}
		doFlush();
	}

	public void setLevel(Level newLevel) {
		checkControlAccess();
		// Null arguments are rejected, so the level, filter and formatter can only be replaced,
		// never cleared.
		if (newLevel == null) {
			throw new IllegalArgumentException("\"newLevel\" cannot be null.");
		}
		level = newLevel;
	}

	public Level getLevel() {
		return level;
	}

	public void setFilter(Filter newFilter) {
		checkControlAccess();
		if (newFilter == null) {
			throw new IllegalArgumentException("\"newFilter\" cannot be null.");
		}
		filter = newFilter;
	}

	public Filter getFilter() {
		return filter;
	}

	public void setFormatter(Formatter newFormatter) {
		checkControlAccess();
		if (newFormatter == null) {
			throw new IllegalArgumentException("\"newFormatter\" cannot be null.");
		}
		formatter = newFormatter;
	}

	public Formatter getFormatter() {
		return formatter;
	}

	/**
	 * Encoding is ignored; character conversion is left to the supplied Writer, and getEncoding
	 * always returns null.
	 */
	public void setEncoding(String encoding) throws SecurityException, UnsupportedEncodingException {
	}

	public String getEncoding() {
		return null;
	}

	private void configure() {
		LogManager manager = LogManager.getLogManager();
		final String cname = WriterHandler.class.getName();
		// Properties are read with this class's fully qualified name as the prefix, for example
		// "com.ralnoro.net.util.WriterHandler.level".
		String levelName = manager.getProperty(cname + ".level");
		if (levelName != null && levelName.length() > 0) {
			Level newLevel = Level.parse(levelName);
			setLevel(newLevel);
		} else {
			// Without a configured level, every record passes the level check.
			setLevel(Level.ALL);
		}
		String filterName = manager.getProperty(cname + ".filter");
		if (filterName != null && filterName.length() > 0) {
			Filter newFilter = (Filter) objectForName(filterName);
			setFilter(newFilter);
		}
		String formatterName = manager.getProperty(cname + ".formatter");
		if (formatterName != null && formatterName.length() > 0) {
			Formatter newFormatter = (Formatter) objectForName(formatterName);
			setFormatter(newFormatter);
		} else {
			setFormatter(new SimpleFormatter());
		}
	}

	/*
	 * Given a className that names a subclass of Object, this attempts to load that class and return an instance of it. Throws an
	 * IllegalArgumentException if an exception is thrown.
	 */
	private Object objectForName(String name) {
		try {
			Class clazz = Class.forName(name);
			// The named class needs a public no-argument constructor.
			return clazz.newInstance();
		} catch (Exception e) {
			throw (IllegalArgumentException) new IllegalArgumentException("An exception was thrown while instantiating class ".concat(
					name).concat(".")).initCause(e);
		}
	}

	/*
	 * Writes the formatter's head to the writer.
	 */
	private void writeHead() {
		Formatter formatter = getFormatter();
		try {
			String head = formatter.getHead(this);
			if (head != null && head.length() > 0) {
				writer.write(head);
			}
		} catch (Exception e) {
			// We don't want to throw an exception here, but we report it
			// using ErrorManager.WRITE_FAILURE.
			reportError("An exception was thrown while writing the head.", e, ErrorManager.WRITE_FAILURE);
		}
	}

	private void checkState() {
		if (closed) {
			throw new IllegalStateException();
		}
	}

	private void checkControlAccess() {
		// Access checks apply only once construction has finished.
		if (sealed) {
			LogManager.getLogManager().checkAccess();
		}
	}

	private void doFlush() {
		try {
			writer.flush();
		} catch (Exception e) {
			// We don't want to throw an exception here, but we
			// report the exception to any registered ErrorManager.
			reportError(null, e, ErrorManager.FLUSH_FAILURE);
		}
	}

	private Level level;
	private Filter filter;
	private Formatter formatter;
	protected boolean sealed = true;
	private boolean closed;
	private Writer writer;

}
