package com.ralnoro.util;

/**
 * User information that can be changed.
 */
public interface MutableUserInfoInterface extends UserInfoInterface
{
	/**
	 * @param key      the key for the user info value
	 * @param value    the value
	 */
	public void put(String key, String value);

	/**
	 * @param key      the key for the user info value to remove
	 */
	public void remove(String key);

	/**
	 * Removes all user info.
	 */
	public void clear();
}
