/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.Type;
import com.teamcenter.soa.exceptions.NotLoadedException;

/** The strong model class User, with the typed accessors the library calls. */
public class User extends ModelObject {
	public User(Type type, String uid) {
		super(type, uid);
	}

	public String get_user_id() throws NotLoadedException {
		return stringValue("user_id");
	}

	public String get_user_name() throws NotLoadedException {
		return stringValue("user_name");
	}

	public Group get_default_group() throws NotLoadedException {
		return (Group) referenceValue("default_group");
	}
}
