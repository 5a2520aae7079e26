/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.soa.client.model.strong;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.Type;
import com.teamcenter.soa.exceptions.NotLoadedException;

/** The strong model class EPMTask, with the typed accessors the library calls. */
public class EPMTask extends WorkspaceObject {
	public EPMTask(Type type, String uid) {
		super(type, uid);
	}

	public String get_task_type() throws NotLoadedException {
		return stringValue("task_type");
	}

	public EPMTask[] get_fnd0StartedTasks() throws NotLoadedException {
		return referenceValues("fnd0StartedTasks", EPMTask.class);
	}

	public ModelObject[] get_signoff_attachments() throws NotLoadedException {
		return referenceValues("signoff_attachments", ModelObject.class);
	}

	public User get_fnd0Performer() throws NotLoadedException {
		return (User) referenceValue("fnd0Performer");
	}

	public ModelObject[] get_target_attachments() throws NotLoadedException {
		return referenceValues("target_attachments", ModelObject.class);
	}
}
