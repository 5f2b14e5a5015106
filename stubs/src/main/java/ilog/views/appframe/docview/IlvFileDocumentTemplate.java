// Stand-in for the designer framework's file document template: the file extension it opens and the document it makes.
package ilog.views.appframe.docview;

import java.net.URL;

public class IlvFileDocumentTemplate {
    private String extension;
    private Class documentClass;

    /** Sets the extension (without dot) of the files this template opens; null accepts any file. */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setDocumentClass(Class documentClass) {
        this.documentClass = documentClass;
    }

    public boolean matchPathName(String name) {
        return name != null && (extension == null || name.toLowerCase().endsWith("." + extension));
    }

    public boolean matchPathName(URL url) {
        return url != null && matchPathName(url.getPath());
    }

    /** Makes a new document of the template's document class. */
    public IlvDocument newDocument() throws ReflectiveOperationException {
        return (IlvDocument) documentClass.getDeclaredConstructor().newInstance();
    }
}
