/* Stand-in for the Teamcenter SOA client library and server, written for this project: not Siemens code. */
package com.teamcenter.services.strong.core;

import java.util.ArrayList;
import java.util.List;

import com.teamcenter.services.strong.core._2007_06.PropDescriptor.PropDescInfo;
import com.teamcenter.services.strong.core._2011_06.PropDescriptor.AttachedPropDescsResponse;
import com.teamcenter.services.strong.core._2011_06.PropDescriptor.PropDesc;
import com.teamcenter.services.strong.core._2011_06.PropDescriptor.PropDescOutput2;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.StandInStore;
import com.teamcenter.soa.client.model.PropertyDescription;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.Type;

/** Property descriptors of types. */
public class PropDescriptorService {
	private final StandInStore store;

	private PropDescriptorService(Connection connection) {
		this.store = connection.getStore();
	}

	public static PropDescriptorService getService(Connection connection) {
		return new PropDescriptorService(connection);
	}

	/** One descriptor per requested name that the type has; an unknown type is a partial error. */
	public AttachedPropDescsResponse getAttachedPropDescs2(PropDescInfo[] inputs) {
		AttachedPropDescsResponse response = new AttachedPropDescsResponse();
		response.serviceData = new ServiceData();
		for (PropDescInfo in : inputs) {
			Type type = store.getType(in.typeName);
			if (type == null) {
				response.serviceData.addPartialError("The type " + in.typeName + " does not exist.");
				continue;
			}
			List<PropDescOutput2> outputs = new ArrayList<PropDescOutput2>();
			for (String name : in.propNames) {
				PropertyDescription desc = type.getPropDesc(name);
				if (desc == null)
					continue;
				PropDescOutput2 out = new PropDescOutput2();
				out.propName = name;
				out.propertyDesc = new PropDesc();
				out.propertyDesc.isModifiable = desc.isModifiable();
				out.propertyDesc.propValueType = desc.getType();
				outputs.add(out);
			}
			response.inputTypeNameToPropDescOutput.put(in.typeName, outputs.toArray(new PropDescOutput2[0]));
		}
		return response;
	}
}
