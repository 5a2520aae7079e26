/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model.strong;

import java.util.Calendar;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.Type;
import com.teamcenter.soa.exceptions.NotLoadedException;

/** The strong model class Signoff, with the typed accessors the library calls. */
public class Signoff extends WorkspaceObject {
	public Signoff(Type type, String uid) {
		super(type, uid);
	}

	public Calendar get_decision_date() throws NotLoadedException {
		return dateValue("decision_date");
	}

	public ModelObject get_fnd0Assignee() throws NotLoadedException {
		return (ModelObject) referenceValue("fnd0Assignee");
	}
}
