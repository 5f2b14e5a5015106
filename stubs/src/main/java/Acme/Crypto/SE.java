// Stand-in for the Acme.Crypto string encoder the launch file uses (not to be had). es encodes a
// value for a URL parameter, so the container's own parameter decoding gives the plain value back.
package Acme.Crypto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SE {
  private static final SE s_instance = new SE();

  public static SE getInstance() {
    return s_instance;
  }

  public String es(String s) {
    try {
      return URLEncoder.encode(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }
}
