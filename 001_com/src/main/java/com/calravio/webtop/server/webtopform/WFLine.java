package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.fom.Line;

public class WFLine extends WFVisibleControl implements IWFControlFactory {

    /**
     * Constructs <code>WFLine</code>.
     */
    WFLine(IControlOrGroupContainer a_owner) {
        super(a_owner, new Line());
    }

    /**
     * Constructs <code>WFLine</code>.
     */
    WFLine(IControlOrGroupContainer a_owner, WFPosition a_position) {
        // The positioned variant places the line at a_position.
        super(a_owner, new Line(a_position.getPosition()));
    }

    public String getLabel() {
        String result = null;
        // Returns null when there is no underlying control; setLabel has no such guard.
        if (getControlOrGroup() != null) {
            result = getControlOrGroup().getLabel();
        }
        return result;
    }

    public void setLabel(String a_left) {
        getControlOrGroup().setLabel(a_left);
    }

    /**
     * Sets the field alignment of this line
     * @param a_alignment the alignment to apply
     */
    public void setAlignment(WFFieldAlignment a_alignment)
    //########################################################################
    {
        ((Line) getControlOrGroup())
                .setFieldAlignment(getFOMFieldAlignment(a_alignment));
    }

    /**
     * Sets whether this line is vertical
     * @param a_vertical true for a vertical line
     */
    public void setVertical(boolean a_vertical)
    //########################################################################
    {
        ((Line) getControlOrGroup()).setVerticalLine(a_vertical);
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
}
