/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.Type;

/** The strong model class VariantRule, with the typed accessors the library calls. */
public class VariantRule extends WorkspaceObject {
	public VariantRule(Type type, String uid) {
		super(type, uid);
	}
}
