/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.Type;

/** The strong model class RevisionRule, with the typed accessors the library calls. */
public class RevisionRule extends WorkspaceObject {
	public RevisionRule(Type type, String uid) {
		super(type, uid);
	}
}
