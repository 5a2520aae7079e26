/* Stand-in for the Teamcenter SOA client library and server, written for this project: not Siemens code. */
package com.teamcenter.services.strong.query._2006_03;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.ImanQuery;

/** Data structures of the SavedQuery service, 2006-03 release. */
public class SavedQuery {
	public static class GetSavedQueriesResponse {
		public SavedQueryObject[] queries = new SavedQueryObject[0];
		public ServiceData serviceData;
	}

	public static class SavedQueryObject {
		public ImanQuery query;
		public String name;
	}

	public static class ExecuteSavedQueryResponse {
		public int nFound;
		public ModelObject[] objects = new ModelObject[0];
		public ServiceData serviceData;
	}
}
