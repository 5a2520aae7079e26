/*
 * Logs in through StandInSession on items.txt, then registers the property policy and reads it
 * back from the shared AppXSession connection; an unknown user id must be refused with
 * InvalidCredentialsException.
 */
package seldenor.soa.common.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.teamcenter.schemas.soa._2006_03.exceptions.InvalidCredentialsException;
import com.vinfast.connect.client.AppXSession;

/** The session, the login and the property policy. */
class SessionTest {

	@Test
	void loginOpensTheConnectionAndThePolicyReachesTheSession() throws Exception {
		StandInSession.open("items.txt", "demo.user");
		// setPolicy runs on an instance built with a null object; the policy lands on the
		// session's connection, not on that object.
		new VFItemRevision(null).setPolicy();

		assertTrue(AppXSession.getConnection().getStore().policy.getPropertyNames("VF4_DesignRevision").contains("release_status_list"));
		// The session user recorded at login is the one whose id was passed.
		assertEquals("demo.user", AppXSession.getConnection().getStore().sessionUser.getPropertyDisplayableValue("user_id"));
	}

	@Test
	void anUnknownUserIsRefused() {
		// The login for this user id throws, so open returns no connection.
		assertThrows(InvalidCredentialsException.class, () -> StandInSession.open("items.txt", "nobody"));
	}
}
