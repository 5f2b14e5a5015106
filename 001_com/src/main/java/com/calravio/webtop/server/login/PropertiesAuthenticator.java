package com.calravio.webtop.server.login;

import com.calravio.webtop.server.util.WebTopException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class PropertiesAuthenticator implements IAuthenticate {

	private static Logger LOG = Logger.getLogger(PropertiesAuthenticator.class);

	/**
	 * Basic username/password authentication against the credential
	 * properties.
	 * 
	 * @param username
	 *            The username entered by the user
	 * @param password
	 *            The password entered by the user
	 * @param request
	 *            The current HTTPServletRequest instance.
	 * @return True if the user could be authenticated, else false. Will return false if the user wasn't
	 *         found in the properties configuration file.
	 * @throws WebTopException
	 *             Never thrown; it is declared to allow other implementations
	 *             to throw the exception when desired.
	 */
	public boolean authenticate(String username, String password, HttpServletRequest request) throws WebTopException {
		CredentialProperties props = CredentialProperties.getInstance();
		String realPassword = props.getProperty(username);
		if (realPassword == null
				|| !realPassword.equals(password)) {
			return false;
		} else {
			return true;
		}
	}
}
