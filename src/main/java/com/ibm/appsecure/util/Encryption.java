/*
 * Encrypts and decrypts text with AES, keyed by the first 16 bytes of the SHA-256 of a key string,
 * and digests text as SHA-256 in lower-case hex. Ciphertext travels as Base64 text. The
 * one-argument forms use a fixed default key. Each failure, including a null message or key, is
 * wrapped in EncryptionException.
 */
package com.ibm.appsecure.util;

import com.ibm.appsecure.exception.EncryptionException;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class implements IEncryption with AES, keyed by the SHA-256 of the given key, and digests
 * with SHA-256 as lower-case hex.
 */
public class Encryption implements IEncryption
{
	/**
	 * Key used when the caller gives none.
	 */
	private static final String DEFAULT_KEY = "appsecure-default-key";

	public String encrypt(String msg, String key) throws EncryptionException
	{
		try {
			// The message's UTF-8 bytes are padded and encrypted, and then Base64-encoded so that
			// the result is printable text.
			return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(msg.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new EncryptionException(e);
		}
	}

	public String encrypt(String msg) throws EncryptionException
	{
		return encrypt(msg, DEFAULT_KEY);
	}

	public String decrypt(String msg, String key) throws EncryptionException
	{
		try {
			// Reverses encrypt: Base64-decode, decrypt, then read as UTF-8. A wrong key usually
			// fails the padding check, but it can instead give garbled text.
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(msg)), "UTF-8");
		} catch (Exception e) {
			throw new EncryptionException(e);
		}
	}

	public String decrypt(String msg) throws EncryptionException
	{
		return decrypt(msg, DEFAULT_KEY);
	}

	public String generateDigest(String msg) throws EncryptionException
	{
		try {
			StringBuffer hex = new StringBuffer();
			for (byte b : sha256(msg))
			{
				// For a negative byte, %02x prints the unsigned value, so -1 gives "ff". The 32
				// digest bytes give 64 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new EncryptionException(e);
		}
	}

	private static byte[] sha256(String text) throws Exception
	{
		return MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
	}

	private static Cipher cipher(int mode, String key) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// Truncating the 32-byte hash to 16 bytes makes an AES-128 key from a key string of any
		// length.
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(sha256(key), 16), "AES"));
		return cipher;
	}
}
