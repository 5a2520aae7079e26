/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.services.strong.core._2007_06;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;

/** Data structures of the DataManagement service, 2007-06 release. */
public class DataManagement {
	/** A relation type and the type names of the other side; empty values match all. */
	public static class RelationAndTypesFilter {
		public String relationTypeName = "";
		public String[] otherSideObjectTypes = new String[0];
	}

	public static class WhereReferencedByRelationNameInfo {
		public ModelObject object;
		public RelationAndTypesFilter[] filter = new RelationAndTypesFilter[0];
	}

	public static class WhereReferencedByRelationNameResponse {
		public WhereReferencedByRelationNameOutput[] output = new WhereReferencedByRelationNameOutput[0];
		public ServiceData serviceData;
	}

	public static class WhereReferencedByRelationNameOutput {
		public WhereReferencedByRelationNameOutputInfo[] info = new WhereReferencedByRelationNameOutputInfo[0];
	}

	/** An object that holds the input object as secondary of a relation. */
	public static class WhereReferencedByRelationNameOutputInfo {
		public ModelObject referencer;
	}
}
