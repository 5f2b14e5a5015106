package com.branerix.erpln.util.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of the passwords kept in the settings files. The stored text is Base64 of
 * a random IV followed by the AES-GCM cipher text; the key is derived from the application
 * secret, so any server of the program can read what another wrote.
 */
public final class PasswordEncryption {
    private static final String SECRET = "branerix.erpln.password.encryption";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private PasswordEncryption() {
    }

    /**
     * Encrypts a plain password into the text to store. Each call uses a fresh IV, so the same
     * password gives a different text every time.
     */
    public static String getEncryptionPassword(String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] stored = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, stored, IV_LENGTH, encrypted.length);
            return Base64.getEncoder().encodeToString(stored);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encryption is not available", e);
        }
    }

    /**
     * Decrypts a stored password.
     * 
     * @throws IllegalArgumentException
     *             when the text was not made by getEncryptionPassword or was altered.
     */
    public static String getDecryptedPasswords(String stored) {
        byte[] bytes = Base64.getDecoder().decode(stored.trim());
        if (bytes.length <= IV_LENGTH)
            throw new IllegalArgumentException("Not an encrypted password");
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH));
            return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Not an encrypted password", e);
        }
    }

    private static SecretKeySpec getKey() throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(SECRET.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
