package com.calravio.webtop.server.usercontext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * PrintWriter that writes to a temporary file and replaces the original file
 * with it on close.
 */
public class UserContextPrintWriter extends PrintWriter {

    /**
     * Temp and backup files sit beside the target: "/data/a.wuc" is written to "/data/_a.wuc" and
     * backed up as "/data/__a.wuc".
     */
    protected static final String TEMP_PREFIX = "_";
    private String m_originalFileName = null;
    private boolean m_backupCreated;
    private UserContextLog m_Log = new UserContextLog(getClass().getName());

    /**
     * Creates a new PrintWriter object, without automatic line flushing. The
     * underlying OutputStreamWriter writes to the TEMP_PREFIX + fileName.
     * @param fileName The file to replace on close. 
     */
    public UserContextPrintWriter(String fileName) throws IOException {
        this(fileName, false);
    }

    /**
     * Creates a new PrintWriter object. The
     * underlying OutputStreamWriter writes to the TEMP_PREFIX + fileName.
     * @param fileName The file to replace on close. 
     * @param autoFlush Whether println flushes the output buffer.
     */
    public UserContextPrintWriter(String fileName, boolean autoFlush)
        throws IOException {
        super(getTempFileWriter(fileName), autoFlush);
        m_originalFileName = fileName;
    }

    public void close() {
        // Closed first so all data is flushed and the file released before the rename.
        super.close();
        persistTempFile(m_originalFileName);
    }


    private static OutputStreamWriter getTempFileWriter(String fileName)
        throws IOException {
        File file = new File(fileName);
        String tmpFileName =
            file.getParent()
                + File.separator
                + TEMP_PREFIX
                + file.getName();
        FileOutputStream fos = new FileOutputStream(tmpFileName);
        // Content is always encoded as UTF-8, whatever the platform default.
        return new OutputStreamWriter(fos, "UTF8");
    }
    private void persistTempFile(String originalName) {
        File currentFile = new File(originalName);
        File tempFile =
            new File(
                currentFile.getParent()
                    + File.separator
                    + TEMP_PREFIX
                    + currentFile.getName());
        File backupFile =
            new File(
                currentFile.getParent()
                    + File.separator
                    + TEMP_PREFIX
                    + TEMP_PREFIX
                    + currentFile.getName());
        File persistentFile;

        if (currentFile.exists()) {
            // File.renameTo may fail when the target exists, so a leftover backup blocks the save;
            // the temp file then stays and the original is kept.
            if (!currentFile.renameTo(backupFile)) {
            	String msg = "Failed to rename " + originalName;
            	msg += "\n";
            	msg += "Possible cause(s): disk full or write-protected or ";
            	msg += backupFile.getAbsolutePath();
            	msg += " already exists.\n";
            	msg += "!!! Changes made to the Webtop environment have not been saved !!!";
              	m_Log.error(msg);
                return;
            }
            persistentFile = new File(originalName);
        } else {
            persistentFile = currentFile;
        }

        // The backup is deleted only after the temp file took the original name; otherwise the
        // backup is renamed back.
        if (tempFile.renameTo(persistentFile)){
       		backupFile.delete();
        } else {
       		backupFile.renameTo(persistentFile);
        	String msg = "Failed to rename " + tempFile.getAbsolutePath() + " to " + originalName;
        	msg += "\n";
        	msg += "Possible cause(s): disk full or write-protected or ";
        	msg += persistentFile.getAbsolutePath();
        	msg += " already exists.\n";
        	msg += "!!! Changes made to the Webtop environment have not been saved !!!";
          	m_Log.error(msg);
        }

    }

}
