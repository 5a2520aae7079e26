/*
 * Wraps a Teamcenter BOMLine as a table of named properties, kept in two insertion-ordered maps
 * keyed by internal property name: one holds a display label, the other the loaded displayable
 * value. The constructor seeds both maps with a fixed column list and empty values. loadValue asks
 * DataManagementService to load the line, copies each listed property's displayable string into
 * the value map, and wraps the line's revision in a VFItemRevision that loads its own values.
 * setPolicy registers the same names plus bl_revision with ObjectPolicy, and loadValue(true) runs
 * it before loading. Static helpers test purchase levels and module groups against lists.
 */
package seldenor.soa.common.service;

import com.teamcenter.services.strong.core.DataManagementService;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.BOMLine;
import com.teamcenter.soa.exceptions.NotLoadedException;
import com.vinfast.connect.client.AppXSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seldenor.soa.common.define.Constant;

public class VFBOMLine extends VFBusinessObject  {
	
    private static final Logger LOGGER = LogManager.getLogger(VFLineItemRevision.class);
    /**
     * The key set of this map is the set of valid properties, because isValidProperty checks only
     * this map; setValue, getValue and the display-name methods reject any other name.
     */
    private LinkedHashMap<String,String> propertyAndDisplayName; 
    /**
     * Holds displayable strings read from the BOMLine; every entry starts as an empty string and
     * stays so until loadValue runs.
     */
    private LinkedHashMap<String,String> propertyAndValue;
    /**
     * While this is null, loadValue returns at once and loads nothing.
     */
    private BOMLine bomLine = null;
    /**
     * Built by loadValue from the line's bl_revision; stays null until then, and also when the
     * line has no revision.
     */
    private VFItemRevision vf4DesignRev = null;
    
    /**
     * Set only through setBOMLineUID; loadValue does not fill it from the BOMLine.
     */
    private String BOMLineUID;
    private String remarks;
    

	public String getBOMLineUID() {
		return BOMLineUID;
	}
	
    public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setBOMLineUID(String bOMLineUID) {
		BOMLineUID = bOMLineUID;
	}
	
   public LinkedHashMap<String, String> getPropertyAndDisplayName() {
		return propertyAndDisplayName;
	}

	private void setPropertyAndDisplayName(LinkedHashMap<String, String> propertyAndDisplayName) {
		this.propertyAndDisplayName = propertyAndDisplayName;
	}

	public LinkedHashMap<String, String> getPropertyAndValue() {
		return propertyAndValue;
	}

	private void setPropertyAndValue(LinkedHashMap<String, String> propertyAndValue) {
		this.propertyAndValue = propertyAndValue;
	}

	public BOMLine getBOMLine() {
		return bomLine;
	}

	/**
	 * The new line is assigned before values are reloaded, so if loadValue throws
	 * NotLoadedException the line stays replaced while the values may be partly stale.
	 */
	private void setBOMLine(BOMLine aBOMLine, boolean isNeedSetPolicy) throws NotLoadedException {
		this.bomLine = aBOMLine;
		loadValue(isNeedSetPolicy);
	}
	
	public VFItemRevision getVf4DesignRev() {
		return vf4DesignRev;
	}

	/**
	 * Each call builds a new VFItemRevision wrapper and loads it, passing the same isNeedSetPolicy
	 * flag through.
	 */
	private void setVf4DesignRev(ModelObject itemRev, boolean isNeedSetPolicy) throws NotLoadedException {
		this.vf4DesignRev = new VFItemRevision(itemRev);
		vf4DesignRev.loadValue(isNeedSetPolicy);
	}
	
	/**
	 * Nothing is fetched from the server here, so getValue returns empty strings until loadValue
	 * is called; the order of the makeNewProperty calls below fixes the iteration order of both
	 * maps and of the policy property list.
	 */
	public VFBOMLine(BOMLine aBOMline) {
		this.bomLine = aBOMline;
    	// Both maps must exist before the calls below, because makeNewProperty reads
    	// propertyAndDisplayName through isValidProperty.
    	propertyAndDisplayName = new LinkedHashMap<String,String>();
    	propertyAndValue = new LinkedHashMap<String,String>();
    	
    	// Each call adds one key to both maps with an empty value; a repeated key would only be
    	// logged, keeping the first label.
    	makeNewProperty("bl_level_starting_0", 			"Level",                   "");
        makeNewProperty("bl_indented_title", 			"BOM Line", 				"");
        makeNewProperty("VL5_module_group", 			"Module Group English", 	"");
        makeNewProperty("VL5_main_module", 				"Main Module English", 		"");
        makeNewProperty("VL5_module_name", 				"Module English", 			"");
        makeNewProperty("VL5_pos_id", 					"POS ID", 					"");
        makeNewProperty("VL5_change_index", 			"Change Index", 			"");
        makeNewProperty("bl_rev_vl5_make_buy", 			"Make/Buy", 				"");
        makeNewProperty("VL5_purchase_lvl_vf", 			"Purchase Level Vinfast", 	"");
        makeNewProperty("bl_item_item_id", 				"Item ID", 					"");
        makeNewProperty("bl_item_object_name", 			"Item Name", 				"");
        makeNewProperty("bl_rev_item_revision_id", 		"Revision", 				"");
        makeNewProperty("bl_sequence_no", 				"Find No", 					"");
        makeNewProperty("bl_quantity", 					"Quantity", 				"");
        makeNewProperty("bl_item_uom_tag", 				"Unit of Measured", 		"");
        makeNewProperty("vf4_catia_weight", 			"CAD Weight [g]/Part", 		"");
        makeNewProperty("vf4_measured_weight", 			"Measured Weight [g]/Part", "");
        makeNewProperty("vf4_estimated_weight", 		"Estimated Weight [g]/Part","");
        makeNewProperty("vf4_DsnRev_sor_name", 			"SOR Name", 				"");
        makeNewProperty("bl_rev_vf4_sor_number_rev", 	"SOR Number", 				"");
        makeNewProperty("bl_formula", 					"Variant Formula", 			"");
        makeNewProperty("bl_rev_release_statuses", 		"Item Revision Release Statuses", "");
        makeNewProperty("bl_rev_vl5_ref_num", 			"Reference Number", 		"");
        makeNewProperty("VL5_vehicle_type", 			"Vehicle Type", 			"");
        makeNewProperty("bl_rev_vl5_specbook_num", 		"Specbook Number", 			"");
        makeNewProperty("vf4_specbook_number", 			"[AUTO] Specbook Number", 	"");
        makeNewProperty("VF4_LNT_af_critical", 			"AFS Critical", 			"");
        makeNewProperty("bl_item_vf4_itm_after_sale_relevant", 	"AFS Relevant", 		"");
        makeNewProperty("VF4_AFS_Part_Volumne", 		"AFS Part Volume", "");
        makeNewProperty("vf4_DsnRev_donor_veh_type", 	"Donor Vehicle", "");
        makeNewProperty("bl_item_vf4_orginal_part_number", "ORGINAL PART NUMBER", "");
        makeNewProperty("VF3_module_group", "S&S Module Group English", "");
        makeNewProperty("VF3_module_name", "S&S Module Name", "");
        makeNewProperty("VF3_main_module", "S&S Main Module", "");
        makeNewProperty("vf3_reference_number_bl", "S&S Reference Number", "");
        makeNewProperty("VF3_vehicle_type_car", "S&S Vehicle Type", "");
        makeNewProperty("VF3_purchase_lvl_vf", "S&S Purchase Level", "");
        makeNewProperty("VF3_change_index", "S&S Change Index", "");
	}

	@Override
	public void loadValue(boolean isNeedSetPolicy) throws NotLoadedException {
		// With no line, existing values and vf4DesignRev are left as they are.
		if (this.getBOMLine() == null) return;
		
		// Set Policy
		if (isNeedSetPolicy) {
			// The policy is set before loadObjects so that the listed properties, and bl_revision
			// read below, are part of the load.
			this.setPolicy();
		}
		ServiceData sd = DataManagementService.getService(AppXSession.getConnection()).loadObjects(
				new String[] {
						this.getBOMLine().getUid()
					});
		// Partial errors are only logged; the loop still runs, and a property that did not load
		// can make getPropertyDisplayableValue throw NotLoadedException to the caller.
		if (sd.sizeOfPartialErrors() > 0) {
			LOGGER.error(new StringBuilder().append("[loadValue] Error: ").append( VFUtility.HanlderServiceData(sd)).toString());
		}
		
		// Walks the display-name map because its keys are the valid set, overwriting each value
		// with the server's displayable string.
		for (Map.Entry<String, String> entry : this.getPropertyAndDisplayName().entrySet()) {
			String value = this.getBOMLine().getPropertyDisplayableValue(entry.getKey());
			this.setValue(entry.getKey(),value);
		}
		// If the line has a revision it is wrapped and loaded, replacing any earlier vf4DesignRev;
		// if bl_revision is null the previous one is kept.
		ModelObject mo = this.getBOMLine().get_bl_revision();
		if (mo != null) {
			this.setVf4DesignRev( mo, isNeedSetPolicy);
		}
	}

	@Override
	public void setValue(String property, String value) {
		// Unknown names are logged and dropped, so new columns can only be added through
		// makeNewProperty.
		if (this.isValidProperty(property)) {
            this.propertyAndValue.put(property, value);
        } else {
            LOGGER.error(new StringBuilder().append("[VFBOMLine] Invalid property: ").append(property).toString());
        }		
	}

	@Override
	public String getValue(String property) {
		if (this.isValidProperty(property)) {
            return this.propertyAndValue.get(property);
        } else {
            LOGGER.error(new StringBuilder().append("[VFBOMLine] Invalid property: ").append(property).toString());
        }
		// Reached only for an unknown name; callers cannot tell this empty string apart from a
		// known property whose value is still empty.
		return "";
	}

	@Override
	public void setDisplayName(String property, String value) {
		// Changes only the label of an existing property; it cannot create one.
		if (this.isValidProperty(property)) {
            this.propertyAndDisplayName.put(property, value);
        } else {
            LOGGER.error(new StringBuilder().append("[VFBOMLine] Invalid property: ").append(property).toString());
        }		
	}

	@Override
	public String getDisplayName(String property) {
		if (this.isValidProperty(property)) {
            return this.propertyAndDisplayName.get(property);
        } else {
            LOGGER.error(new StringBuilder().append("[VFBOMLine] Invalid property: ").append(property).toString());
        }
		return "";
	}

	@Override
	public void makeNewProperty(String property, String displayName, String value) {		
		// A name counts as a duplicate when it already has a display name; then neither map
		// changes, so the first value and label stay.
		if (this.isValidProperty(property)) {
            LOGGER.error(new StringBuilder().append("[VFBOMLine] Duplicated property: ").append(property).toString());
        } else {
        	this.propertyAndValue.put(property, value);
            this.propertyAndDisplayName.put(property, displayName);
        }	
	}

	@Override
	public boolean isValidProperty(String property) {
		return this.propertyAndDisplayName.containsKey(property);
	}
	
	@Override
	public void setPolicy() {
		// Copies the keys in column order and adds bl_revision, which loadValue reads through
		// get_bl_revision but which is not a column.
		ArrayList<String> listProps = new ArrayList<String>(this.getPropertyAndDisplayName().keySet());
		listProps.add("bl_revision");
		ObjectPolicy.setPolicy("BOMLine", listProps);
	}

	public static boolean isPurchasePart(String purchaseLvl) {
		// Builds a new list from the constant array on each call; contains uses equals, so the
		// match is exact, case and spaces included.
		List<String> validLvl = new ArrayList<String>(Arrays.asList(Constant.VFWorkspaceObject.VALID_PURCHASE_LEVEL));
		if (validLvl.contains(purchaseLvl)) {
			return true;
		}
		return false;
	}
	
	public static boolean isAFSPurchasePart(String purchaseLvl) {
		// Same exact-match rule as isPurchasePart, checked against the after-sales purchase-level
		// list.
		List<String> validLvl = new ArrayList<String>(Arrays.asList(Constant.VFWorkspaceObject.VALID_PURCHASE_LEVEL_AFS));
		if (validLvl.contains(purchaseLvl)) {
			return true;
		}
		return false;
	}
	
	public static boolean isValidModuleGroup(String targetGroup, ArrayList<String> validGroups) {
		// validGroups must not be null, or contains throws NullPointerException; the match is an
		// exact equals on targetGroup.
		if (validGroups.contains(targetGroup)) {
			return true;
		}
		return false;
	}
}
