package com.ibm.appsecure.util;

import com.ibm.appsecure.exception.EncryptionException;

/**
 * This interface is a data-hiding mechanism that defines encryption/decryption fucntionalities.
 *
 */
public interface IEncryption 
{
	/**
	 * This method encrypts the given message using the corresponding key
	 * @param msg - String containing the data to be encrypted
	 * @param key - String containing key for encryption
	 * @return String - returns the encrypted data
	 * @throws EncryptionException
	 */
	public String encrypt(String msg,String key) throws EncryptionException;
	/**
	 * This method encrypts the given message
	 * @param msg - String containing the data to be encrypted
	 * @return String - returns the encrypted data
	 * @throws EncryptionException
	 */
	public String encrypt(String msg) throws EncryptionException;
	/**
	 * This method decrypts the given message using the corresponding key
	 * @param msg - String containing the data to be decrypted
	 * @param key - String valid key to be used for decryption
	 * @return String - returns the decrypted data
	 * @throws EncryptionException
	 */
	public String decrypt(String msg,String key) throws EncryptionException;
	/**
	 * This method decrypts the given message
	 * @param msg - String containing the data to be decrypted
	 * @return String - returns the decrypted data
	 * @throws EncryptionException
	 */
	public String decrypt(String msg) throws EncryptionException;

	/**
	 * Produces a digest of msg. The interface does not say whether a digest can be reversed.
	 */
	public String generateDigest(String msg) throws EncryptionException;

}
