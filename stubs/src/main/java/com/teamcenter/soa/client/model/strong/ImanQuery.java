/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.Type;

/** The strong model class ImanQuery, with the typed accessors the library calls. */
public class ImanQuery extends ModelObject {
	public ImanQuery(Type type, String uid) {
		super(type, uid);
	}
}
