/*
 * Wraps a configuration rule model object and shows four of its properties as display strings with
 * labels, using two maps: the label map decides which keys are valid and the value map holds
 * loaded values. loadValue can register the policy, loads the rule from the server and copies each
 * registered property's displayable value into the value map.
 */
package seldenor.soa.common.service;

import com.teamcenter.services.strong.core.DataManagementService;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.exceptions.NotLoadedException;
import com.vinfast.connect.client.AppXSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class VFProductCfgRule
 * 
 *
 */
public class VFProductCfgRule extends VFBusinessObject {
	/**
	 * Its key set is the list of valid properties and the property list sent by setPolicy.
	 */
	private LinkedHashMap<String, String> propertyAndDisplayName;
	private LinkedHashMap<String, String> propertyAndValue;

	private ModelObject rule;

	private static final Logger LOGGER = LogManager.getLogger(VFProductCfgRule.class);

	/**
	 * Construct VFProductCfgRule
	 * 
	 * @param rule:
	 *            the model object
	 */
	public VFProductCfgRule(ModelObject rule) {
		// Both maps are created before makeNewProperty runs, since it writes to each of them.
		this.rule = rule;
		propertyAndDisplayName = new LinkedHashMap<String, String>();
		propertyAndValue = new LinkedHashMap<String, String>();
		// initialization of object property
		makeNewProperty("cfg0ApplicabilityCondition", "Applicability", "");
		makeNewProperty("cfg0ObjectId", "ID", "");
		makeNewProperty("cfg0SubjectCondition", "Subject", "");
		makeNewProperty("object_type", "Object Type", "");
	}

	@Override
	public void setValue(String property, String value) {
		// Unknown keys are logged and ignored, so values exist only for the four constructor
		// properties and any added through makeNewProperty.
		if (isValidProperty(property)) {
			propertyAndValue.put(property, value);
		} else {
			LOGGER.error("[setValue] Invalid property: " + property);
		}
	}

	@Override
	public String getValue(String property) {
		// Returns "" for unknown keys instead of null.
		if (isValidProperty(property)) {
			return propertyAndValue.get(property);
		} else {
			LOGGER.error("[getValue] Invalid property: " + property);
			return "";
		}
	}

	@Override
	public void setDisplayName(String property, String value) {
		if (isValidProperty(property)) {
			propertyAndDisplayName.put(property, value);
		} else {
			LOGGER.error("[setDisplayName] Invalid property: " + property);
		}
	}

	@Override
	public String getDisplayName(String property) {
		if (isValidProperty(property)) {
			return propertyAndDisplayName.get(property);
		} else {
			LOGGER.error("[getDisplayName] Invalid property: " + property);
			return "";
		}
	}

	/**
	 * Returns the live map rather than a copy, so changes made by the caller change this object's
	 * values.
	 */
	public LinkedHashMap<String, String> getMapPropertyValue() {
		return propertyAndValue;
	}

	public LinkedHashMap<String, String> getMapPropertyDisplayName() {
		return propertyAndDisplayName;
	}

	@Override
	public boolean isValidProperty(String property) {
		return propertyAndDisplayName.containsKey(property);
	}

	@Override
	public void makeNewProperty(String property, String displayName, String value) {
		// A duplicate key is logged and ignored, keeping its existing label and value.
		if (isValidProperty(property)) {
			LOGGER.error("[makeNewProperty] Duplicated property: " + property);
		} else {
			propertyAndValue.put(property, value);
			propertyAndDisplayName.put(property, displayName);
		}

	}

	@Override
	public void loadValue(boolean isNeedSetPolicy) throws NotLoadedException {
		// With no rule nothing is loaded and every value stays as the constructor set it, an empty
		// string.
		if (rule == null) {
			return;
		}
		if (isNeedSetPolicy) {
			setPolicy();
		}
		ServiceData sd = DataManagementService.getService(AppXSession.getConnection()).loadObjects(new String[] { rule.getUid() });
		// Partial errors are only logged and the copy loop still runs.
		if (sd.sizeOfPartialErrors() > 0) {
			LOGGER.error("[loadValue] Error: " + VFUtility.HanlderServiceData(sd));
		}
		for (Map.Entry<String, String> entry : getMapPropertyDisplayName().entrySet()) {
			String value = rule.getPropertyDisplayableValue(entry.getKey());
			setValue(entry.getKey(), value);
		}
	}

	@Override
	public void setPolicy() {
		// The Cfg0AbsRule policy asks for exactly the registered keys, so properties added through
		// makeNewProperty before this call are requested too.
		ArrayList<String> listProps = new ArrayList<String>(getMapPropertyDisplayName().keySet());
		ObjectPolicy.setPolicy("Cfg0AbsRule", listProps);
	}
}
