package com.calravio.webtop.server.login;

import com.calravio.webtop.server.util.WebTopException;
import com.calravio.webtop.server.util.WebtopProperties;

public class PropertiesAuthorizer implements IAuthorize {

    public static final String CANMODIFYUSERCONTEXT = "webtoplogin.allowmodifyusercontext";
    public static final String ALLOWOVERRIDEPASSWORD = "webtoplogin.allowoverridepassword";

    /**
     * Checks if the given user is allowed to change some of the preferences
     * on the login UI, like the usercontext for example. A user specific
     * property is looked up first, then the general property.
     * 
     * @param userName
     *            The name of the user.
     * @return True if the user is allowed to modify the usercontext, or
     *         not.
     * @throws WebTopException
     *             Never thrown; it is declared to allow other implementations
     *             to throw the exception when desired.
     */
    public boolean canUserChangeSettings(String userName) throws WebTopException {
        WebtopProperties props = WebtopProperties.getInstance();
        String prop = props.getProperty("Login", CANMODIFYUSERCONTEXT + "." + userName);
        if (prop == null) {
            // get the general property
            prop = props.getProperty("Login", CANMODIFYUSERCONTEXT);
        }

        if (prop == null)
            return false;
        else if (prop.equalsIgnoreCase("true"))
            return true;
        else
            return false;
    }

    public boolean canUserOverridePassword(String userName) {
        WebtopProperties props = WebtopProperties.getInstance();
        String prop = props.getProperty("Login", ALLOWOVERRIDEPASSWORD + "." + userName);
        if (prop == null) {
            // get the general property
            prop = props.getProperty("Login", ALLOWOVERRIDEPASSWORD);
        }

        if (prop == null)
            return false;
        else if (prop.equalsIgnoreCase("true"))
            return true;
        else
            return false;

    }

}
