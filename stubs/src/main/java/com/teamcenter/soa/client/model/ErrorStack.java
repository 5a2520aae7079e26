/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model;

/** A partial error: the object or client id it concerns and its messages. */
public class ErrorStack {
	private final String clientId;
	private final ModelObject assocObject;
	private final ErrorValue[] errorValues;

	public ErrorStack(String clientId, ModelObject assocObject, ErrorValue[] errorValues) {
		this.clientId = clientId;
		this.assocObject = assocObject;
		this.errorValues = errorValues;
	}

	public String getClientId() {
		return clientId;
	}

	public ModelObject getAssociatedObject() {
		return assocObject;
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
