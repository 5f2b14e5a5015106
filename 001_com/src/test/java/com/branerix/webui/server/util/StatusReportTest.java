/*
 * Tests that StatusReport renders an exception and the request's headers as an HTML page and sets
 * headers that stop caching.
 */
package com.branerix.webui.server.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;

class StatusReportTest {
    @Test
    void rendersTheExceptionAndTheRequestHeadersAsAnHtmlPage() throws Exception {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("Host", "localhost:8080");
        headers.put("User-Agent", "test-agent");
        headers.put("Referer", "http://localhost:8080/?q=<b>&r=1");
        // The request proxy answers getHeaderNames with the map's keys in insertion order, and any
        // other call, such as getHeader(name), with the map's value for the first argument.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> method.getName().equals("getHeaderNames")
                        ? Collections.enumeration(headers.keySet()) : headers.get(args[0]));
        StringWriter page = new StringWriter();
        Map<String, Object> set = new LinkedHashMap<String, Object>();
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) -> {
                    if (method.getName().equals("getWriter"))
                        return new PrintWriter(page);
                    set.put(args.length == 1 ? method.getName() : (String) args[0], args[args.length - 1]);
                    return null;
                });

        StatusReport.getInstance(request, new IllegalStateException("forward failed")).render(response);

        // The map keeps call order, so this also checks the order in which the headers are set.
        assertEquals("{setContentType=text/html; charset=utf-8, Pragma=no-cache, Cache-Control=no-cache, Expires=0}", set.toString());
        String html = page.toString();
        assertTrue(html.contains("<title>java.lang.IllegalStateException</title>"), html);
        assertTrue(html.contains("<p>forward failed</p>"), html);
        // The stack trace is printed, and it contains this test method because the exception is
        // made here.
        assertTrue(html.contains("at com.branerix.webui.server.util.StatusReportTest.rendersTheExceptionAndTheRequestHeadersAsAnHtmlPage"), html);
        // Rows follow the header order, and the Referer's <, > and & are escaped in its cell.
        assertTrue(html.contains("<tr><td>Host</td><td>localhost:8080</td></tr>\n<tr><td>User-Agent</td><td>test-agent</td></tr>\n"
                + "<tr><td>Referer</td><td>http://localhost:8080/?q=&lt;b&gt;&amp;r=1</td></tr>"), html);
    }
}
