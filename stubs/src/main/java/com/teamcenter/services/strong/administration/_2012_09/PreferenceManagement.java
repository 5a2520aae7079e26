/* Stand-in for the Teamcenter SOA client library and server, written for this project: not Siemens code. */
package com.teamcenter.services.strong.administration._2012_09;

/** Data structures of the PreferenceManagement service, 2012-09 release. */
public class PreferenceManagement {
	public static class SetPreferences2In {
		public String preferenceName = "";
		public String[] values = new String[0];
	}

	/** Where a preference is set: User, Group, Role or Site. */
	public static class PreferenceLocation {
		public String location = "";
	}

	public static class SetPreferencesAtLocationsIn {
		public PreferenceLocation location = new PreferenceLocation();
		public SetPreferences2In preferenceInputs = new SetPreferences2In();
	}
}
