package com.ralnoro.net.crypto;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

/**
 * The <code>Crypto</code> class and its subclasses allow a
 * communication protocol implementer to use encryption without any knowledge of
 * the encryption algorithm in use or the encryption capabilities of either
 * party. Become registered as an encryption algorithm provider by simply
 * extending <code>Crypto</code>, implementing the <code>getSupportedNames()</code>
 * and <code>openCipher()</code> methods, and registering your extension
 * class in the <code>encryptionProviders</code> property of the system
 * Properties object passed to <code>Crypto.getCrypto()</code>. Note that
 * all <code>Crypto</code> subclasses must have a public constructor that takes
 * one argument, a system Properties object.
 */
public abstract class Crypto {
	/**
	 * Stays null until getCrypto finds a match; setName stores the name in upper case.
	 */
	private String name = null;

	/**
	 * This property specifies the list of
	 * <code>Crypto</code> classes that implement encryption algorithms.
	 * <p>
	 * The default list currently contains the classes SasCrypto and
	 * RsaCrypto.
	 */
	private static final String defaultProviders = "com.ralnoro.net.crypto.sas.SasCrypto,com.ralnoro.net.crypto.rsa.RsaCrypto";

	/**
	 * Gets the complete list of encryption algorithms supported by this class
	 * instance.
	 * 
	 * @return a String containing a comma separated list of supported algorithm
	 *         names.
	 */
	public abstract String getSupportedNames();

	/**
	 * Returns a CipherInterface object which performs encryption and decryption
	 * using the encryption algorithm represented by the current instance of the
	 * Crypto class.
	 * 
	 * @return a CipherInterface object which performs encryption and decryption
	 *         using the encryption algorithm represented by the current
	 *         instance of the Crypto class.
	 * @exception CryptoException
	 *                If an error occurs while retrieving the CipherInterface
	 *                instance.
	 */
	public abstract CipherInterface openCipher() throws CryptoException;

	/**
	 * Gets the name of the encryption algorithm represented by this object.
	 * 
	 * @return a String containing the name of the encryption algorithm
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of the algorithm represented by this Crypto object. This
	 * method should only be called by objects that are creating an initialized
	 * Crypto object in response to a call to getCrypto.
	 * 
	 * @param name
	 *            the name of this Crypto object.
	 */
	public void setName(String name) {
		// Throws NullPointerException on a null name.
		this.name = name.toUpperCase();
	}

	/**
	 * Returns an initialized <code>Crypto</code> object which represents the
	 * given encryption algorithm. The string value of <code>algorithm</code>
	 * must appear in the <code>getSupportedNames()</code> output of one of the
	 * implementers of <code>Crypto</code>. See the
	 * <code>encryptionProviders</code> system Property for specifying the
	 * list of <code>Crypto</code> classes that implement encryption
	 * algorithms.
	 * 
	 * @param algorithm
	 *            a String containing the name of the algorithm for which a
	 *            <code>Crypto</code> object should be returned.
	 * @param properties
	 *            A Properties object to be passed to initialize any objects
	 *            returned by this method.
	 * @return a instance of Crypto that represents the given algorithm.
	 */
	public static Crypto getCrypto(String algorithm, Properties properties) {
		// A null algorithm yields null rather than an exception, as does an algorithm that no
		// provider supports.
		if (algorithm == null) {
			return null;
		}
		// Providers are tried in list order, and the first one that supports the algorithm wins,
		// so order sets priority.
		String providerList = properties.getProperty("encryptionProviders", defaultProviders);
		String className = null;
		int classIndex = 0;
		do {
			className = getNameFromList(providerList, ',', classIndex);
			// An empty entry, as in "a,,b", also returns null and ends the search, so later
			// providers are never tried.
			if (className != null)
				try {
					// A fresh provider instance is built for every class tried, even when it turns
					// out not to support the algorithm.
					Class providerClass = Class.forName(className);

					@SuppressWarnings("unchecked")
					Constructor constructor = providerClass.getConstructor(Properties.class);

					Object[] initargs = { properties };
					// Providers must have a public constructor taking a Properties object; without
					// it NoSuchMethodException is printed and the next provider is tried.
					Crypto instance = (Crypto) constructor.newInstance(initargs);
					String names = instance.getSupportedNames();
					String name = null;
					int nameIndex = 0;
					do {
						name = getNameFromList(names, ',', nameIndex);
						// Matching ignores case, but the name stored is the provider's spelling in
						// upper case.
						if (name != null && algorithm.equalsIgnoreCase(name)) {
							instance.setName(name);
							return instance;
						}
						nameIndex++;
					} while (name != null);
				} catch (ClassNotFoundException e) {
					// A missing RsaCrypto class is tolerated quietly; any other missing class has
					// its stack trace printed.
					if (!className.equals("com.ralnoro.net.crypto.rsa.RsaCrypto")) {
						e.printStackTrace();
					}
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			classIndex++;
		} while (className != null);
		return null;
	}

	/*
	 * Given a String containing a list of names separated by the token
	 * character, this method returns the index'th item in the list.
	 * Null is returned if the requested item is not in the list or is empty.
	 */
	private static String getNameFromList(String nameList, char token, int index) {
		// Index is zero-based. For "A,B" index 1 gives "B", index 2 gives null, and for "A,,B"
		// index 1 gives null.
		if (nameList == null)
			return null;

		int headIndex = 0;
		int tailIndex = 0;
		int nameListLength = nameList.length();

		// Find the index'th token in the list.
		for (int i = 0; i < index; i++) {
			while (headIndex < nameListLength) {
				char current = nameList.charAt(headIndex);
				if (current == token) {
					headIndex++;
					break;
				}
				headIndex++;
			}
		}

		// Past the end of the list, or just after a trailing comma.
		if (headIndex >= nameListLength)
			return null;

		// Now tailIndex is set to the next token in the list.
		tailIndex = headIndex;
		while (tailIndex < nameListLength) {
			char current = nameList.charAt(tailIndex);
			if (current == token)
				break;
			tailIndex++;
		}

		if (tailIndex - headIndex == 0)
			return null;

		return nameList.substring(headIndex, tailIndex);
	}

}
