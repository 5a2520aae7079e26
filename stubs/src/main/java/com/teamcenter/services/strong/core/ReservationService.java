/* Stand-in for the Teamcenter SOA client library and server, written for this project: not Siemens code. */
package com.teamcenter.services.strong.core;

import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;

/** Check-in of reserved objects. */
public class ReservationService {
	private ReservationService() {
	}

	public static ReservationService getService(Connection connection) {
		return new ReservationService();
	}

	/** Clears checked_out on each object. */
	public ServiceData checkin(ModelObject[] objects) {
		ServiceData sd = new ServiceData();
		for (ModelObject mo : objects) {
			mo.setStoredValue("checked_out", null);
		}
		return sd;
	}
}
