/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model;

/** A property of a type: its kind, value type code, whether it holds a list and may be changed. */
public class PropertyDescription {
	public static final int DATE = 2;
	public static final int DOUBLE = 3;
	public static final int INT = 5;
	public static final int STRING = 8;
	public static final int REFERENCE = 9;

	private final String name;
	private final String kind;
	private final boolean modifiable;

	/** kind is one of string, double, int, date, ref, list. */
	public PropertyDescription(String name, String kind, boolean modifiable) {
		this.name = name;
		this.kind = kind;
		this.modifiable = modifiable;
	}

	public String getName() {
		return name;
	}

	public String getKind() {
		return kind;
	}

	public int getType() {
		if (kind.equals("date"))
			return DATE;
		if (kind.equals("double"))
			return DOUBLE;
		if (kind.equals("int"))
			return INT;
		if (kind.equals("string"))
			return STRING;
		return REFERENCE;
	}

	public boolean isArray() {
		return kind.equals("list");
	}

	public boolean isModifiable() {
		return modifiable;
	}
}
