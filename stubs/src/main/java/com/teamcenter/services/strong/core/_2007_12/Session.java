/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.services.strong.core._2007_12;

/** Data structures of the Session service, 2007-12 release. */
public class Session {
	/** A named session state value. */
	public static class StateNameValue {
		public String name = "";
		public String value = "";
	}
}
