// Stand-in for the designer's CSS customizer: a micro customizer shown for the selected rule.
package ilog.views.builder.editor;

import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.css.model.IlvRule;

public interface IlvCSSCustomizer extends IlvCSSMicroCustomizer {
    void customizerActivated(boolean active);
    void setEventTarget(IlvRule rule);
    void updateDeclarationIcons(IlvBuilderDocument document);
}
