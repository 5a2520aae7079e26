/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model;

import java.util.LinkedHashMap;

/**
 * A business object type: its name, display name, parent type and the properties it declares.
 * The model class (Item, ItemRevision, User, ...) is inherited from the parent.
 */
public class Type {
	private final String name;
	private final String displayName;
	private final Type parent;
	private final String modelClass;
	private final LinkedHashMap<String, PropertyDescription> propDescs = new LinkedHashMap<String, PropertyDescription>();

	public Type(String name, String displayName, Type parent, String modelClass) {
		this.name = name;
		this.displayName = displayName;
		this.parent = parent;
		this.modelClass = modelClass != null ? modelClass : parent.getModelClass();
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getModelClass() {
		return modelClass;
	}

	/** The descriptor of a property of this type or of its parents, or null when it has none. */
	public PropertyDescription getPropDesc(String propName) {
		for (Type t = this; t != null; t = t.parent) {
			PropertyDescription desc = t.propDescs.get(propName);
			if (desc != null)
				return desc;
		}
		return null;
	}

	public void addPropDesc(PropertyDescription desc) {
		propDescs.put(desc.getName(), desc);
	}

	/** True when this type is typeName or one of its descendants. */
	public boolean isInstanceOf(String typeName) {
		for (Type t = this; t != null; t = t.parent) {
			if (t.name.equals(typeName))
				return true;
		}
		return false;
	}
}
