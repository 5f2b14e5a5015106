/*
 * Reads and writes password entries of an XML property store through PasswordEncryption, using one
 * shared instance: getDecrypted returns the stored value as plain text and setEncrypted stores a
 * plain password in its encrypted form.
 */
package com.branerix.webui.server.util;

import com.branerix.erpln.util.encryption.PasswordEncryption;
import com.calravio.webtop.server.util.XMLReadWriteProperties;

/**
 * Helper to encrypt and decrypt passwords in the properties file.
 */
public class EncryptionHelper {
    private static final EncryptionHelper INSTANCE = new EncryptionHelper();

    public static EncryptionHelper getInstance() {
        return INSTANCE;
    }

    public String getDecrypted(XMLReadWriteProperties properties, String section, String name) {
        String password = "";
        try {
            // A missing property is read as "" before decryption, and an IllegalArgumentException
            // from decryption leaves the result at "", so callers get "" both for an absent entry
            // and for one that cannot be decoded.
            password = PasswordEncryption.getDecryptedPasswords(properties.getProperty(section, name, ""));
        } catch (IllegalArgumentException ex) { // Invalid password.
        }
        return password;
    }

    public void setEncrypted(XMLReadWriteProperties properties, String section, String name, String plain) {
        // Replaces whatever value the entry held before.
        properties.changeProperty(section, name, PasswordEncryption.getEncryptionPassword(plain));
    }
}
