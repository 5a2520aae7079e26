/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model;

/** One property of one object. */
public class Property {
	private final ModelObject owner;
	private final String name;

	public Property(ModelObject owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	/** The referenced object, or null when the property holds no reference. */
	public ModelObject getModelObjectValue() {
		Object value = owner.getStoredValue(name);
		return value instanceof ModelObject ? (ModelObject) value : null;
	}

	public static String toBooleanString(boolean value) {
		return value ? "1" : "0";
	}
}
