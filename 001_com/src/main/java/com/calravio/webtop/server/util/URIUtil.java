package com.calravio.webtop.server.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * URL helpers.
 */
public final class URIUtil {
  private URIUtil() {
  }

  /**
   * The query parameters of a URL, decoded, by name; a parameter given twice keeps its first value.
   */
  public static Map<String, String> splitUrl(String url) throws MalformedURLException, UnsupportedEncodingException {
    Map<String, String> parameters = new HashMap<String, String>();
    String query = new URL(url).getQuery();
    if (query == null)
      return parameters;
    for (String pair : query.split("&")) {
      int eq = pair.indexOf('=');
      String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
      if (name.length() > 0 && !parameters.containsKey(name))
        parameters.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
    }
    return parameters;
  }
}
