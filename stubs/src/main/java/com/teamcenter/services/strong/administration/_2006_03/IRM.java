/* Stand-in for the Teamcenter SOA client library and server, written for this project: not Siemens code. */
package com.teamcenter.services.strong.administration._2006_03;

import com.teamcenter.soa.client.model.ModelObject;

/** Data structures of the IRM (access) service, 2006-03 release. */
public class IRM {
	/** The privileges to grant on one object. */
	public static class PrivilegeSettingInput {
		public ModelObject object;
		public String[] grant = new String[0];
	}
}
