/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.schemas.soa._2006_03.exceptions;

/** A login refused by the server. */
public class InvalidCredentialsException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidCredentialsException(String message) {
		super(message);
	}
}
