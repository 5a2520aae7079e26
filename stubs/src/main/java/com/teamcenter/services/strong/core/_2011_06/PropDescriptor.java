/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.services.strong.core._2011_06;

import java.util.LinkedHashMap;
import java.util.Map;

import com.teamcenter.soa.client.model.ServiceData;

/** Data structures of the PropDescriptor service, 2011-06 release. */
public class PropDescriptor {
	public static class AttachedPropDescsResponse {
		public Map<String, PropDescOutput2[]> inputTypeNameToPropDescOutput = new LinkedHashMap<String, PropDescOutput2[]>();
		public ServiceData serviceData;
	}

	public static class PropDescOutput2 {
		public String propName;
		public PropDesc propertyDesc;
	}

	/** Whether the property may be set, and its value type (2 date, 3 double, 5 int, 8 string, 9 reference or list). */
	public static class PropDesc {
		public boolean isModifiable;
		public int propValueType;
	}
}
