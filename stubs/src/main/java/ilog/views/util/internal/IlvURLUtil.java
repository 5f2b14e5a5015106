// Stand-in for the chart library's URL helper: file names to absolute file URLs.
package ilog.views.util.internal;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class IlvURLUtil {
    /** The URL of the file (a URL text is kept as it is); directory is whether the file is a folder. */
    public static URL convertFilenameToAbsoluteURL(String name, boolean directory) throws MalformedURLException {
        if (name.indexOf(':') > 1) {
            return new URL(name);
        }
        return convertFileToAbsoluteURL(new File(name), directory);
    }

    public static URL convertFileToAbsoluteURL(File file, boolean directory) throws MalformedURLException {
        return file.getAbsoluteFile().toURI().toURL();
    }
}
