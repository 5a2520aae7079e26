/* Stand-in for the Teamcenter SOA client library and server, written for this project: not Siemens code. */
package com.teamcenter.services.strong.administration;

import com.teamcenter.services.strong.administration._2012_09.PreferenceManagement.SetPreferencesAtLocationsIn;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.StandInStore;
import com.teamcenter.soa.client.model.ServiceData;

/** Preferences, kept by location and name. */
public class PreferenceManagementService {
	private final StandInStore store;

	private PreferenceManagementService(Connection connection) {
		this.store = connection.getStore();
	}

	public static PreferenceManagementService getService(Connection connection) {
		return new PreferenceManagementService(connection);
	}

	public ServiceData setPreferencesAtLocations(SetPreferencesAtLocationsIn[] inputs) {
		ServiceData sd = new ServiceData();
		for (SetPreferencesAtLocationsIn in : inputs)
			store.preferences.put(in.location.location + "/" + in.preferenceInputs.preferenceName, in.preferenceInputs.values);
		return sd;
	}
}
