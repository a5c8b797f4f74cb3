package com.ralnoro.util.login;

/**
 * Checks a user name and password for a LoginBean.
 */
public interface LoginBeanValidateInterface
{
	/**
	 * @param username the user name
	 * @param password the password
	 * @return true if they are valid
	 */
	public boolean validate(String username, String password);
}
