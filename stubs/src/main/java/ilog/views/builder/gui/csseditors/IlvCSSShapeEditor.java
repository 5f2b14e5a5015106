// Stand-in for the designer's CSS editor of a shape property.
package ilog.views.builder.gui.csseditors;

public class IlvCSSShapeEditor extends CSSPropertyEditorSupport {
    public IlvCSSShapeEditor(String name) {
        super(name);
    }
}
