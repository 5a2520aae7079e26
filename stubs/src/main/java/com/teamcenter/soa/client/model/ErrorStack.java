/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model;

/** A partial error: its messages. */
public class ErrorStack {
	private final ErrorValue[] errorValues;

	public ErrorStack(ErrorValue[] errorValues) {
		this.errorValues = errorValues;
	}

	public ErrorValue[] getErrorValues() {
		return errorValues;
	}

	public String[] getMessages() {
		String[] messages = new String[errorValues.length];
		for (int i = 0; i < errorValues.length; i++)
			messages[i] = errorValues[i].getMessage();
		return messages;
	}
}
