// Stand-in for the chart library's image loading helper.
package ilog.views.util;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public final class IlvImageUtil {

    private IlvImageUtil() {
    }

    /** Reads the image resource named relative to the class. */
    public static Image loadImageFromFile(Class c, String name) throws IOException {
        try (InputStream in = c.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("no image " + name + " beside " + c.getName());
            }
            return ImageIO.read(in);
        }
    }
}
