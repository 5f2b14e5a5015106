// Stand-in for the designer's customizer handler base: keeps the document and matches beans by class.
package ilog.views.builder.gui;

import ilog.views.builder.docview.IlvBuilderDocument;

public abstract class IlvAbstractCustomizerHandler implements IlvCustomizerHandler {
    private IlvBuilderDocument document;

    public IlvBuilderDocument getDocument() {
        return document;
    }

    public void setDocument(IlvBuilderDocument document) {
        this.document = document;
    }

    /** Whether the bean is of the type. */
    public boolean match(Object bean, Class type) {
        return type.isInstance(bean);
    }
}
