package com.branerix.webui.server.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class HostUtil {

    /**
     * Resolves the specified host name. Every call may be expensive because
     * it does a name lookup.
     * 
     * @param hostname
     *            intended to be a simple name of the host.
     * @return the specified <code>hostname</code> as a fully qualified host
     *         name, if name resolution finds it, or <code>"unknown"</code> if
     *         it cannot be resolved.
     */
    @SuppressWarnings("javadoc")
    public static String getFullyQualifiedHostName(final String hostname) {
        // Only UnknownHostException is turned into "unknown"; other exceptions from the lookup
        // propagate.
        String result = "";
        try {
            InetAddress address = InetAddress.getByName(hostname);
            // If reverse lookup fails, getCanonicalHostName returns the textual IP address rather
            // than throwing.
            result = address.getCanonicalHostName();
        } catch (UnknownHostException ex) {
            result = "unknown";
        }
        return result;
    }

    @SuppressWarnings("javadoc")
    public static String getLocalHostName() {
        String hostname;
        try {
            // Gives the plain local name, not the fully qualified one.
            hostname = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException unkhex) {
            hostname = "unknown";
        }
        return hostname;
    }

    private HostUtil() {
    }

    /**
     * Diagnostic entry point; unlike the helpers, it lets UnknownHostException propagate.
     */
    public static final void main(final String[] args) throws UnknownHostException {
        String hostname = getLocalHostName();
        System.out.println("localhost     : " + hostname);
        InetAddress local = InetAddress.getByName(hostname);
        System.out.println("localhost FQDN: " + local.getCanonicalHostName());
    }
}
