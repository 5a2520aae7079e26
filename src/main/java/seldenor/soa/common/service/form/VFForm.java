/*
 * Wraps one Teamcenter form object as two string maps keyed by internal property name, one of
 * display labels and one of values, both seeded with four base properties. Subclasses register
 * further keys through makeNewProperty in their constructors, and the label map's key set decides
 * which properties are valid, which ones setPolicy requests and which ones loadValue reads. The
 * expected order is to construct, then call loadValue or setVFForm: these optionally set the
 * policy, load the object, copy each property's displayable text into the value map and derive
 * dateReleased. getUSDCostValue then converts a loaded cost value using a rate table that the
 * caller supplies.
 */
package seldenor.soa.common.service.form;

import com.teamcenter.services.strong.core.DataManagementService;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.exceptions.NotLoadedException;
import com.vinfast.connect.client.AppXSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seldenor.soa.common.define.Constant;
import seldenor.soa.common.service.ObjectPolicy;
import seldenor.soa.common.service.VFBusinessObject;
import seldenor.soa.common.service.VFUtility;

public class VFForm extends VFBusinessObject {
    /**
     * Its keys form the valid-property set that isValidProperty checks. makeNewProperty adds each
     * key here and to propertyAndValue together, so the two maps carry the same keys.
     */
    private HashMap<String, String> propertyAndDisplayName;
    private HashMap<String, String> propertyAndValue;
    private ModelObject vfForm;
    /**
     * Only loadValue sets this, parsed from the date_released text. It is null before the first
     * load and after a load that finds no release date.
     */
    private Date dateReleased;
    private static final Logger LOGGER = LogManager.getLogger(VFForm.class);

    /**
     * Both maps start with the same four keys and empty values, so getValue returns an empty
     * string for these until loadValue runs.
     */
    public VFForm(ModelObject mo) {
        this.vfForm = mo;
        this.propertyAndDisplayName = new HashMap<>();
        this.propertyAndDisplayName.put("object_name", "Name");
        this.propertyAndDisplayName.put("object_type", "Type");
        this.propertyAndDisplayName.put("date_released", "Date Released");
        this.propertyAndDisplayName.put("object_desc", "Description");
        this.propertyAndValue = new HashMap<>();
        this.propertyAndValue.put("object_name", "");
        this.propertyAndValue.put("object_type", "");
        this.propertyAndValue.put("date_released", "");
        this.propertyAndValue.put("object_desc", "");
    }

    public Date getDateReleased() {
        return this.dateReleased;
    }

    private void setDateReleased(Date dateReleased) {
        this.dateReleased = dateReleased;
    }

    public boolean isValidProperty(String property) {
        return this.propertyAndDisplayName.containsKey(property);
    }
    
    /**
     * Only existing keys are updated. An unknown property is logged and dropped, so a new key has
     * to be added through makeNewProperty.
     */
    public void setValue(String property, String value) {
        if (isValidProperty(property)) {
            this.propertyAndValue.put(property, value);
        } else {
            LOGGER.error(new StringBuilder("[setValue] Invalid property: ").append(property).toString());
        }
    }

    /**
     * An unknown property is logged and yields an empty string, which lets callers call isEmpty on
     * the result directly.
     */
    public String getValue(String property) {
        if (isValidProperty(property))
            return this.propertyAndValue.get(property);
        LOGGER.error(new StringBuilder("[getValue] Invalid property: ").append(property).toString());
        return "";
    }

    public void setDisplayName(String property, String value) {
        if (isValidProperty(property)) {
            this.propertyAndDisplayName.put(property, value);
        } else {
            LOGGER.error(new StringBuilder("[setDisplayName] Invalid property: ").append(property).toString());

        }
    }

    public String getDisplayName(String property) {
        if (isValidProperty(property))
            return this.propertyAndDisplayName.get(property);
        LOGGER.error(new StringBuilder("[getDisplayName] Invalid property: ").append(property).toString());

        return "";
    }

    /**
     * A property that already exists is logged and keeps its current label and value. Otherwise
     * the key goes into both maps.
     */
    public void makeNewProperty(String property, String displayName, String value) {
        if (isValidProperty(property)) {
            LOGGER.error(new StringBuilder("[makeNewProperty] Duplicated property: ").append(property).toString());
            return;
        } 
        this.propertyAndValue.put(property, value);
        this.propertyAndDisplayName.put(property, displayName);
    }

    /**
     * Passing true runs setPolicy, including any subclass override, before the load, so that every
     * registered key is fetched. A property that was not loaded surfaces as the NotLoadedException
     * that getPropertyDisplayableValue declares.
     */
    public void loadValue(boolean isNeedSetPolicy) throws NotLoadedException {
        if (getVFForm() == null)
            return;
        if (isNeedSetPolicy)
            setPolicy();
        DataManagementService dmService = DataManagementService.getService(AppXSession.getConnection());
        ServiceData sd = dmService.loadObjects(new String[] { getVFForm().getUid() });
        // Partial errors are only logged. The loop below still runs on whatever properties came
        // back.
        if (sd.sizeOfPartialErrors() > 0)
            LOGGER.error(new StringBuilder("[loadValue] Error: ").append(VFUtility.HanlderServiceData(sd)).toString());

        // Walks the label map's keys, so properties added by subclasses are refreshed along with
        // the base four, each replacing its stored value.
        for (Map.Entry<String, String> entry : getVFFormMapPropertyDisplayName().entrySet()) {
            String value = getVFForm().getPropertyDisplayableValue(entry.getKey());
            setValue(entry.getKey(), value);
        }
        // Month names are parsed in the default locale. If parsing fails, dateReleased keeps its
        // previous value; an object without a release date clears it.
        if (!getValue("date_released").isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
            Date date = null;
            try {
                date = sdf.parse(getValue("date_released"));
                setDateReleased(date);
            } catch (ParseException e1) {
                LOGGER.warn(new StringBuilder("[loadValue] Invalid date: ").append(getValue("date_released")).toString());

            }
        } else {
            setDateReleased(null);
        }
    }

    /**
     * Requests every registered key plus checked_out and release_status_list for the Form type.
     * The subclasses here override this only to pass their own type name.
     */
    public void setPolicy() {
        ArrayList<String> listProps = new ArrayList<>(getVFFormMapPropertyDisplayName().keySet());
        listProps.add("checked_out");
        listProps.add("release_status_list");
        ObjectPolicy.setPolicy("Form", listProps);
    }

    public void setName(String name) {
        this.propertyAndValue.put("object_name", name);
    }

    public String getName() {
        return this.propertyAndValue.get("object_name");
    }

    public ModelObject getVFForm() {
        return this.vfForm;
    }

    /**
     * mo is stored before loading, so if loadValue throws, this wrapper already points at the new
     * object while its values may still partly come from the old one.
     */
    public void setVFForm(ModelObject mo, boolean isNeedSetPolicy) throws NotLoadedException {
        this.vfForm = mo;
        loadValue(isNeedSetPolicy);
    }

    /**
     * Returns the live map rather than a copy, so edits made by the caller show up in getValue.
     */
    public HashMap<String, String> getVFFormMapPropertyValue() {
        return this.propertyAndValue;
    }

    /**
     * This is also the live map: a key put here becomes valid and is requested and loaded, but it
     * has no matching value entry.
     */
    public HashMap<String, String> getVFFormMapPropertyDisplayName() {
        return this.propertyAndDisplayName;
    }

    /**
     * Returns BLANK_COST_ALIAS when there is no form, the cost text is empty, or the table lacks a
     * "USD_" + currency key. Otherwise the cost is divided by the rate. Example: cost "1000",
     * currency "EUR" and USD_EUR mapped to "0.8" give 1000 / 0.8 = 1250.0. Non-numeric text in
     * either string throws NumberFormatException from Double.valueOf.
     */
    public double getUSDCostValue(String costProp, String currProp, LinkedHashMap<String, String> mapExchangeRate) {
        double costUSDValue = Constant.VFCost.BLANK_COST_ALIAS;
        if (getVFForm() != null && !getValue(costProp).isEmpty()) {
            if (mapExchangeRate.containsKey(new StringBuilder("USD_").append(getValue(currProp)).toString())) {
                double exRate = Double.valueOf(mapExchangeRate.get(new StringBuilder("USD_").append(getValue(currProp)).toString()));
                costUSDValue = Double.valueOf(getValue(costProp)) / exRate;
            } else {
            	LOGGER.error(new StringBuilder("[getUSDCostValue] Currency not in the list: ").append(getValue(currProp)).toString());
            } 
        } 
        return costUSDValue;
    }
}
