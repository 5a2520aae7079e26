/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.Type;
import com.teamcenter.soa.exceptions.NotLoadedException;

/** The strong model class WorkspaceObject, with the typed accessors the library calls. */
public class WorkspaceObject extends ModelObject {
	public WorkspaceObject(Type type, String uid) {
		super(type, uid);
	}

	public String get_object_name() throws NotLoadedException {
		return stringValue("object_name");
	}

	public String get_object_type() throws NotLoadedException {
		return stringValue("object_type");
	}

	public String get_object_string() throws NotLoadedException {
		return stringValue("object_string");
	}

	public String get_checked_out() throws NotLoadedException {
		return stringValue("checked_out");
	}

	public ModelObject get_owning_user() throws NotLoadedException {
		return (ModelObject) referenceValue("owning_user");
	}

	public ModelObject get_owning_group() throws NotLoadedException {
		return (ModelObject) referenceValue("owning_group");
	}

	public ReleaseStatus[] get_release_status_list() throws NotLoadedException {
		return referenceValues("release_status_list", ReleaseStatus.class);
	}
}
