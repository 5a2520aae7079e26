/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client;

/**
 * A connection to the server at a host address. The stand-in contacts no host: the connection
 * holds an in-memory server, filled from the data file named by the system property
 * teamcenter.standin.data.
 */
public class Connection {
	private final StandInStore store;

	public Connection(String hostPath) {
		this.store = StandInStore.fromSystemProperty();
	}

	public StandInStore getStore() {
		return store;
	}
}
