/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.Type;
import com.teamcenter.soa.exceptions.NotLoadedException;

/** The strong model class BOMLine, with the typed accessors the library calls. */
public class BOMLine extends ModelObject {
	public BOMLine(Type type, String uid) {
		super(type, uid);
	}

	public ModelObject get_bl_parent() throws NotLoadedException {
		return (ModelObject) referenceValue("bl_parent");
	}

	public ModelObject get_bl_revision() throws NotLoadedException {
		return (ModelObject) referenceValue("bl_revision");
	}
}
