/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.services.strong.core._2006_03;

import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.User;

/** Data structures of the Session service, 2006-03 release. */
public class Session {
	public static class LoginResponse {
		public User user;
		public ServiceData serviceData;
	}
}
