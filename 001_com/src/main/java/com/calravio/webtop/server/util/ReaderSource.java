package com.calravio.webtop.server.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * A wrapper to allow any reader implementation to be closed.
 */
public class ReaderSource {

    private final Reader m_reader;
    private InputStream m_inputStreamToClose = null;

    /**
     * Contruct a wrapper around a reader.
     * 
     * @param reader
     */
    public ReaderSource(Reader reader) {
        m_reader = reader;
    }

    /**
     * Contruct a wrapper around an input stream. We do not assume
     * responsibility for closing the input stream.
     * 
     * @param inputStream
     *            The input stream to read from.
     */
    public ReaderSource(InputStream inputStream) {
        this(inputStream, false);
    }

    /**
     * Contruct a wrapper around a file. We assume resposibility for opening
     * and closing the file.
     * 
     * @param fileName
     *            The file containing the reader's contents.
     */
    public ReaderSource(String fileName) throws FileNotFoundException {
        this(new FileInputStream(fileName), true);
    }

    /**
     * Contruct a wrapper around an input stream.
     * 
     * @param inputStream
     *            The input stream to read from.
     * @param closeInputStream
     *            If true, the supplied input stream should be closed when
     *            close() is called.
     */
    private ReaderSource(InputStream inputStream, boolean closeInputStream) {
        // InputStreamReader without a charset decodes with the platform default encoding.
        this(new InputStreamReader(inputStream));
        if (closeInputStream) {
            // Only a stream this class opened itself is kept for closing. Streams passed in by the
            // caller stay the caller's to close.
            m_inputStreamToClose = inputStream;
        }
    }

    /**
     * Return The supplied reader.
     * 
     * @return The supplied reader.
     */
    public Reader getReader() {
        return m_reader;
    }

    /**
     * Close any underlying resources.
     */
    public void close() throws IOException {
        // The wrapped reader is never closed here. A source built from a Reader or from a caller's
        // stream keeps open whatever it had open after close().
        if (m_inputStreamToClose != null) {
            m_inputStreamToClose.close();
        }
    }
}
