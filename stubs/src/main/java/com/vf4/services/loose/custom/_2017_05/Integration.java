/* Stand-in for the carmaker's custom Integration service on its Teamcenter server, written for this project. */
package com.vf4.services.loose.custom._2017_05;

/** Data structures of the Integration service, 2017-05 release. */
public class Integration {
	/** A supplier code to nominate for part numbers. */
	public static class NominateSupplierInput {
		public String[] vfPartNumbers = new String[0];
		public String supplierCode = "";
	}
}
