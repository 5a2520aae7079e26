/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.services.strong.core._2008_06;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;

/** Data structures of the DataManagement service, 2008-06 release. */
public class DataManagement {
	public static class CreateIn {
		public String clientId = "";
		public CreateInput data = new CreateInput();
	}

	/** The type to create, its property values by kind, and inputs of compound objects such as "revision". */
	public static class CreateInput {
		public String boName = "";
		public Map<String, String> stringProps = new HashMap<String, String>();
		public Map<String, Double> doubleProps = new HashMap<String, Double>();
		public Map<String, BigInteger> intProps = new HashMap<String, BigInteger>();
		public Map<String, Calendar> dateProps = new HashMap<String, Calendar>();
		public Map<String, CreateInput[]> compoundCreateInput = new HashMap<String, CreateInput[]>();
	}

	public static class CreateResponse {
		public CreateOut[] output = new CreateOut[0];
		public ServiceData serviceData;
	}

	/** The objects created for one input; for an item: item, item master form, revision, revision master form. */
	public static class CreateOut {
		public ModelObject[] objects = new ModelObject[0];
	}
}
