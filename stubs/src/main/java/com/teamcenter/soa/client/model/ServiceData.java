/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model;

import java.util.ArrayList;

/** What a service call returns beside its own output: plain objects and partial errors. */
public class ServiceData {
	private final ArrayList<ModelObject> plainObjects = new ArrayList<ModelObject>();
	private final ArrayList<ErrorStack> partialErrors = new ArrayList<ErrorStack>();

	public int sizeOfPlainObjects() {
		return plainObjects.size();
	}

	public ModelObject getPlainObject(int index) {
		return plainObjects.get(index);
	}

	public int sizeOfPartialErrors() {
		return partialErrors.size();
	}

	public ErrorStack getPartialError(int index) {
		return partialErrors.get(index);
	}

	public void addPlainObject(ModelObject mo) {
		plainObjects.add(mo);
	}

	public void addPartialError(String message) {
		partialErrors.add(new ErrorStack(new ErrorValue[] { new ErrorValue(message) }));
	}
}
