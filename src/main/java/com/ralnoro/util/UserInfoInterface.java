package com.ralnoro.util;

import java.util.List;

/**
 * Defines a generic get interface for user information.
 *
 */
public interface UserInfoInterface
{
	/**
	 * Checks if the User Info has a particular key.
	 * 
	 * @param key    the key for the user info to check.
	 * @return       <code>true</code> if the User Info has the key
	 */
	public boolean contains(String key);

	/**
	 * Gets the user info value based on the key.
	 * 
	 * @param key    the key for the user info to retrieve
	 * @return       the user info value associated with the key
	 */
	public String get(String key);

	/**
	 * Gets the available keys.
	 * 
	 * @return    a sized <code>List</code> of keys
	 */
	public List getKeys();

	/**
	 * Determines if the user info is actually set.
	 * 
	 * @return    <code>true</code> if there is no information set
	 */
	public boolean isEmpty();
}
