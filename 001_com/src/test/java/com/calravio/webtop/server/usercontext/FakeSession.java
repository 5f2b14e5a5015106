/*
 * Makes an HttpSession for tests as a dynamic proxy whose handler keeps attributes in a map and
 * sends valueUnbound events to replaced or removed listeners, as a servlet container does. The id,
 * the hash code, equality, toString and the maximum inactive interval stay available after
 * invalidate. Every other supported call then throws IllegalStateException. Methods the handler
 * does not know throw UnsupportedOperationException.
 */
package com.calravio.webtop.server.usercontext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/** An HttpSession for tests: attributes with binding events as a container sends them, and invalidate. */
final class FakeSession {
  private FakeSession() {
  }

  static HttpSession create(String id) {
    // The default inactive interval is 1800 seconds.
    return create(id, 1800);
  }

  static HttpSession create(String id, int maxInactiveInterval) {
    Map<String, Object> attributes = new HashMap<String, Object>();
    // Single-element arrays let the handler lambda change the invalid flag and reach the proxy
    // itself, since captured locals must be effectively final.
    boolean[] invalid = { false };
    // Events must name the session, and that is the proxy, which only exists once newProxyInstance
    // has returned; the handler therefore reads it through self.
    HttpSession[] self = new HttpSession[1];
    self[0] = (HttpSession) Proxy.newProxyInstance(FakeSession.class.getClassLoader(), new Class<?>[] { HttpSession.class },
        (proxy, method, args) -> {
          String name = method.getName();
          if (name.equals("getId") || name.equals("toString"))
            return id;
          if (name.equals("hashCode"))
            return id.hashCode();
          // Equality is identity with the proxy.
          if (name.equals("equals"))
            return proxy == args[0];
          if (name.equals("getMaxInactiveInterval"))
            return maxInactiveInterval;
          if (invalid[0])
            throw new IllegalStateException("session " + id + " invalidated");
          switch (name) {
          case "getLastAccessedTime":
            // The current time is returned at each call, so the session always looks just used.
            return System.currentTimeMillis();
          case "getAttribute":
            return attributes.get(args[0]);
          case "getAttributeNames":
            return Collections.enumeration(new ArrayList<String>(attributes.keySet()));
          case "setAttribute":
            // put returns the previous value; that value is told it is unbound unless the same
            // object is stored again.
            unbound(self[0], (String) args[0], attributes.put((String) args[0], args[1]), args[1]);
            return null;
          case "removeAttribute":
            unbound(self[0], (String) args[0], attributes.remove(args[0]), null);
            return null;
          case "invalidate":
            // The keys are copied first, because removing entries while iterating over the live
            // key set would fail.
            for (String key : new ArrayList<String>(attributes.keySet()))
              unbound(self[0], key, attributes.remove(key), null);
            // The flag is set only after all attributes are unbound, so listeners can still use
            // the session inside valueUnbound.
            invalid[0] = true;
            return null;
          default:
            throw new UnsupportedOperationException(name);
          }
        });
    return self[0];
  }

  private static void unbound(HttpSession session, String name, Object old, Object now) {
    // Only unbinding is reported; valueBound is never sent, and old values that are not listeners
    // are ignored.
    if (old instanceof HttpSessionBindingListener && old != now)
      ((HttpSessionBindingListener) old).valueUnbound(new HttpSessionBindingEvent(session, name, old));
  }
}
