/* Stand-in for the carmaker's custom Integration service on its Teamcenter server, written for this project. */
package com.vf4.services.loose.custom;

import java.util.ArrayList;
import java.util.List;

import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.StandInStore;
import com.teamcenter.soa.client.model.ModelObject;
import com.vf4.services.loose.custom._2017_05.Integration.NominateSupplierInput;

/** The supplier nomination of sourcing parts. */
public class IntegrationService {
	private final StandInStore store;

	private IntegrationService(Connection connection) {
		this.store = connection.getStore();
	}

	public static IntegrationService getService(Connection connection) {
		return new IntegrationService(connection);
	}

	/**
	 * Writes the supplier code into vf4_supplier_code of every sourcing part (an object whose
	 * vf4_bom_vfPartNumber is the part number). False, with nothing written, for an empty code or
	 * a part number that has no sourcing part.
	 */
	public boolean nominateSupplierToSQP(NominateSupplierInput input) {
		if (input.supplierCode == null || input.supplierCode.isEmpty())
			return false;
		List<ModelObject> parts = new ArrayList<ModelObject>();
		for (String partNumber : input.vfPartNumbers) {
			boolean found = false;
			for (ModelObject mo : store.objects.values()) {
				if (partNumber.equals(mo.getStoredValue("vf4_bom_vfPartNumber"))) {
					parts.add(mo);
					found = true;
				}
			}
			if (!found)
				return false;
		}
		for (ModelObject mo : parts) {
			store.declare(mo.getTypeObject(), "vf4_supplier_code", "");
			mo.setStoredValue("vf4_supplier_code", input.supplierCode);
		}
		return true;
	}
}
