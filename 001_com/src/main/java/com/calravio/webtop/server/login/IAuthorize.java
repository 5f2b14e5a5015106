package com.calravio.webtop.server.login;

import com.calravio.webtop.server.util.WebTopException;

/**
 * Tells what a logged-in user may do. The class is named in the settings (Login/authorizer) and
 * created by LoginParameters.
 */
public interface IAuthorize {
	boolean canUserChangeSettings(String userName) throws WebTopException;

	boolean canUserOverridePassword(String userName);
}
