package com.calravio.webtop.server.login;

import com.calravio.webtop.server.util.WebTopException;

import javax.servlet.http.HttpServletRequest;

/**
 * Checks a user's password at login. The class is named in the settings (Login/authenticator) and
 * created by LoginParameters.
 */
public interface IAuthenticate {
	boolean authenticate(String username, String password, HttpServletRequest request) throws WebTopException;
}
