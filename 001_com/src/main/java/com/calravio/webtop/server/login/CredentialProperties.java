/*
 * Keeps one process-wide Properties map of username-to-password pairs, loaded from
 * Credential.properties in the webtop config directory. The first getInstance call builds it. If
 * the file is missing, a default entry is written with save and then read back. Load and write
 * failures are logged rather than thrown, which leaves the map empty or partly filled. save
 * rewrites the whole file from the current entries.
 */
package com.calravio.webtop.server.login;

import com.calravio.webtop.server.util.WebtopUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class CredentialProperties extends Properties {

    private static Logger LOG = Logger.getLogger(CredentialProperties.class);
    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static CredentialProperties s_credentialproperties = null;
    private File m_credentialProperties = null;

    /**
     * private constructor because this class is a singleton
     * 
     */
    private CredentialProperties() {
        // No separator is inserted, so the file name is appended directly to whatever
        // getWebtopConfigPath returns.
        this.m_credentialProperties = new File(WebtopUtils.getWebtopConfigPath() + "Credential.properties");
        try {
        	
            // Seeding the entry and saving creates the file, so the load below has something to
            // read.
            if (!m_credentialProperties.exists()) {
                put("webtop", "webtop");
                save();
            }

            FileInputStream propReader = new FileInputStream(m_credentialProperties);
            if (propReader == null) {
            	LOG.error("Could not find Credential.properties file, all password checks will fail");
            }
            this.load(propReader);
            propReader.close();
        } catch (FileNotFoundException e) {
            LOG.error("Loading properties from " + WebtopUtils.getWebtopConfigPath()
                    + "Credential.properties file failed. File is not found.", e);
        } catch (IOException e) {
            LOG.error("Error writing " + WebtopUtils.getWebtopConfigPath()
                    + "Credential.properties. Check if file is writable.", e);
        }

    }

    /**
     * Prints properties to file.
     * 
     * @throws IOException
     */
    public void save() throws IOException {
        // FileOutputStream truncates the file, so store writes the whole map again; a null comment
        // means only the timestamp line that store adds precedes the entries.
        FileOutputStream out = new FileOutputStream(this.m_credentialProperties);
        try {
            this.store(out, null);
        } finally {
            out.close();
        }
    }

    /**
     * Returns singleton instance for Credential properties.
     * 
     * @return <code>CredentialProperties</code>
     */
    public static synchronized CredentialProperties getInstance() {
        if (null == s_credentialproperties) {
            s_credentialproperties = new CredentialProperties();
        }

        return s_credentialproperties;
    }
}
