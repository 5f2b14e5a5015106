package ilog.views.gantt.builder.editor.propertyeditors;

import ilog.views.builder.editor.IlvCSSMicroCustomizer;
import ilog.views.builder.event.IlvStyleChangeSupport;
import ilog.views.builder.event.StyleChangeListener;
import ilog.views.css.model.IlvRule;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.cssbeans.IlvCSSBeans;
import ilog.views.util.swing.SwingFactories;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** 
 * This customizer edits a CSS property allowing two choices. When "true" is
 * selected, the CSS property will be "true". When "false" is selected, the CSS
 * property will be "false". This customizer displays two radio buttons.
 */

public class IlvBooleanChoiceCustomizer extends JPanel
    implements ItemListener, IlvCSSMicroCustomizer{
    private ButtonGroup buttonGroup = new ButtonGroup();
    private Declaration declaration;
    private JRadioButton trueButton;
    private JRadioButton falseButton;
    private IlvStyleChangeSupport styleChangeSupport = new IlvStyleChangeSupport(this);

    public IlvBooleanChoiceCustomizer(String property, String trueResource, String falseResource) {
        this(property, new JRadioButton(trueResource), new JRadioButton(falseResource));
    }

    /**
     * @param property the CSS property left part of the declaration
     * @param trueButton the button corresponding to the value true of the CSS declaration
     * @param falseButton the button corresponding to the value false of the CSS declaration
     */
    public IlvBooleanChoiceCustomizer(String property, JRadioButton trueButton, JRadioButton falseButton) {
        // Both buttons are required because the selection state and the emitted value are read
        // from them.
        if (trueButton == null || falseButton == null) {
            throw new IllegalArgumentException("Buttons are missing");
        }
        this.trueButton = trueButton;
        this.falseButton = falseButton;
        setLayout(new BoxLayout(this, SwingFactories.getBoxLayoutPageAxis()));
        trueButton.addItemListener(this);
        add(trueButton);
        falseButton.addItemListener(this);
        add(falseButton);
        // The group keeps exactly one button selected. Switching deselects one and selects the
        // other, which produces two item events.
        buttonGroup.add(trueButton);
        buttonGroup.add(falseButton);
        // The declaration carries only the property until the first selection gives it a value.
        declaration = IlvCSSBeans.createDOMImplementation().createDeclaration(property);
    }

    /**
     * Returns a separate copy, so listeners cannot alter the declaration this customizer keeps.
     */
    public Declaration[] getDeclarations() {
        Declaration clone = declaration.getDOMImplementation().createDeclaration
            (declaration.getProperty());
        clone.setValue(declaration.getValue());
        return new Declaration[] {clone};
    }

    // implementation of IlvCustomizer

    public Component getPreviewComponent() {
        return null;
    }
    
    public void setObject(Object o){
        // object is ignored
    }

    public void addStyleChangeListener(StyleChangeListener listener){
        styleChangeSupport.addStyleChangeListener(listener);
    }

    public void removeStyleChangeListener(StyleChangeListener listener){
        styleChangeSupport.removeStyleChangeListener(listener);
    }

    // implementation of ItemListener

    public void itemStateChanged(ItemEvent e) {
        // Only the SELECTED half of a switch is handled, so one change fires one event rather than
        // two.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            fireStyleChangeEvent(true);
        }
    }

    // implementation of IlvCSSMicroCustomizer

    public void fireStyleChangeEvent(boolean temporary){
        // The value is derived from the true button alone; when neither button is selected the
        // value is "false".
        declaration.setValue((trueButton.isSelected()) ? "true" : "false");
        styleChangeSupport.fireStyleChangeEvent(null, getDeclarations(), !temporary,
            getAdditionalRules());
    }

    public String getDeclarationName() {
        return declaration.getProperty();
    }
    
    public String getStateName() {
        return declaration.getValue();
    }

    public IlvRule[] getAdditionalRules() {
        return null;
    }

    // value access for subclasses

    protected boolean getValue() {
        return trueButton.isSelected();
    }

    /**
     * Selecting a button that is not yet selected triggers itemStateChanged, which fires a
     * temporary style change event.
     */
    protected void setValue(boolean v) {
        if (v) {
            trueButton.setSelected(true);
        } else {
            falseButton.setSelected(true);
        }
    }
}
