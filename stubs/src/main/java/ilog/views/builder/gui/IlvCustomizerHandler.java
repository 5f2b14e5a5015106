// Stand-in for the designer's customizer handler: gives the customizer that edits a bean of a document.
package ilog.views.builder.gui;

import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.editor.IlvCSSCustomizer;

public interface IlvCustomizerHandler {
    IlvCSSCustomizer getCustomizer(IlvBuilderDocument document, Object bean);
}
