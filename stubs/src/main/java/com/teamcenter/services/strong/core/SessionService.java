/* Stand-in for the Teamcenter SOA client library and server, written for this project: not Siemens code. */
package com.teamcenter.services.strong.core;

import com.teamcenter.schemas.soa._2006_03.exceptions.InvalidCredentialsException;
import com.teamcenter.services.strong.core._2007_12.Session.StateNameValue;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.StandInStore;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.common.ObjectPropertyPolicy;

/** Login, object property policy and session state. */
public class SessionService {
	private final StandInStore store;

	private SessionService(Connection connection) {
		this.store = connection.getStore();
	}

	public static SessionService getService(Connection connection) {
		return new SessionService(connection);
	}

	/**
	 * A plain stand-in of sign-in: a user of the store with that user_id is logged in, and any
	 * other name is refused. There is no password store, so the password is not checked.
	 */
	public void login(String user, String password, String group, String role, String locale, String sessionDiscriminator)
			throws InvalidCredentialsException {
		for (ModelObject mo : store.findObjects("User")) {
			if (user != null && user.equals(mo.getStoredValue("user_id"))) {
				store.sessionUser = mo;
				return;
			}
		}
		throw new InvalidCredentialsException("The login attempt failed: unknown user " + user + ".");
	}

	public void setObjectPropertyPolicy(ObjectPropertyPolicy policy) {
		store.policy = policy;
	}

	public ServiceData setUserSessionState(StateNameValue[] pairs) {
		for (StateNameValue pair : pairs)
			store.sessionState.put(pair.name, pair.value);
		return new ServiceData();
	}
}
