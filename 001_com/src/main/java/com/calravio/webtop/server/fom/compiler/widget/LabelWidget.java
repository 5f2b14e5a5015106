package com.calravio.webtop.server.fom.compiler.widget;

import com.calravio.webtop.server.fom.Control;
import com.calravio.webtop.server.fom.Edit;
import com.calravio.webtop.server.fom.FieldAlignment;
import com.calravio.webtop.server.fom.Label;

/**
 * A label
 */
public class LabelWidget extends BaseWidget {
	
	
	// null if the label is not derived from a control
	private Control m_control = null;
	
	private String m_text;
	
	private FieldAlignment m_fieldAlignment;
	
	private boolean m_showAsLabel;
	
	/**
	 * Constructs an empty label.
	 */
	public LabelWidget() {
	}
	
	/**
	 * Constructs a label that is derived from the indicated control
	 * but for not yet located in any container.
	 * 
	 * @param	control	the control from which this label will be derived
	 */
	public LabelWidget(Control control) {
		
		// A null control leaves the text, derivation and show-as-label flag unset, the same as the
		// empty constructor.
		m_control = control;
		if (control != null) {
			setText(control.getLabel());
			setDerivedFrom(control);
			// An Edit also passes on its initial hidden state. Its own show-as-label setting is
			// used only when its label sits above the field. Any other position forces true.
			if (m_control instanceof Edit) {
			    setInitialHidden(((Edit) m_control).isInitialHidden());
				//show as label matters if the label/compline is above the field
				if (m_control.getLabelPosition().equals(Control.LabelPosition.ABOVE)) {
				    setShowAsLabel(((Edit) m_control).showAsLabel());
				} else {
				    setShowAsLabel(true); // default
				}
				
			}
			// Controls that are neither Edit nor Label leave show-as-label at false.
			if (m_control instanceof Label) {
			    setShowAsLabel(((Label) m_control).showAsLabel());
			}	    		   
		}            
	}	
	
	/**
	 * Constructs a label from a text string.
	 * 
	 * @param	text	the text string that will be shown in the label.
	 */
	public LabelWidget(String text) {
		
		setText(text);
	}
	
	/**
	 * Returns the Label
	 */
	public String getLabel() {
		return getText();
	}
	
	/**
	 * Sets the displayed text of the label.
	 * 
	 * @param	text	the text string that will be set in the widget
	 */
	public void setText(String text) {
		
		this.m_text = text;
	}
	
	/**
	 * Returns the displayed text of the label.
	 * 
	 * @return	the text string that is set in the widget
	 */
	public String getText() {
		
		return m_text;
	}
	
    /**
     * Return the data source id or null if there isn't one.
     *  
     * @return String representing the data source id
     */
    public String getDataSourceId()
    {

        // Stays null when the label has no control, or the control is a Label without a data
        // source.
        String retval = null;

        if (m_control != null)
        {
            if (m_control instanceof Edit)
            {
                // An Edit is assumed to always have a data source, so there is no has-check here,
                // unlike the Label branch.
                retval = ((Edit) m_control).getDataSource().getId();
            }
            else if (m_control instanceof Label)
            {
                if (((Label) m_control).hasDataSource())
                {
                    retval = ((Label) m_control).getDataSource().getId();
                }
            }
        }

        return retval;
    }
	
	/**
	 * Gets the field alignment
	 * 
	 * @return the field alignment
	 */
	public FieldAlignment getFieldAlignment () {
		return m_fieldAlignment;
	}
	
	/**
	 * Gets the field alignment
	 * 
	 * @return the field alignment 
	 */
	public int getFieldAlignmentIndex () {
		// Requires an alignment to have been set; the field starts as null.
		return m_fieldAlignment.getIntValue();
	}
	
	/**
	 * Sets the alignment for this edit control
	 * 
	 * @param fieldAlignment the alignment whether left aligned, right aligned, or center aligned
	 */
	public void setFieldAlignment (FieldAlignment fieldAlignment) {
	    // The field alignment must not be null.
	    this.m_fieldAlignment = fieldAlignment;
	    
	    // Only CENTER and RIGHT change the layout alignment. Any other value leaves the previous
	    // alignment in place.
	    if (m_fieldAlignment.equals(FieldAlignment.CENTER)) {
	            setAligment(CENTER_ALIGNED);
	    }
	    else if (m_fieldAlignment.equals(FieldAlignment.RIGHT)) {
	            setAligment(RIGHT_ALIGNED);
	    }  
	}
	
    /**
     * @see com.calravio.webtop.server.fom.compiler.widget.BaseWidget#getGroupId()
     */
    public final String getGroupId() {
        // A label built from text or with the empty constructor has no group.
        if (m_control != null) { // the control can be null
            return m_control.getGroupId();
        }
        return null;
    }

	/**	 
	 *	Informs about whether label is shown as text (true) or as control you  enter data (false)
	 */
	public final boolean showAsLabel() {
	    return m_showAsLabel;
	}
	
	/**	 
	 * Place wrapper label just above/besides other control or as text.
	 * 
	 */
	public final void setShowAsLabel(boolean showAsLabel) {
		this.m_showAsLabel = showAsLabel;	    
	}	
	
}
