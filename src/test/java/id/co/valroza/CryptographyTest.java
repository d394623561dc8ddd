/*
 * Checks Cryptography.decrypt against a ciphertext built here with the same key derivation the
 * class uses: SHA-256 of the secret as the AES key, ECB mode with PKCS5 padding, then Base64.
 */
package id.co.valroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class CryptographyTest {

    @Test
    public void decryptsWithTheSecretItWasEncryptedWithOnly() throws Exception {
        // Same derivation as decrypt, so only the matching secret yields the same key.
        byte[] key = MessageDigest.getInstance("SHA-256").digest("s3cret".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal("halo dunia".getBytes(StandardCharsets.UTF_8)));

        assertEquals("halo dunia", new Cryptography().decrypt(encrypted, "s3cret"));
        // A different secret gives a different key. The test relies on the padding check rejecting
        // the result, which makes decrypt print the error and return null.
        assertNull(new Cryptography().decrypt(encrypted, "other"));
    }
}
