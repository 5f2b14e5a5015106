/*
 * Tests that HostUtil.main prints the local host name and its fully qualified name on two labelled
 * lines.
 */
package com.branerix.webui.server.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;

import org.junit.jupiter.api.Test;

class HostUtilTest {
    @Test
    void mainPrintsTheLocalHostNameAndItsFullName() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Standard output is redirected into a UTF-8 buffer and put back in the finally block, so
        // a failing main leaves later output intact.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            HostUtil.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String name = InetAddress.getLocalHost().getHostName();
        String fullName = HostUtil.getFullyQualifiedHostName(name);
        assertEquals("localhost     : " + name + System.lineSeparator() + "localhost FQDN: " + fullName + System.lineSeparator(),
                out.toString("UTF-8"));
    }
}
