/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.services.strong.core._2007_09;

import com.teamcenter.services.strong.core._2007_06.DataManagement.RelationAndTypesFilter;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;

/** Data structures of the DataManagement service, 2007-09 release. */
public class DataManagement {
	public static class ExpandGRMRelationsPref2 {
		public RelationAndTypesFilter[] info = new RelationAndTypesFilter[0];
	}

	public static class ExpandGRMRelationsResponse2 {
		public ExpandGRMRelationsOutput2[] output = new ExpandGRMRelationsOutput2[0];
		public ServiceData serviceData;
	}

	/** The relations of one input object, one entry per relation type. */
	public static class ExpandGRMRelationsOutput2 {
		public ExpandGRMRelationsData2[] relationshipData = new ExpandGRMRelationsData2[0];
	}

	public static class ExpandGRMRelationsData2 {
		public ExpandGRMRelationship[] relationshipObjects = new ExpandGRMRelationship[0];
	}

	public static class ExpandGRMRelationship {
		public ModelObject otherSideObject;
	}
}
