/*
 * Tests that a password set through EncryptionHelper is stored in the settings file only in
 * encrypted form and decrypts back, while a changed, plain or absent value decrypts to "".
 */
package com.branerix.webui.server.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.calravio.webtop.server.util.XMLReadWriteProperties;

class EncryptionHelperTest {
    /**
     * JUnit makes a fresh directory for each test and removes it afterwards.
     */
    @TempDir
    Path m_dir;

    @Test
    void aStoredPasswordIsEncryptedAndDecryptsBack() throws Exception {
        Path file = m_dir.resolve("settings.xml");
        EncryptionHelper helper = EncryptionHelper.getInstance();
        helper.setEncrypted(new XMLReadWriteProperties(file.toString()), "Login", "sso.wia.account.password", "Geheim-42");

        // Reading the file right after setEncrypted shows the value was saved, and not as clear
        // text.
        assertFalse(Files.readString(file).contains("Geheim-42"));
        XMLReadWriteProperties reread = new XMLReadWriteProperties(file.toString());
        assertEquals("Geheim-42", helper.getDecrypted(reread, "Login", "sso.wia.account.password"));

        String stored = reread.getProperty("Login", "sso.wia.account.password");
        // Swapping the first character for 'A' or 'B', whichever differs from it, alters the
        // stored ciphertext by one character.
        reread.changeProperty("Login", "altered", (stored.charAt(0) == 'A' ? "B" : "A") + stored.substring(1));
        reread.changeProperty("Login", "plain", "Geheim-42");
        assertEquals("", helper.getDecrypted(reread, "Login", "altered"));
        assertEquals("", helper.getDecrypted(reread, "Login", "plain"));
        assertEquals("", helper.getDecrypted(reread, "Login", "missing"));
    }
}
