package com.calravio.webtop.server.fom.compiler.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of mutually exclusive radio buttons.
 */
public class RadioGroupWidget extends SimpleDataWidget {
	
	
	/**
	 * Buttons keep insertion order, and duplicates are not checked.
	 */
	private List<RadioButtonWidget> m_buttons = new ArrayList<RadioButtonWidget>(); // List of RadioButtonWidget objects
    private IContainer m_container = null;

	
	/**
	 * Constructs a radio button group.
	 */
	public RadioGroupWidget() {
	    
	}
		
	/**
	 * @see com.calravio.webtop.server.fom.compiler.widget.SimpleDataWidget#acceptEditCompiler(com.calravio.webtop.server.fom.compiler.widget.IDataWidgetVisitor)
	 */
	public void acceptEditCompiler(IDataWidgetVisitor compiler) {
	    
		// Double dispatch so the visitor handles the group as a whole.
		compiler.visitRadioGroup(this);
	}
    
	/**
	 * Adds a radio button to the group.
	 * 
	 * @param button the button
	 */
    public void addButton(RadioButtonWidget button) {
        m_buttons.add(button);
    }
    
	/**
	 * Returns the collection of radio buttons
	 * 
	 * @return the collection
	 */
    public List<RadioButtonWidget> getButtons() {
        // Returns the live list, so changes by callers affect this group.
        return m_buttons;
    }
    
	/**
	 * @see com.calravio.webtop.server.fom.compiler.widget.Widget#setContainer(com.calravio.webtop.server.fom.compiler.widget.IContainer)
	 */
	public void setContainer(IContainer container) {
		// Kept in this class's own field rather than the base class's. The container stored by
		// Widget is never set through this class.
		m_container = container;
	}

	/**
	 * @see com.calravio.webtop.server.fom.compiler.widget.Widget#getContainer()
	 */
	public IContainer getContainer() {		
		return m_container;
	}	

}
