/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.exceptions;

/** Thrown when a property is read that the object's type does not have. */
public class NotLoadedException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotLoadedException(String message) {
		super(message);
	}
}
