// Stand-in for the chart library's file-to-URL helpers.
package ilog.views.util.internal;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public final class IlvURLUtil {

    private IlvURLUtil() {
    }

    /** The file's absolute URL (a directory's ends with "/"); canonical resolves "..", links and the like. */
    public static URL convertFileToAbsoluteURL(File file, boolean canonical) throws IOException {
        return (canonical ? file.getCanonicalFile() : file.getAbsoluteFile()).toURI().toURL();
    }

    public static URL convertFilenameToAbsoluteURL(String name, boolean canonical) throws IOException {
        return convertFileToAbsoluteURL(new File(name), canonical);
    }
}
