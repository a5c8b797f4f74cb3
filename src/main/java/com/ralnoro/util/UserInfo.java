package com.ralnoro.util;

import com.ralnoro.PublicClonable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds user info as key/value pairs.
 *
 */
public class UserInfo implements MutableUserInfoInterface, Cloneable, PublicClonable
{

	/**
	 * Stays null until the first put or the Map constructor. Every reader handles the null case.
	 */
	private Map userInfo;

	/**
	 * Constructs an empty instance of this object.
	 */
	public UserInfo()
	{
	}

	/**
	 * Constructs an instance of this object with an existing set of user info.
	 * 
	 * @param userInfo     key/value set of user info
	 */
	public UserInfo(Map userInfo)
	{
		// retain a copy of the user info
		this.userInfo = new LinkedHashMap(userInfo.size());
		// The entries are copied, so later changes to the caller's map do not show here. A null
		// map throws NullPointerException.
		this.userInfo.putAll(userInfo);
	}

	/**
	 * Removes from User Info a key and its corresponding value.
	 * 
	 * @param key       the key for the user info value to remove
	 */
	public void remove(String key)
	{
		if (userInfo != null)
		{
			userInfo.remove(key);
		}
	}

	/**
	 * Removes everything from the User Info map.
	 */
	public void clear()
	{
		if (null != userInfo)
		{
			userInfo.clear();
		}
	}

	/**
	 * Checks if the User Info has a particular key.
	 * 
	 * @param key    the key for the user info to check
	 * @return       <code>true</code> if the User Info has the key
	 */
	public boolean contains(String key)
	{
		if (userInfo != null)
		{
			return userInfo.containsKey(key);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Gets the user info value based on the key.
	 * 
	 * @param key    the key for the user info to retrieve
	 * @return       the user info value associated with the key
	 */
	public String get(String key)
	{
		if (userInfo != null)
		{
			// Values are cast to String. A non-String value copied in through the Map constructor
			// throws ClassCastException here.
			return (String)userInfo.get(key);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Puts user info onto this object.
	 * 
	 * @param key     they key for the new user info to add
	 * @param value   the value of the new user info to add
	 */
	public void put(String key, String value)
	{
		if (userInfo == null)
		{
			// The map is created lazily. LinkedHashMap keeps insertion order for getKeys.
			userInfo = new LinkedHashMap(2);
		}
		userInfo.put(key, value);
	}

	/**
	 * Gets the available keys.
	 * 
	 * @return    a sized <code>List</code> of keys, or <code>null</code> if there are none set.
	 */
	public List getKeys()
	{
		if (userInfo != null)
		{
			ArrayList list;
	
			// The list is a new copy in insertion order. The result is null only before any map
			// exists; after clear it is an empty list.
			list = new ArrayList(userInfo.size());
			list.addAll(userInfo.keySet());
	
			return list;
		}

		return null;
	}

	/**
	 * Determines if the user information is empty.
	 * 
	 * @return    <code>true</code> if there is no information set
	 */
	public boolean isEmpty()
	{
		if (userInfo != null)
		{
			// A map emptied by clear or remove counts as empty, the same as a map never created.
			return userInfo.isEmpty();
		}
		else
		{
			return true;
		}
	}

	/**
	 * Clones this object. The user info map is copied, its keys and values are shared.
	 * 
	 * @return              a clone of this object
	 * @throws CloneNotSupportedException a superclass of this method does not support cloning.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		UserInfo clone;

		// perform a shallow copy of the object
		clone = (UserInfo)super.clone();

		// copy the user info map
		if (userInfo != null)
		{
			Map newMap;

			newMap = new LinkedHashMap(userInfo.size());
			newMap.putAll(userInfo);
			// The clone gets its own map, so puts and removes do not affect the original. The
			// String keys and values stay shared.
			clone.userInfo = newMap;
		}

		// return the clone
		return clone;
	}
}
