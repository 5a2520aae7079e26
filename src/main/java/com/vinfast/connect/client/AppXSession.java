package com.vinfast.connect.client;

import com.teamcenter.schemas.soa._2006_03.exceptions.InvalidCredentialsException;
import com.teamcenter.services.strong.core.SessionService;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.exceptions.CanceledOperationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The session every library call goes through: it opens the connection to the server and logs
 * in. The connection is held statically, so the last session created is the one that
 * getConnection returns.
 */
public class AppXSession {
	private static Connection connection = null;
	private static final Logger LOGGER = LogManager.getLogger(AppXSession.class);

	/**
	 * @param host: the server address, for example http://host:port/tc
	 * @param useSSO: single sign-on is not used; login takes the user and password
	 */
	public AppXSession(String host, boolean useSSO) {
		connection = new Connection(host);
		LOGGER.info("[AppXSession] Connection to: " + host);
	}

	public static Connection getConnection() {
		return connection;
	}

	/**
	 * Logs in through the Session service. A refused user or password is thrown as
	 * InvalidCredentialsException.
	 */
	public void login(String user, String password) throws InvalidCredentialsException, CanceledOperationException {
		SessionService.getService(connection).login(user, password, "", "", "", "AppXSession");
		LOGGER.info("[AppXSession] Logged in as: " + user);
	}
}
