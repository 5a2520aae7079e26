/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.schemas.soa._2006_03.exceptions;

/** A service call that failed as a whole. */
public class ServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
