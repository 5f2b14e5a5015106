// Stand-in for the chart library's image helper: reads an image named relative to a class.
package ilog.views.util;

import java.awt.Image;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class IlvImageUtil {
    public static Image loadImageFromFile(Class c, String name) throws IOException {
        URL url = c.getResource(name);
        if (url == null) {
            throw new FileNotFoundException(name);
        }
        return ImageIO.read(url);
    }
}
