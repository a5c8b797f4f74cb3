/*
 * A MessageFormat subclass that can keep its argument array together with the compiled pattern.
 * Patterns come either as literal strings or from a ResourceBundle key. The fixed-arity
 * constructors only pack their arguments into an array for the two core constructors. The toString
 * overloads format with stored or supplied arguments and keep the supplied ones, so getValues
 * reports whatever was last formatted. The static format overloads need no instance and delegate
 * to MessageFormat.format.
 */
package com.ralnoro.text;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The subclass of java.text.MessageFormat which holds parameters.
 */
public final class Message extends java.text.MessageFormat

{
	/**
	 * Argument array shared by the getters, setters and toString. It stays null after the
	 * pattern-only and bundle-and-key constructors, and each toString(Object[]) call replaces it
	 * with the array it was given.
	 */
	Object[] args;
	
        /**
         * Leaves args null; formatting with null args makes MessageFormat write each placeholder
         * back as literal {n} text.
         */
        public Message(String pattern) { this(pattern, null); }
        public void setValues(Object[] newValues) { args = newValues; }
        /**
         * Writes into the existing array without resizing, so args must already be set and i must
         * be below its length, or an exception follows.
         */
        public void setValues(int i, Object arg) { args[i] = arg; }
        public Object[] getValues() { return args; }
        public Object getValues(int i) { return args[i]; }

        /**
         * Keeps the given array reference as is, so later setValues(int, Object) calls write into
         * the caller's array.
         */
        public Message(String pattern, Object[] args)
        {
                super(pattern);
                this.args = args;
        }

        /**
         * When arg0 is itself an Object[], Java overload resolution picks the array constructor
         * instead, so the array is not wrapped.
         */
        public Message(String pattern, Object arg0)
        { this(pattern, new Object[] {arg0}); }

        public Message(String pattern, Object arg0, Object arg1)
        { this(pattern, new Object[] {arg0, arg1}); }

        public Message(String pattern, Object arg0, Object arg1,
                       Object arg2)
        { this(pattern, new Object[] {arg0, arg1, arg2}); }

        public Message(String pattern, Object arg0, Object arg1,
                       Object arg2, Object arg3)
        { this(pattern, new Object[] {arg0, arg1, arg2, arg3}); }

        public Message(String pattern, Object arg0, Object arg1,
                       Object arg2, Object arg3, Object arg4)
        { this(pattern, new Object[] {arg0, arg1, arg2, arg3, arg4}); }

        public Message(String pattern, Object arg0, Object arg1,
                       Object arg2, Object arg3, Object arg4, Object arg5)
        { this(pattern, new Object[] {arg0, arg1, arg2, arg3, arg4, arg5}); }

        /**
         * A missing key makes ResourceBundle.getString throw MissingResourceException; no
         * arguments are stored.
         */
        public Message(ResourceBundle bundle, String key)
        { super(bundle.getString(key)); }

        public Message(ResourceBundle bundle, String key, Object[] args)
        { super(bundle.getString(key)); this.args = args; }

        public Message(ResourceBundle bundle, String key, Object arg0)
        { this(bundle.getString(key), new Object[] {arg0}); }

        public Message(ResourceBundle bundle, String key, Object arg0,
                       Object arg1)
        { this(bundle.getString(key), new Object[] {arg0, arg1}); }

        public Message(ResourceBundle bundle, String key, Object arg0,
                       Object arg1, Object arg2)
        { this(bundle.getString(key), new Object[] {arg0, arg1, arg2}); }

        public Message(ResourceBundle bundle, String key, Object arg0,
                       Object arg1, Object arg2, Object arg3)
        { this(bundle.getString(key), new Object[] {arg0, arg1, arg2, arg3}); }

         public Message(ResourceBundle bundle, String key, Object arg0,
                       Object arg1, Object arg2, Object arg3, Object arg4)
        {
                this(bundle.getString(key),
                     new Object[] {arg0, arg1, arg2, arg3, arg4});
        }

        public Message(ResourceBundle bundle, String key, Object arg0,
                       Object arg1, Object arg2, Object arg3, Object arg4,
                       Object arg5)
        {
                this(bundle.getString(key),
                     new Object[] {arg0, arg1, arg2, arg3, arg4, arg5});
        }

        public String toString()
        {
		// Formats with the stored array and stores it again; with a null array the output keeps
		// {n} placeholders.
		return toString(args);
	}

        public String toString(Object[] args)
        {
	    // Locking the instance stops the inherited MessageFormat state and the args write from
	    // interleaving when several threads share one Message.
	    synchronized (this)
	    {
		StringBuffer buffer = new StringBuffer();
		buffer = format(args, buffer, null);
		// Stored only after formatting returns, so an exception from format, such as an argument
		// that does not suit its format type, leaves the previous arguments in place.
		this.args = args;
		return buffer.toString();
	    }
        }

        /**
         * As with the constructors, an Object[] argument binds to toString(Object[]) instead of
         * being wrapped.
         */
        public String toString(Object arg0)
        { return toString(new Object[] {arg0}); }

        public String toString(Object arg0, Object arg1)
        { return toString(new Object[] {arg0, arg1}); }

        public String toString(Object arg0, Object arg1, Object arg2)
        { return toString(new Object[] {arg0, arg1, arg2}); }

        public String toString(Object arg0, Object arg1, Object arg2,
                               Object arg3)
        { return toString(new Object[] {arg0, arg1, arg2, arg3}); }

       public String toString(Object arg0, Object arg1, Object arg2,
                               Object arg3, Object arg4)
        { return toString(new Object[] {arg0, arg1, arg2, arg3, arg4}); }

        public String toString(Object arg0, Object arg1, Object arg2,
                               Object arg3, Object arg4, Object arg5)
        { return toString(new Object[] {arg0, arg1, arg2, arg3, arg4, arg5}); }

        /**
         * The static overloads create no Message and touch no stored arguments; the bundle
         * variants resolve the key first and throw MissingResourceException if it is absent.
         */
        public static String format(ResourceBundle bundle, String key,
                                    Object[] args)
        {
                return MessageFormat.format(bundle.getString(key), args);
        }

        public static String format(ResourceBundle bundle, String key,
                                    Object arg0)
        { return MessageFormat.format(bundle.getString(key), arg0); }

        public static String format(ResourceBundle bundle, String key,
                                    Object arg0, Object arg1)
        { return MessageFormat.format(bundle.getString(key), arg0, arg1); }

        public static String format(ResourceBundle bundle, String key,
                                    Object arg0, Object arg1, Object arg2)
        {
                return MessageFormat.format(bundle.getString(key), arg0, arg1,
                                            arg2);
        }

        public static String format(ResourceBundle bundle, String key,
                                    Object arg0, Object arg1, Object arg2,
                                    Object arg3)
        {
                return MessageFormat.format(bundle.getString(key), arg0, arg1,
                                            arg2, arg3);
        }

        public static String format(ResourceBundle bundle, String key,
                                    Object arg0, Object arg1, Object arg2,
                                    Object arg3, Object arg4)
        {
                return MessageFormat.format(bundle.getString(key), arg0, arg1,
                                            arg2, arg3, arg4);
        }

        public static String format(ResourceBundle bundle, String key,
                                    Object arg0, Object arg1, Object arg2,
                                    Object arg3, Object arg4, Object arg5)
        {
                return MessageFormat.format(bundle.getString(key), arg0, arg1,
                                            arg2, arg3, arg4, arg5);
        }

        public static String format(String pattern, Object arg0)
        { return MessageFormat.format(pattern, arg0); }

        public static String format(String pattern, Object arg0, Object arg1)
        { return MessageFormat.format(pattern, arg0, arg1); }

        public static String format(String pattern, Object arg0, Object arg1,
                                    Object arg2)
        { return MessageFormat.format(pattern, arg0, arg1, arg2); }

        public static String format(String pattern, Object arg0, Object arg1,
                                    Object arg2, Object arg3)
        { return MessageFormat.format(pattern, arg0, arg1, arg2, arg3);}

        public static String format(String pattern, Object arg0, Object arg1,
                                    Object arg2, Object arg3, Object arg4)
        { return MessageFormat.format(pattern, arg0, arg1, arg2, arg3, arg4); }

        public static String format(String pattern, Object arg0, Object arg1, 
                                    Object arg2, Object arg3, Object arg4, 
                                    Object arg5)
        {
                return MessageFormat.format(pattern, arg0, arg1, arg2, arg3,
                                            arg4, arg5);
        }
}
