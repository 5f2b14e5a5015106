// Stand-in for the designer's customizer of any bean.
package ilog.views.builder.gui;

public class IlvGeneralObjectEditor extends IlvObjectFormCustomizer {
}
