package com.calravio.webtop.server.login;

import com.calravio.webtop.server.util.WebTopException;
import com.calravio.webtop.server.util.WebtopProperties;

import org.apache.log4j.Logger;

public class LoginParameters {
	private static Logger LOG = Logger.getLogger(LoginParameters.class);

	private static LoginParameters s_singleton;
	private static String s_authorizerClassName;
	private static IAuthorize s_authorizer;
	private static String s_authenticatorClassName;
	private static IAuthenticate s_authenticator;
	private static WebtopProperties s_webtopProperties = WebtopProperties.getInstance();
	
	private LoginParameters() throws WebTopException {
		this.init();
	}

	public static LoginParameters getInstance() throws WebTopException {
		if (s_singleton == null) s_singleton = new LoginParameters();
		return s_singleton;
	}
	

	private void init() {
		LOG.debug("initializing LoginParameters");

		this.instantiateAuthenticator(s_webtopProperties.getLoginAuthenticator());
		this.instantiateAuthorizer(s_webtopProperties.getLoginAuthorizer());
	}

	/**
	 * Returns a reference to an object implementing the IAuthenticate interface.
	 * 
	 * The configured authenticator class is instantiated again whenever its
	 * configured class name changes; otherwise the same instance is returned.
	 * 
	 * @return a reference to an object implementing the IAuthenticate interface
	 */
	public IAuthenticate getAuthenticator() {
		String authenticator = s_webtopProperties.getLoginAuthenticator();
		if (!authenticator.equals(s_authenticatorClassName))
			this.instantiateAuthenticator(authenticator);

		return LoginParameters.s_authenticator;
	}

	/**
	 * Returns a reference to an object implementing the IAuthorize interface.
	 * 
	 * The configured authorizer class is instantiated again whenever its
	 * configured class name changes; otherwise the same instance is returned.
	 * 
	 * @return a reference to an object implementing the IAuthorize interface
	 */
	public IAuthorize getAuthorizer() {

		String authorizer = s_webtopProperties.getLoginAuthorizer();
		if (!authorizer.equals(s_authorizerClassName))
			this.instantiateAuthorizer(authorizer);
		return LoginParameters.s_authorizer;
	}

	private void instantiateAuthenticator(String className) {
		try {
			LoginParameters.s_authenticatorClassName = className;
			LOG.debug("using authenticator: " + LoginParameters.s_authenticatorClassName);
			LoginParameters.s_authenticator = 
				(IAuthenticate) Class.forName(LoginParameters.s_authenticatorClassName).newInstance();
		} catch (ClassNotFoundException cnfEx) {
			throw WebTopException.createWebtopFatalException(null, "Cannot find the specified authenticator class", cnfEx, false);
		} catch (InstantiationException insEx) {
			throw WebTopException.createWebtopFatalException(null, "Cannot instantiate the specified authenticator class", insEx, false);
		} catch (IllegalAccessException illEx) {
			throw WebTopException.createWebtopFatalException(null, "Illegal acces to the specified authenticator class", illEx, false);
		}
	}

	private void instantiateAuthorizer(String className) {
		try {
			LoginParameters.s_authorizerClassName = className;
			LOG.debug("using authorizer: " + LoginParameters.s_authorizerClassName);
			LoginParameters.s_authorizer = 
				(IAuthorize) Class.forName(LoginParameters.s_authorizerClassName).newInstance();
		} catch (ClassNotFoundException cnfEx) {
			throw WebTopException.createWebtopFatalException(null, "Cannot find the specified authorizer class", cnfEx, false);
		} catch (InstantiationException insEx) {
			throw WebTopException.createWebtopFatalException(null, "Cannot instantiate the specified authorizer class", insEx, false);
		} catch (IllegalAccessException illEx) {
			throw WebTopException.createWebtopFatalException(null, "Illegal acces to the specified authorizer class", illEx, false);
		}
	}
}
