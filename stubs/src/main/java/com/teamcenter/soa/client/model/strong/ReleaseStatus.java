/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.Type;

/** The strong model class ReleaseStatus, with the typed accessors the library calls. */
public class ReleaseStatus extends WorkspaceObject {
	public ReleaseStatus(Type type, String uid) {
		super(type, uid);
	}
}
