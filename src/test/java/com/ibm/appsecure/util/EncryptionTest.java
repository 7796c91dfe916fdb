/*
 * Checks the Encryption class through IEncryption: the digest against a fixed hex value, round
 * trips with and without a key, and decryption with the wrong key.
 */
package com.ibm.appsecure.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ibm.appsecure.exception.EncryptionException;

import org.junit.Test;

public class EncryptionTest {

	private final IEncryption encryption = new Encryption();

	@Test
	public void digestIsHexOfSha256() throws Exception {
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
				encryption.generateDigest("abc"));
	}

	@Test
	public void encryptDecryptRoundTripsWithAndWithoutKey() throws Exception {
		String withKey = encryption.encrypt("secret text", "k1");
		assertNotEquals("secret text", withKey);
		assertEquals("secret text", encryption.decrypt(withKey, "k1"));
		String withoutKey = encryption.encrypt("secret text");
		// A different key gives different ciphertext for the same text.
		assertNotEquals(withKey, withoutKey);
		assertEquals("secret text", encryption.decrypt(withoutKey));
	}

	@Test
	public void wrongKeyDoesNotGiveTheTextBack() {
		try {
			// A wrong key either throws on bad padding or gives other text, so both outcomes pass.
			assertNotEquals("secret text", encryption.decrypt(encryption.encrypt("secret text", "k1"), "k2"));
		} catch (EncryptionException expected) {
		}
	}
}
