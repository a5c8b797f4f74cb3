package com.ralnoro.util.login;

/**
 * This JavaBean class encapsulates the input arguments and output values of a
 * login, as well as handling the validation, failure, retry, and success actions.
 * <p>
 * Input attributes
 * <pre>
 * title: Title for panel.
 * 
 * usernameLabel: Label for username text field.
 * 
 * passwordLabel: Label for password text field.
 * 
 * okButtonLabel: Label for OK button.
 * 
 * cancelButtonLabel: Label for Cancel button.
 * 
 * closeButtonLabel: Label for Close button.
 * 
 * retryMessage: Warning message for invalid login and retry.
 * 
 * failure messages: Warnings for each failure type (unknown, invalid host,
 * invalid login, connection refused, not available).
 * 
 * validateHandler:  Class that contains the validation of a username and password.
 * 
 * actionHandler:  Class that contains the action for successfully logging in,
 * retrying, or exceeding the retries.
 * </pre>
 * <p>
 * Example
 * <pre>
 * LoginBean loginBean = new LoginBean();
 * 
 * loginBean.setTitle(title);
 * loginBean.setUsernameLabel(usernameLabel);
 * loginBean.setPasswordLabel(passwordLabel);
 * 
 * loginBean.setValidateHandler(validationListener);
 * loginBean.setActionHandler(actionListener);
 * </pre>
 * 
 */
public class LoginBean
{
	// Resource bundle
	public static String RB_KEY = "LoginBean.";
	protected String title;
	protected String username = null;
	protected String password = null;
	/**
	 * Labels are read from the resource bundle when the instance is created, so they follow the
	 * default locale at that moment.
	 */
	protected String usernameLabel = RB.getStringResource(RB_KEY,"usernameLabel.txt");
	protected String passwordLabel = RB.getStringResource(RB_KEY,"passwordLabel.txt");
	protected String okButtonLabel;
	protected String cancelButtonLabel;
	protected String closeButtonLabel;

	protected int attemptsCurrent;
	/**
	 * A failure only becomes final when attemptsCurrent reaches exactly this number. A value of 0
	 * or below is never matched, so every failed attempt calls retryAction.
	 */
	protected int attempts = 3; // Default is 3 attempts
	protected String retryMessage;

	// Action handler
	protected LoginBeanActionInterface actionHandler;

	// Validation Handler
	protected LoginBeanValidateInterface validateHandler;

	// Failure attributes
	public static final int BUTTON_OK = 0, BUTTON_CANCEL = 1, BUTTON_CLOSE = 2;
	protected int failureType;
	protected String failureMessageUnknown;
	protected String failureMessageInvalidHost;
	protected String failureMessageInvalidLogin;
	protected String failureMessageConnectionRefused;
	
	protected String failureMessageNotAvailable;

	// Failure types
	public static final int FAILURE_TYPE_NONE = 0, FAILURE_TYPE_UNKNOWN = 1, FAILURE_TYPE_INVALID_LOGIN = 2, FAILURE_TYPE_INVALID_HOST = 3,
			FAILURE_TYPE_CONNECTION_REFUSED = 4, FAILURE_TYPE_NOT_AVAILABLE = 5;

	public LoginBean()
	{
		// Defaults for attempts, messages and failure type
		attemptsCurrent = 0;

		retryMessage = RB.getStringResource(RB_KEY,"tryAgainMessage.txt");
		failureMessageUnknown = RB.getStringResource(RB_KEY,"failureUnknownMessage.txt");
		failureMessageInvalidHost = RB.getStringResource(RB_KEY,"failureInvalidHostMessage.txt");
		failureMessageInvalidLogin = RB.getStringResource(RB_KEY,"failureInvalidLoginMessage.txt");		
		failureMessageConnectionRefused = RB.getStringResource(RB_KEY,"failureConnectRefusedMessage.txt");		
		failureMessageNotAvailable = RB.getStringResource(RB_KEY,"failureNotAvailableMessage.txt");
		failureType = FAILURE_TYPE_NONE;

		okButtonLabel = RB.getStringResource(RB_KEY,"okButtonLabel.txt");
		cancelButtonLabel = RB.getStringResource(RB_KEY,"cancelButtonLabel.txt");
		closeButtonLabel = RB.getStringResource(RB_KEY,"closeButtonLabel.txt");
	}

	public void setTitle(String value)
	{
		title = value;
	}
	public String getTitle()
	{
		return title;
	}

	public void setUsername(String value)
	{
		username = value;
	}

	public String getUsername()
	{
		return username;
	}

	public void setPassword(String value)
	{
		password = value;
	}

	public String getPassword()
	{
		return password;
	}

	public void setUsernameLabel(String label)
	{
		usernameLabel = label;
	}

	public String getUsernameLabel()
	{
		return usernameLabel;
	}

	public void setPasswordLabel(String label)
	{
		passwordLabel = label;
	}

	public String getPasswordLabel()
	{
		return passwordLabel;
	}

	public void setOKButtonLabel(String label)
	{
		okButtonLabel = label;
	}

	public String getOKButtonLabel()
	{
		return okButtonLabel;
	}

	public void setCancelButtonLabel(String label)
	{
		cancelButtonLabel = label;
	}

	public String getCancelButtonLabel()
	{
		return cancelButtonLabel;
	}

	public void setCloseButtonLabel(String label)
	{
		closeButtonLabel = label;
	}

	public String getCloseButtonLabel()
	{
		return closeButtonLabel;
	}

	public void setRetryMessage(String value)
	{
		retryMessage = value;
	}

	public String getRetryMessage()
	{
		return retryMessage;
	}

	public void setActionHandler(LoginBeanActionInterface handler)
	{
		actionHandler = handler;
	}

	public LoginBeanActionInterface getActionHandler()
	{
		return actionHandler;
	}

	public void setValidateHandler(LoginBeanValidateInterface handler)
	{
		validateHandler = handler;
	}

	public LoginBeanValidateInterface getValidateHandler()
	{
		return validateHandler;
	}

	public void setAttempts(int value)
	{
		attempts = value;
	}

	public int getAttempts()
	{
		return attempts;
	}

	public void setFailureType(int value)
	{
		failureType = value;
	}

	public int getFailureType()
	{
		return failureType;
	}

	/**
	 * Unrecognized types, including FAILURE_TYPE_NONE, are ignored.
	 */
	public void setFailureMessage(int type, String msg)
	{
		switch (type)
		{
		case FAILURE_TYPE_UNKNOWN:
			failureMessageUnknown = msg;
			break;
		case FAILURE_TYPE_INVALID_LOGIN:
			failureMessageInvalidLogin = msg;
			break;
		case FAILURE_TYPE_INVALID_HOST:
			failureMessageInvalidHost = msg;
			break;
		case FAILURE_TYPE_CONNECTION_REFUSED:
			failureMessageConnectionRefused = msg;
			break;
		case FAILURE_TYPE_NOT_AVAILABLE:
			failureMessageNotAvailable = msg;
			break;
		}
	}

	/**
	 * Returns the failure message for any given type.
	 */
	public String getFailureMessage(int type)
	{
		switch (type)
		{
		case FAILURE_TYPE_UNKNOWN:
			return failureMessageUnknown;
		case FAILURE_TYPE_INVALID_LOGIN:
			return failureMessageInvalidLogin;
		case FAILURE_TYPE_INVALID_HOST:
			return failureMessageInvalidHost;
		case FAILURE_TYPE_CONNECTION_REFUSED:
			return failureMessageConnectionRefused;
		case FAILURE_TYPE_NOT_AVAILABLE:
			return failureMessageNotAvailable;
		}
		
		// FAILURE_TYPE_NONE and unknown types have no message.
		return null;
	}

	/**
	 * Returns the failure message for current failure type.
	 */
	public String getCurrentFailureMessage()
	{
		return getFailureMessage(getFailureType());
	}

	/** 
	 * Validate the current username and password and invoke the appropriate action.
	 * 
	 * @return true if the validation succeeded false if the validation failed.
	 */
	public boolean validate()
	{
		// Without a validate handler, the attempt is not counted and no action runs.
		if (validateHandler == null)
			return false;

		boolean valid = validateHandler.validate(getUsername(), getPassword());

		// The attempt is counted before any action runs. With attempts = 3, the first two failures
		// call retryAction and the third calls failureAction.
		attemptsCurrent++;

		// Invoke action
		if (actionHandler != null)
		{
			if (valid)
			{
				actionHandler.successAction();
				// The counter is reset only when an action handler is set. Without one,
				// attemptsCurrent keeps growing.
				attemptsCurrent = 0; // Reset for next pass
			}
			else
			{
				// Invoke retry action or final failure action
				if (attemptsCurrent == attempts)
				{
					actionHandler.failureAction();
					attemptsCurrent = 0; // Reset for next pass
				}
				else
				{
					actionHandler.retryAction();
				}
			}
		}

		return valid;
	}

}
