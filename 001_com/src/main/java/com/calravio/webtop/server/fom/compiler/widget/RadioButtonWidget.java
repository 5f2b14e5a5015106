package com.calravio.webtop.server.fom.compiler.widget;

import com.calravio.webtop.server.fom.Value;

/**
 * A radio button.
 */
public class RadioButtonWidget extends SimpleDataWidget {
	
	
	/**
	 * Null until setValue is called.
	 */
	private Value m_value = null;
	
	/**
	 * Constructs a radio button widget.
	 */
	public RadioButtonWidget() {
	}
	
	/**
	 * Constructs a radio button widget.
	 */
	public RadioButtonWidget(String label) {
	    this.setLabel(label);
	}
		
	/**
	 * @see com.calravio.webtop.server.fom.compiler.widget.SimpleDataWidget#acceptEditCompiler(com.calravio.webtop.server.fom.compiler.widget.IDataWidgetVisitor)
	 */
	public void acceptEditCompiler(IDataWidgetVisitor compiler) {
	    
		// Double dispatch so the visitor handles single radio buttons.
		compiler.visitRadioButton(this);
	}
    
	/**
	 * Sets the value for this button
	 * 
	 * @param value the value
	 */
    public void setValue(Value value) {
        this.m_value = value;
    }
    
	/**
	 * Returns the value for this button
	 * 
	 * @return the value
	 */
    public Value getValue() {
        return m_value;
    }
    
}
