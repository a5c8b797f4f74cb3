package com.ralnoro.util.login;

/**
 * Handles the outcome of a LoginBean validation.
 */
public interface LoginBeanActionInterface
{
	/**
	 * Called when the user name and password are valid.
	 */
	public void successAction();

	/**
	 * Called when the last allowed attempt fails.
	 */
	public void failureAction();

	/**
	 * Called when an attempt fails and more are allowed.
	 */
	public void retryAction();
}
