/*
 * Checks that LoginParameters creates the authenticator and authorizer classes named in the Login
 * section of the shared WebtopProperties. The test also checks that the properties-based plug-ins
 * decide passwords and rights from the settings, and that a class name that cannot be loaded or
 * instantiated gives a WebTopException whose message names the kind of plug-in. Each change made
 * with changeProperty is undone in a finally block, because the properties object is a singleton
 * that other tests read.
 */
package com.calravio.webtop.server.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import com.calravio.webtop.server.util.WebTopException;
import com.calravio.webtop.server.util.WebtopProperties;
import com.calravio.webtop.server.util.WebtopUtils;

class LoginTest {
	@Test
	void thePlugInsNamedInTheSettingsCheckPasswordsAndRights() {
		IAuthenticate authenticator = LoginParameters.getInstance().getAuthenticator();
		IAuthorize authorizer = LoginParameters.getInstance().getAuthorizer();
		assertTrue(authenticator instanceof PropertiesAuthenticator);
		assertTrue(authorizer instanceof PropertiesAuthorizer);

		// The third argument is passed as null; the known user with its matching password is
		// accepted.
		assertTrue(authenticator.authenticate("webtop", "webtop", null));
		// The credentials file is looked for in the configuration directory after the first
		// authentication call.
		assertTrue(new File(WebtopUtils.getWebtopConfigPath() + "Credential.properties").isFile());
		// A wrong password and an unknown user are both refused.
		assertFalse(authenticator.authenticate("webtop", "wrong", null));
		assertFalse(authenticator.authenticate("nobody", "webtop", null));

		WebtopProperties props = WebtopProperties.getInstance();
		try {
			// Rights to change settings are granted per user through a key ending in the user
			// name, so bob, who has no such key, is refused.
			props.changeProperty("Login", PropertiesAuthorizer.CANMODIFYUSERCONTEXT + ".alice", "true");
			// The override flag is given in upper case and then holds for any user, including bob,
			// who has no key of his own.
			props.changeProperty("Login", PropertiesAuthorizer.ALLOWOVERRIDEPASSWORD, "TRUE");
			assertTrue(authorizer.canUserChangeSettings("alice"));
			assertFalse(authorizer.canUserChangeSettings("bob"));
			assertTrue(authorizer.canUserOverridePassword("bob"));
		} finally {
			// The per-user key is deleted and the flag is set back to false, so that later tests
			// see the defaults.
			props.deleteProperty("Login", PropertiesAuthorizer.CANMODIFYUSERCONTEXT + ".alice");
			props.changeProperty("Login", PropertiesAuthorizer.ALLOWOVERRIDEPASSWORD, "false");
		}
	}

	@Test
	void aPlugInThatCannotBeCreatedIsAFatalErrorNamingItsKind() {
		WebtopProperties props = WebtopProperties.getInstance();
		try {
			// Each getInstance().getAuthenticator() call follows the class name currently in the
			// settings, so the change takes effect without any restart.
			props.changeProperty("Login", "authenticator", "com.calravio.webtop.server.login.NoSuchAuthenticator");
			assertEquals("Cannot find the specified authenticator class",
					assertThrows(WebTopException.class, () -> LoginParameters.getInstance().getAuthenticator()).getMessage());
			// an interface can't be instantiated
			props.changeProperty("Login", "authenticator", IAuthenticate.class.getName());
			assertEquals("Cannot instantiate the specified authenticator class",
					assertThrows(WebTopException.class, () -> LoginParameters.getInstance().getAuthenticator()).getMessage());
			// The authenticator is set back first, so that only the authorizer setting is bad.
			props.changeProperty("Login", "authenticator", PropertiesAuthenticator.class.getName());
			props.changeProperty("Login", "authorizer", IAuthorize.class.getName());
			assertEquals("Cannot instantiate the specified authorizer class",
					assertThrows(WebTopException.class, () -> LoginParameters.getInstance().getAuthorizer()).getMessage());
		} finally {
			props.changeProperty("Login", "authenticator", PropertiesAuthenticator.class.getName());
			props.changeProperty("Login", "authorizer", PropertiesAuthorizer.class.getName());
		}
		// Once both class names are restored, creating the plug-ins works again.
		assertTrue(LoginParameters.getInstance().getAuthenticator() instanceof PropertiesAuthenticator);
	}
}
