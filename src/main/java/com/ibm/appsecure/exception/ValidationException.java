package com.ibm.appsecure.exception;

/**
 * Thrown when a user id or password breaks a security rule. The message set with setMessage is
 * the text shown to the user; the message id is its key in the ApplicationResources bundle.
 */
public class ValidationException extends Exception
{
	private String message;
	private String messageId;

	public ValidationException(String message)
	{
		super(message);
		this.message = message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setMessageId(String messageId)
	{
		this.messageId = messageId;
	}

	/**
	 * Returns this field rather than Throwable's message, so text set by setMessage replaces the
	 * constructor's text in what callers show.
	 */
	public String getMessage()
	{
		return message;
	}
}
