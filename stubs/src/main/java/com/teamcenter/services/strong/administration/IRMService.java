/* Stand-in for the Teamcenter SOA client library and server, written for this project: not Siemens code. */
package com.teamcenter.services.strong.administration;

import com.teamcenter.services.strong.administration._2006_03.IRM.PrivilegeSettingInput;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.StandInStore;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;

/** Grants privileges on objects to an accessor. */
public class IRMService {
	private final StandInStore store;

	private IRMService(Connection connection) {
		this.store = connection.getStore();
	}

	public static IRMService getService(Connection connection) {
		return new IRMService(connection);
	}

	/** Records each grant; a User accessor that the store does not hold is a partial error. */
	public ServiceData setPrivileges(PrivilegeSettingInput[] inputs, String accessorType, String accessorId) {
		ServiceData sd = new ServiceData();
		if (accessorType.equals("User")) {
			boolean known = false;
			for (ModelObject user : store.findObjects("User"))
				known |= accessorId.equals(user.getStoredValue("user_id"));
			if (!known) {
				sd.addPartialError("The user " + accessorId + " does not exist.");
				return sd;
			}
		}
		for (PrivilegeSettingInput in : inputs)
			for (String privilege : in.grant)
				store.privileges.add(in.object.getUid() + "|" + accessorType + "|" + accessorId + "|" + privilege);
		return sd;
	}
}
