/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.services.strong.core._2007_06;

/** Data structures of the PropDescriptor service, 2007-06 release. */
public class PropDescriptor {
	/** A type name and the property names whose descriptors are asked for. */
	public static class PropDescInfo {
		public String typeName = "";
		public String[] propNames = new String[0];
	}
}
