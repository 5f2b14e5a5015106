package com.branerix.webui.server.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import com.calravio.webtop.util.StringUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.stringtemplate.v4.ST;
import org.stringtemplate.v4.STGroupFile;

/**
 * <pre>
 * Renders an HTML status page with any of the following header and sections:
 * Title                           [Required]
 * Message                         [Optional]
 * Exception Stack Trace (added)   [Optional]
 * HTTP Header values (added)      [Optional]
 * </pre>
 */
public class StatusReport {
    /** standard StringTemplate stuff. */
    private static final String TEMPLATES = "com/branerix/webui/server/util/page.stg";
    /** standard StringTemplate stuff. */
    private static final char DELIMITER = '%';
    /** page template. */
    private final ST template;

    /**
     * Name/value pair of the incoming HTTP header information.
     * 
     */
    static class Header {
        /** HTTP header name. */
        private final String name;
        /** HTTP header value. */
        private final String value;

        /**
         * Create a new Header object from the specified <code>name</code> and
         * <code>value</code>.
         * 
         * @param name
         *            the http header name
         * @param value
         *            the http header value
         */
        Header(final String name, final String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * @return the name
         */
        @SuppressWarnings("javadoc")
        public String getName() {
            return this.name;
        }

        /**
         * @return the value
         */
        @SuppressWarnings("javadoc")
        public String getValue() {
            return this.value;
        }
    }

    /**
     * Get a new instance of StatusReport from the specified exception and
     * request.
     * 
     * @param request
     *            required in order to get detailed HTTP request header
     *            information
     * @param e
     *            provides the title, message and stack trace
     * @return a new instance of StatusReport
     */
    public static StatusReport getInstance(final HttpServletRequest request, final Exception e) {
        // The exception class name becomes the title. The stack trace is captured as text and
        // added to the template.
        StatusReport instance = getInstance(escapeHtml(e.getClass().getName()), escapeHtml(e.getMessage()));
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        instance.template.add("stacktrace", escapeHtml(writer.toString()));
        instance.template.add("headers", getHeaders(request));

        return instance;
    }

    /**
     * Flush the contents to send to the {@link HttpServletResponse} parameter.
     */
    public void render(final HttpServletResponse response) throws IOException {
        // The content type, including its charset, must be set before getWriter so the writer
        // encodes UTF-8. The no-cache headers and an Expires value of 0, which is in the past,
        // keep the page out of caches.
        response.setContentType("text/html; charset=utf-8");
        response.setHeader("Pragma", "no-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
        render(response.getWriter());
    }

    /**
     * Get a new instance of StatusReport from the specified <code>title</code>
     * and <code>message</code>.
     * 
     * @param title
     *            the web page title and contents <code>H3 heading</code>
     * @param message
     *            the first section of content, usually the end-user message
     * @return a new instance of StatusReport
     */
    static StatusReport getInstance(final String title, final String message) {
        // Package-private. Callers add optional attributes such as stacktrace and headers after
        // this.
        StatusReport instance = new StatusReport();
        instance.template.add("title", title);
        instance.template.add("message", message);

        return instance;
    }

    /**
     * Writes the contents of this StatusReport to the specified PrintWriter.
     * 
     * @param out
     *            writes to this output stream.
     */
    void render(final PrintWriter out) {
        // Renders the whole page into one string before printing; this does not flush the writer.
        out.print(this.template.render());
    }

    /**
     * Create a new StatusReport object.
     */
    private StatusReport() {
        // The group file is parsed on every construction. '%' is both the start and the stop
        // delimiter, so template expressions are written as %name%.
        this.template = new STGroupFile(TEMPLATES, DELIMITER, DELIMITER).getInstanceOf("error_page");
    }

    /**
     * Get an array consisting of the specified {@code request} HTTP header
     * information.
     * 
     * @param request
     *            provides the HTTP header information.
     * @return an array of Headers consisting of the name/value pairs of the
     *         header information
     */
    private static Header[] getHeaders(final HttpServletRequest request) {
        // A header sent more than once keeps only one value, because getHeader returns the first.
        List<Header> list = new ArrayList<StatusReport.Header>();
        Enumeration<?> e = request.getHeaderNames();
        String name;
        while (e.hasMoreElements()) {
            name = (String) e.nextElement();
            list.add(new Header(escapeHtml(name), escapeHtml(request.getHeader(name))));
        }
        // Order follows the container's header enumeration.
        return list.toArray(new Header[]{});
    }

    /**
     * Escape the HTML special characters of the specified text.
     * 
     * @param s
     *            the text, may be null
     * @return the escaped text, or null if {@code s} is null
     */
    private static String escapeHtml(final String s) {
        return s == null ? null : StringUtil.normalize(s);
    }
}
