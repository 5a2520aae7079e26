/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.exceptions;

/** Thrown when the user cancels a login. The stand-in never asks, so it never cancels. */
public class CanceledOperationException extends Exception {
	private static final long serialVersionUID = 1L;

	public CanceledOperationException(String message) {
		super(message);
	}
}
