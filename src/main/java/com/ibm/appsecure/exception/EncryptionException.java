package com.ibm.appsecure.exception;

/**
 * Thrown when a message cannot be encrypted, decrypted or digested.
 */
public class EncryptionException extends Exception
{
	/**
	 * The detail message becomes the cause's toString.
	 */
	public EncryptionException(Throwable cause)
	{
		super(cause);
	}
}
