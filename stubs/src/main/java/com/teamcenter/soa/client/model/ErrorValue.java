/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model;

/** One message of a partial error. */
public class ErrorValue {
	private final String message;

	public ErrorValue(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
