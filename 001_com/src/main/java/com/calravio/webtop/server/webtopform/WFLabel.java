package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.fom.Label;

public class WFLabel extends WFVisibleControl implements IWFControlFactory {

    /**
     * Constructs <code>WFLabel</code>.
     */
    WFLabel(IControlOrGroupContainer a_owner)
    //########################################################################
    {
        super(a_owner, new Label());
    }

    /**
     * Constructs <code>WFLabel</code>.
     */
    WFLabel(IControlOrGroupContainer a_owner, WFPosition a_position)
    //########################################################################
    {
        // The positioned variant places the label at a_position.
        super(a_owner, new Label(a_position.getPosition()));
    }

    public String getLabel() {
        String result = null;
        // Returns null when there is no underlying control; setLabel and the other setters have no
        // such guard.
        if (getControlOrGroup() != null) {
            result = getControlOrGroup().getLabel();
        }
        return result;
    }

    public void setLabel(String a_left) {
        getControlOrGroup().setLabel(a_left);
    }

    /**
     * Sets the field alignment of this label
     * @param a_alignment the alignment to apply
     */
    public void setAlignment(WFFieldAlignment a_alignment)
    //########################################################################
    {
        ((Label) getControlOrGroup())
                .setFieldAlignment(getFOMFieldAlignment(a_alignment));
    }

    /**
     * <p>Resets the label text to null.</p>
     */
    public void resetLabel()
    //########################################################################
    {
        // Clears the text, so a later getLabel returns null.
        getControlOrGroup().setLabel(null);
    }

    /**
     * Used to display text as a label.
     *
     * @param a_bool whether to show the text as a label
     */
    public void setShowAsLabel(Boolean a_bool) {
        ((Label) getControlOrGroup()).setShowAsLabel(a_bool);
    }
}
