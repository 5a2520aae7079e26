/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.common;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/** The properties that the client asks the server to return with each object type. */
public class ObjectPropertyPolicy {
	private final LinkedHashMap<String, Set<String>> types = new LinkedHashMap<String, Set<String>>();

	public void addType(String typeName, String[] propertyNames) {
		Set<String> names = types.get(typeName);
		if (names == null) {
			names = new LinkedHashSet<String>();
			types.put(typeName, names);
		}
		for (String name : propertyNames)
			names.add(name);
	}

	/** The property names held for a type, empty when the type is not in the policy. */
	public Set<String> getPropertyNames(String typeName) {
		Set<String> names = types.get(typeName);
		return names == null ? new LinkedHashSet<String>() : names;
	}
}
