/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model;

import java.util.ArrayList;

/** What a service call returns beside its own output: plain, created, updated, deleted objects and partial errors. */
public class ServiceData {
	private final ArrayList<ModelObject> plainObjects = new ArrayList<ModelObject>();
	private final ArrayList<ModelObject> createdObjects = new ArrayList<ModelObject>();
	private final ArrayList<ModelObject> updatedObjects = new ArrayList<ModelObject>();
	private final ArrayList<String> deletedUids = new ArrayList<String>();
	private final ArrayList<ErrorStack> partialErrors = new ArrayList<ErrorStack>();

	public int sizeOfPlainObjects() {
		return plainObjects.size();
	}

	public ModelObject getPlainObject(int index) {
		return plainObjects.get(index);
	}

	public int sizeOfCreatedObjects() {
		return createdObjects.size();
	}

	public ModelObject getCreatedObject(int index) {
		return createdObjects.get(index);
	}

	public int sizeOfUpdatedObjects() {
		return updatedObjects.size();
	}

	public ModelObject getUpdatedObject(int index) {
		return updatedObjects.get(index);
	}

	public int sizeOfDeletedObjects() {
		return deletedUids.size();
	}

	public String getDeletedObject(int index) {
		return deletedUids.get(index);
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

	public void addCreatedObject(ModelObject mo) {
		createdObjects.add(mo);
	}

	public void addUpdatedObject(ModelObject mo) {
		updatedObjects.add(mo);
	}

	public void addDeletedObject(String uid) {
		deletedUids.add(uid);
	}

	public void addPartialError(String clientId, ModelObject assocObject, String message) {
		partialErrors.add(new ErrorStack(clientId, assocObject, new ErrorValue[] { new ErrorValue(214000, 3, message) }));
	}
}
