package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.Button;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;

/**
 * A button of a dashboard, which shows the data it is bound to.
 */
public class WFDashboardButton extends WFBaseButton implements IWFControlFactory
{
    WFDashboardButton(IControlOrGroupContainer a_owner, String[] a_captions, String a_id)
    //########################################################################
    {
        super(a_owner, new Button(a_id));
        setLabels(a_captions);
    }
}
