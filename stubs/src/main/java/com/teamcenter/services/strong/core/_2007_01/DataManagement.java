/* Stand-in for the Teamcenter SOA client library, written for this project: not Siemens code. */
package com.teamcenter.services.strong.core._2007_01;

/** Data structures of the DataManagement service, 2007-01 release. */
public class DataManagement {
	/** Property values as text, one entry for a single value. */
	public static class VecStruct {
		public String[] stringVec = new String[0];
	}
}
