/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.services.strong.core._2006_03;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.Group;
import com.teamcenter.soa.client.model.strong.User;

/** Data structures of the DataManagement service, 2006-03 release. */
public class DataManagement {
	/** A GRM relation to create or delete. */
	public static class Relationship {
		public String clientId = "";
		public String relationType = "";
		public ModelObject primaryObject;
		public ModelObject secondaryObject;
	}

	public static class CreateRelationsResponse {
		public ServiceData serviceData;
	}

	/** A new owner and group for an object. */
	public static class ObjectOwner {
		public ModelObject object;
		public User owner;
		public Group group;
	}
}
