// Stand-in for the designer's customizer of attachment constraints.
package ilog.views.builder.gui;

public class IlvAttachmentEditor extends IlvObjectFormCustomizer {
}
