/*
 * Wraps one sourcing line-item revision as a map of property values and offers static operations
 * to find, create, relink, copy into and delete such line items through the SOA services. The
 * constructor registers the tracked properties; setPolicy tells the server which properties to
 * return, and loadValue then reads their display values and records the linked design revision.
 * findFirstlyLineItm picks a template line item for a part number, createCOPLineItm retargets its
 * values to another program, and createLineItem or createLineItem2 build a new item and revision
 * from those values before linking it, nominating the supplier, setting ownership and granting the
 * buyer access. The other statics query line items, refresh their relations to the latest part
 * revision, copy values from NEW to COP parts, or delete them.
 */
package seldenor.soa.common.service;

import com.teamcenter.services.strong.administration.IRMService;
import com.teamcenter.services.strong.administration._2006_03.IRM;
import com.teamcenter.services.strong.core.DataManagementService;
import com.teamcenter.services.strong.core.PropDescriptorService;
import com.teamcenter.services.strong.core.ReservationService;
import com.teamcenter.services.strong.core._2007_06.PropDescriptor;
import com.teamcenter.services.strong.core._2008_06.DataManagement;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ErrorStack;
import com.teamcenter.soa.client.model.ErrorValue;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.Item;
import com.teamcenter.soa.client.model.strong.ItemRevision;
import com.teamcenter.soa.client.model.strong.User;
import com.teamcenter.soa.exceptions.NotLoadedException;
import com.vf4.services.loose.custom.IntegrationService;
import com.vf4.services.loose.custom._2017_05.Integration;
import com.vinfast.connect.client.AppXSession;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Property values and display labels live in maps inherited from VFItemRevision, keyed by internal
 * property name, since setPolicy and createLineItem pass those keys straight to the server.
 */
public class VFLineItemRevision extends VFItemRevision{
	private static final Logger 					LOGGER = LogManager.getLogger(VFLineItemRevision.class);
	/**
	 * The wrapped line-item revision; it is null for the query-only instance built in
	 * findFirstlyLineItm, and loadValue then does nothing.
	 */
	private ModelObject 							vf4LineItmRev = null;
	/**
	 * Design revision found through VF4_Sourcing_Reference by loadValue; createLineItem links the
	 * newly created revision to it.
	 */
	private ModelObject								vf4DesignRev = null;
	private String remarks;
	
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	@SuppressWarnings("unused")
	public ModelObject getVf4LineItmRev() {
		return vf4LineItmRev;
	}
	/**
	 * Replacing the wrapped object reloads every property at once, so callers pass false when the
	 * policy is already registered to skip registering it again.
	 */
	private void setVf4LineItmRev(ModelObject vf4LineItmRev, boolean isNeedSetPolicy) throws NotLoadedException {
		this.vf4LineItmRev = vf4LineItmRev;
		loadValue(isNeedSetPolicy);
	}
	@SuppressWarnings("unused")
	public ModelObject getVf4DesignRev() {
		return vf4DesignRev;
	}
	public void setVf4DesignRev(ModelObject vf4DesignRev) {
		this.vf4DesignRev = vf4DesignRev;
	}

	/**
	 * A null argument is accepted: the properties are still registered with empty defaults, and
	 * loadValue returns early.
	 */
	public VFLineItemRevision(ModelObject srcLineItm) {
		super(srcLineItm);
		vf4LineItmRev = srcLineItm;
		// Only the properties registered here are requested by setPolicy, read by loadValue and
		// offered to createLineItem's descriptor lookup; each call gives the internal name, the
		// display label and an empty default.
		makeNewProperty("vf4_bom_vfPartNumber",			"VF Part Number",						"");
		makeNewProperty("vf4_platform_module",			"Sourcing Program",						"");
		makeNewProperty("vf4_buyer",					"Buyer",								"");
		makeNewProperty("vf4_cl",						"CL",									"");
		makeNewProperty("vf4_module_name",				"Module English",						"");
		makeNewProperty("vf4_module_group_bom",			"Module Group English",					"");
		makeNewProperty("vf4_main_module_bom",			"Main Module English",					"");
		makeNewProperty("vf4_purchasing_level",			"Purchase Level Vinfast",				"");
		makeNewProperty("vf4_bom_change_index",			"Change Index",							"");
		makeNewProperty("vf4_bmw_nominated_supplier",	"Award Supplier",						"");
		makeNewProperty("vf4_supplier_code",			"Supplier Code",						"");
		makeNewProperty("vf4_supplier_country",			"Supplier Country",						"");
		makeNewProperty("vf4_sor_actual_date",			"SOR - Actual date",					"");
		makeNewProperty("vf4_engineering_part_owner",	"Engineer",								"");
		makeNewProperty("vf4_manuf_location",			"Manufacturing Country",				"");
		makeNewProperty("vf4_incoterm_buyer_input",		"Incoterm - Buyer input",				"");
		makeNewProperty("vf4_incoterm",					"Incoterm - SAP input",					"");
		makeNewProperty("vf4_Supplier_logistic_cost",	"Supplier Logisistics Cost",			"");
		makeNewProperty("vf4_supplier_piece_cost_exw",	"Piece Cost Value Status",				"");
		makeNewProperty("vf4_piece_cost_status",		"Total Cost Status",					"");
		makeNewProperty("vf4_sched_agree_plan_d",		"Plan Date - Scheduling Agreement",		"");
		makeNewProperty("vf4_date4",					"Actual date - RFI to PR quote received",	"");
		makeNewProperty("vf4_sched_agree_actual_d",		"Actual Date - Scheduling Agreement",	"");
		makeNewProperty("vf4_sched_agreement",			"Scheduling Agreement#",				"");
		makeNewProperty("vf4_sched_agreement_status",	"Scheduling Agreement Status",			"");
		makeNewProperty("vf4_purchasing_comments",		"Purchasing General Comments",			"");
		makeNewProperty("vf4_piece_currency",			"Piece Cost Currency Status",			"");
		makeNewProperty("vf4_supplier_pkg_amount",		"Supplier Packaging Amount",			"");
		makeNewProperty("vf4_bl_unit_of_measure",		"Unit of Measure",						"");
		makeNewProperty("vf4_reference_number_bom",		"Reference Number",						"");
		makeNewProperty("vf4_bom_vehicle_type",			"Vehicle Type",							"");
		makeNewProperty("vf4_maturity_level",			"Maturity Level",						"");
		makeNewProperty("vf4_co_agreement_status",		"CO Agreement Status",					"");
		makeNewProperty("vf4_sr_actual_currency",		"SR Actual Currency",					"");
		makeNewProperty("vf4_sr_actual_piece_cost",		"SR Actual Piece Cost",					"");
		makeNewProperty("vf4_sr_edd_cost_currency",		"SR ED&D Cost Currency",				"");
		makeNewProperty("vf4_sr_edd_cost_value",		"SR ED&D Cost Value",					"");
		makeNewProperty("vf4_sr_tooling_invest_curr",		"SR Tooling Investment Currency",					"");
		makeNewProperty("vf4_sr_tooling_invest_value",	"SR Tooling Investment Value",					"");
		makeNewProperty("vf4_sap_edd_cost",				"SAP ED&D Cost Value",					"");
		makeNewProperty("vf4_sap_edd_cost_curr",		"SAP ED&D Cost Currency",				"");
		makeNewProperty("vf4_sap_tooling_cost",			"SAP Tooling Cost Value",				"");
		makeNewProperty("vf4_sap_tooling_curr",			"SAP Tooling Cost Currency",			"");
		makeNewProperty("vf4_sap_gross_price",			"SAP Piece Cost",							"");
		makeNewProperty("vf4_sap_gross_price_curr",		"SAP Piece Cost Currency",						"");
		makeNewProperty("vf4_cad_donor_veh",			"Donor Vehicle",						"");
		makeNewProperty("vf4_car_part_bo_type",			"Car Part BO Type",						"");
		makeNewProperty("vf4_eddorder",					"ED&D PO Order Number",					"");
		makeNewProperty("vf4_toolingorder",				"Tooling PO Order Number",				"");
		makeNewProperty("vf4_cost_approval_date",		"Cost Approval Date",					"");
		makeNewProperty("vf4_piece_cost_auto",			"Total Piece Cost",						"");
		makeNewProperty("vf4_part_name_vn_2",			"Part Name Vietnamese",					"");
		makeNewProperty("vf4_string10",					"ECR Number",							"");
		makeNewProperty("vf4_String11",					"ECN Number",							"");
		makeNewProperty("vf4_base_old_part_number",		"Base Old Part Number",					"");
		makeNewProperty("vf4_cad_weight",				"CAD Weight",							"");
		
		makeNewProperty("vf4_mpa_bail_agree_st",		"MPA Agreement Status",					"");
		makeNewProperty("vf4_clPlan_nda_signed",		"Plan Date NDA",						"");
		makeNewProperty("vf4_buyerPlan_NDASIGNED",		"Actual Date NDA",						"");
		makeNewProperty("vf4_plan_rfi",					"Plan Date RFI",						"");
		makeNewProperty("vf4_forecast_rfi_date",		"Forecast Date RFI",					"");
		makeNewProperty("vf4_actual_rfi",				"Actual Date RFI",						"");
		makeNewProperty("vf4_quote_received",			"Quote Received",						"");
		makeNewProperty("vf4_sourcing_recommendation",	"Sourcing Recommendation",				"");
		makeNewProperty("vf4_date2",					"Forecast Date Sourcing Recommendation",	"");
		makeNewProperty("vf4_sourcing_recommendAppr",	"Actual Date Sourcing Recommendation",	"");
		makeNewProperty("vf4_plan_award_supplier",		"Plan Date Supplier Award",				"");
		makeNewProperty("vf4_date3",					"Forecast Date Supplier Award",			"");
		makeNewProperty("vf4_actual_award_supplier",	"Actual Date Supplier Award",			"");
		
		makeNewProperty("vf4_string12",					"EDD Requirement",								"");
		makeNewProperty("vf4_ednd_order_plan_d",		"Plan Date EDD Order",					"");
		makeNewProperty("vf4_forcecast_date_ednd_ord",	"Forecast Date EDD Order",				"");
		makeNewProperty("vf4_actual_eddorder",			"Actual Date EDD Order",				"");
		makeNewProperty("vf4_ednd_contract_status",		"EDD Contract Status",					"");
		makeNewProperty("vf4_ednd_comment",				"EDD Comment",							"");
		
		
		makeNewProperty("vf4_String13",					"Tooling Requirement",								"");
		makeNewProperty("vf4_tooling_type",				"Tooling Type",							"");
		makeNewProperty("vf4_tool_order_release_plan",	"Tooling Order Release Pland",			"");
		makeNewProperty("vf4_forecastDateToolOrderRe",	"Forecast Date Tooling Order Release Plan",	"");
		makeNewProperty("vf4_actual_tooling_order",		"Actual Date Tooling Order",			"");
		makeNewProperty("vf4_refurbishment_value",		"Refurbishment Value",					"");
		makeNewProperty("vf4_string2",					"Refurbishment Tooling Currency",		"");
		makeNewProperty("vf4_sap_refur_tooling_cost",		"SAP Refurbishment Tooling Cost",			"");
		makeNewProperty("vf4_sap_refur_tooling_curr",		"SAP Refurbishment Tooling Currency",			"");
		makeNewProperty("vf4_string3",					"Refurbishment Tooling Order Number",	"");
		makeNewProperty("vf4_tooling_contract_status",	"Tooling Contract Status",				"");
		makeNewProperty("vf4_tooling_comment",			"Tooling Comment",						"");
		
		
		makeNewProperty("vf4_faci_order_number",		"Facility Order Number",				"");
		makeNewProperty("vf4_facility_invest_amt_2",	"Facility Investment",							"");
		makeNewProperty("vf4_facility_investment_cur",	"Facility Investment Currency",							"");
		makeNewProperty("vf4_sap_facility_cost",		"SAP Facility Cost",					"");
		makeNewProperty("vf4_sap_facility_curr",		"SAP Facility Currency",				"");
		makeNewProperty("vf4_piece_cost_2",				"Piece Cost",							"");
		
		makeNewProperty("vf4_is_proto_tooling_requ",	"Is Proto Tooling Required",			"");
		makeNewProperty("vf4_protiTooling_order",		"Proto Tooling Order Number",			"");
		makeNewProperty("vf4_proto_tooling_value_2",	"Proto Tooling Value",							"");
		makeNewProperty("vf4_soft_tooling_currency_t",	"Proto Tooling Currency",				"");
		makeNewProperty("vf4_proto_pi_price",			"Proto Piece Price",					"");
		makeNewProperty("vf4_string4",					"Proto Piece Price Currency",			"");
		makeNewProperty("vf4_proto_contract_status",	"Proto Contract Status",				"");
		
		makeNewProperty("vf4_piece_cost_target_2",		"Target Piece Cost",							"");
		makeNewProperty("vf4_tooling_cost_target_2",	"Target Tooling Cost",							"");
		makeNewProperty("vf4_edd_cost_target_2",		"Target EDD Cost",								"");
		makeNewProperty("vf4_isPieceCostInParentPart",	"Is Piece Cost in Parent Part",				"");
		makeNewProperty("vf4_isEDDCostInParentPart",	"Is EDD Cost In Parent Part",			"");
		makeNewProperty("vf4_edd_cost_parent_part",		"EDD Cost Parent Part",								"");
		makeNewProperty("vf4_isToolCostInParentPart",	"Is Tooling Cost In Parent Part",				"");
		makeNewProperty("vf4_tool_cost_parent_part",	"Tooling Cost Parent Part",								"");
		makeNewProperty("vf4_miscellaneous_cost2",		"Miscellaneous Cost",					"");
		
		makeNewProperty("vf4_pto1_order_method",		"PTO1 Order Method",					"");
		makeNewProperty("vf4_pto1_order",				"PTO1 Order",							"");
		makeNewProperty("vf4_double_1",					"SAP PTO1 Cost",						"");
		makeNewProperty("vf4_string_30",				"SAP PTO1 Cost Currency",				"");
		makeNewProperty("vf4_pto1_order_status",		"PTO1 Order Status",					"");
		makeNewProperty("vf4_pp_order_method",			"PP Order Method",						"");
		makeNewProperty("vf4_pp_order",					"PP Order",								"");
		makeNewProperty("vf4_pp_order_status",			"PP Order Status",						"");
		makeNewProperty("vf4_sap_pp_cost",				"SAP PP Cost",							"");
		makeNewProperty("vf4_sap_pp_curr",				"SAP PP Cost Currency",					"");
		makeNewProperty("vf4_ls_order_method",			"LS Order Method",						"");
		makeNewProperty("vf4_ls_order",					"LS Order",								"");
		makeNewProperty("vf4_ls_order_status",			"LS Order Status",						"");
		makeNewProperty("vf4_double_2",					"LS SAP Cost",							"");
		makeNewProperty("vf4_string_31",				"LS SAP Currency",						"");
		makeNewProperty("vf4_date1",					"Forecast Date Quote Received",			"");
		makeNewProperty("vf4_actual_quote_received",	"Actual Date Quote Received",			"");
		
		makeNewProperty("vf4_tooling_order_2",			"Tooling Cost",						"");
		makeNewProperty("vf4_tooling_currency",			"Tooling Cost Currency",				"");
		makeNewProperty("vf4_eddorder_value_2",			"EDD Cost",						"");
		makeNewProperty("vf4_eddorder_currency",		"EDD Cost Currency",					"");
		
		makeNewProperty("vl5_specbook_num",				"Specbook Number",						"");
		makeNewProperty("vf4_critical",					"AFS Critical",							"");
		makeNewProperty("vf4_annual_volume",			"AFS Part Volume",						"");
		
	}
	@Override
	public void loadValue(boolean isNeedSetPolicy) throws NotLoadedException {
		// Without a wrapped object all values stay at their defaults and no server call is made.
		if(getVf4LineItmRev() == null) return;
		if(isNeedSetPolicy) setPolicy();
		
		// loadObjects refreshes the object so the displayable values read below reflect the server
		// state for the properties named in the current policy.
		ServiceData sd = DataManagementService.getService(AppXSession.getConnection()).loadObjects(new String[]{getVf4LineItmRev().getUid()});
		
		// Partial errors are only logged; the loop below still runs on whatever values the object
		// holds.
		if(sd.sizeOfPartialErrors() > 0) LOGGER.error("[loadValue] Error: "+VFUtility.HanlderServiceData(sd));
		
		// Stores the display form of every registered property, so dates and numbers arrive as
		// formatted text that createLineItem has to parse back into typed values.
		for(Map.Entry<String, String> entry : getMapPropertyDisplayName().entrySet()){
			String value = getVf4LineItmRev().getPropertyDisplayableValue(entry.getKey());
			setValue(entry.getKey(), value);
		}
		
		// Looks for a VF4_DesignRevision primary on VF4_Sourcing_Reference; only the first hit is
		// kept, and with no hit vf4DesignRev keeps its previous value.
		ModelObject[] mo = GetPrimaryObjectByRelationName(AppXSession.getConnection(), getVf4LineItmRev(), "VF4_DesignRevision", "VF4_Sourcing_Reference");
		if(mo != null && mo.length > 0){
			setVf4DesignRev(mo[0]);
		}
	}
	@Override
	public void setPolicy() {
		// checked_out and items_tag are added beyond the registered properties because delete
		// reads them through get_checked_out and get_items_tag.
		ArrayList<String> listProps = new ArrayList<String>(getMapPropertyDisplayName().keySet());
		listProps.add("checked_out");
		listProps.add("items_tag");
		ObjectPolicy.setPolicy("VF4_line_itemRevision", listProps);
		// The same list is reused for the second policy, so it is emptied first.
		listProps.clear();
		// default_group on User lets createLineItem read the new owner's group through
		// get_default_group.
		listProps.add("default_group");
		ObjectPolicy.setPolicy("User", listProps);
	}
	/**
	 * Chooses the line item to copy for a part number: NEW-type results (NEW, OTS, OTS MOD) take
	 * priority over COP results, and returns null when nothing qualifies or a call fails.
	 */
	public static VFLineItemRevision findFirstlyLineItm(String partID, Connection connection) throws NotLoadedException{
		// Query-only instance: it registers the policy once and later receives the chosen
		// revision, which setVf4LineItmRev loads without setting the policy again.
		VFLineItemRevision sourcing1st = new VFLineItemRevision(null);
		sourcing1st.setPolicy();
		LinkedHashMap<String, String> queryInput = new LinkedHashMap<String, String>();
		queryInput.put("VF Part Number",partID);
		queryInput.put("Change Index", "COP");
		LinkedHashMap<String, String> queryInput2 = new LinkedHashMap<String, String>();
		queryInput2.put("VF Part Number",partID);
		// The semicolon-separated list is passed as one value of the Change Index field; COP rows
		// are requested by the other query.
		queryInput2.put("Change Index", "NEW;OTS;OTS MOD");
		String[] objectUID_NEW;
		String[] objectUID_COP;
		try {
			// Both queries run before any branch, even when the NEW-type result alone decides the
			// outcome.
			objectUID_NEW = VFUtility.ExecuteSavedQuery("Source Part", queryInput2, connection);
			objectUID_COP = VFUtility.ExecuteSavedQuery("Source Part", queryInput, connection);
			// A single NEW-type match is taken as is, without checking its program.
			if(objectUID_NEW.length == 1){
				ModelObject[] mo = VFItemRevision.getMOfromUID(objectUID_NEW, connection);
				sourcing1st.setVf4LineItmRev(mo[0], false);
				LOGGER.info("[findFirstlyLineItm2] Got NEW sourcing part: "+sourcing1st.getVf4LineItmRev().getUid()
					+"|program: "+sourcing1st.getValue("vf4_platform_module"));
				return sourcing1st;
			} else if(objectUID_NEW.length > 1){
				ModelObject[] mo = VFItemRevision.getMOfromUID(objectUID_NEW, connection);
				for (int i = 0; i < mo.length; i++) {
					//Pick the NEW part whose program is S&S or equals the CAD donor vehicle
					VFLineItemRevision rev = new VFLineItemRevision(mo[i]);
					rev.loadValue(false);
					if(rev.getValue("vf4_platform_module").compareToIgnoreCase("S&S") == 0){
						sourcing1st.setVf4LineItmRev(mo[i], false);
						LOGGER.info("[findFirstlyLineItm2] Got NEW sourcing part: "+sourcing1st.getVf4LineItmRev().getUid()
							+"|program: "+sourcing1st.getValue("vf4_platform_module"));
						return sourcing1st;
					} else if (rev.getValue("vf4_platform_module").compareToIgnoreCase(rev.getValue("vf4_cad_donor_veh")) == 0){
						sourcing1st.setVf4LineItmRev(mo[i], false);
						LOGGER.info("[findFirstlyLineItm2] Got NEW sourcing part: "+sourcing1st.getVf4LineItmRev().getUid()
							+"|program: "+sourcing1st.getValue("vf4_platform_module"));
						return sourcing1st;	
					}
				}
			} else if(objectUID_COP.length >= 1){
				ModelObject[] mo = VFItemRevision.getMOfromUID(objectUID_COP, connection);
				for (int i = 0; i < mo.length; i++) {
					//Pick the COP part whose program equals the CAD donor vehicle or is S&S
					VFLineItemRevision rev = new VFLineItemRevision(mo[i]);
					rev.loadValue(false);
					if (rev.getValue("vf4_platform_module").compareToIgnoreCase(rev.getValue("vf4_cad_donor_veh")) == 0){
						sourcing1st.setVf4LineItmRev(mo[i], false);
						LOGGER.info("[findFirstlyLineItm2] Got NEW sourcing part: "+sourcing1st.getVf4LineItmRev().getUid()
							+"|program: "+sourcing1st.getValue("vf4_platform_module"));
						return sourcing1st;	
					}else if(rev.getValue("vf4_platform_module").compareToIgnoreCase("S&S") == 0){
						sourcing1st.setVf4LineItmRev(mo[i], false);
						LOGGER.info("[findFirstlyLineItm2] Got NEW sourcing part: "+sourcing1st.getVf4LineItmRev().getUid()
							+"|program: "+sourcing1st.getValue("vf4_platform_module"));
						return sourcing1st;
					}
				}
			}
			
		} catch (Exception e) {
			LOGGER.error("[findFirstlyLineItm] Exception: "+e.toString());
		}
		LOGGER.error("[findFirstlyLineItm] Could not find NEW sourcing part of COP part: "+partID);
		return null;
	}
	
	/**
	 * Returns the line items matching a part number and sourcing program whose VF part number
	 * passes the length and code filter; the list is empty when the query yields nothing or fails
	 * early.
	 */
	public static ArrayList<VFLineItemRevision> executeSourcePartQuery(String stProgram, String partID, Connection connection){
		ArrayList<VFLineItemRevision> output = new ArrayList<VFLineItemRevision>();
		try {
			LinkedHashMap<String, String> queryInput = new LinkedHashMap<String, String>();
			queryInput.put("VF Part Number", partID);
			queryInput.put("Sourcing Program", stProgram);
			ModelObject[] mo = VFUtility.ExecuteSavedQuery3("Source Part", queryInput, connection);
			if(mo != null){
				for (int i = 0; i < mo.length; i++) {
					VFLineItemRevision aSourcePart = new VFLineItemRevision(mo[i]);
					// Only the first load registers the property policy; later loads reuse it.
					if(i == 0) aSourcePart.loadValue(true); else aSourcePart.loadValue(false);
					String idValue = aSourcePart.getValue("vf4_bom_vfPartNumber");
					// Keeps part numbers of at most 11 characters that contain none of the listed
					// codes; a 12-character number, or an 11-character one containing SUB, is
					// dropped.
					if(idValue.length() <= 11 
							&& !idValue.contains("COI") 
							&& !idValue.contains("BLN") 
							&& !idValue.contains("CON")
							&& !idValue.contains("TWB")
							&& !idValue.contains("FAB")
							&& !idValue.contains("PVC")
							&& !idValue.contains("TUB")
							&& !idValue.contains("WRE")
							&& !idValue.contains("SUB")
							&& !idValue.contains("THR")){
						output.add(aSourcePart);
					}
				}
				return output;
			}
		} catch (Exception e) {
			LOGGER.error("[executeSourcePartQuery] Exception: "+e.toString());
		}
		return output;
	}
	/**
	 * Same query and loading as executeSourcePartQuery but every result is kept, with no
	 * part-number filter.
	 */
	public static ArrayList<VFLineItemRevision> executeSourcePartQuery2(String stProgram, String partID, Connection connection){
		ArrayList<VFLineItemRevision> output = new ArrayList<VFLineItemRevision>();
		try {
			LinkedHashMap<String, String> queryInput = new LinkedHashMap<String, String>();
			queryInput.put("VF Part Number", partID);
			queryInput.put("Sourcing Program", stProgram);
			ModelObject[] mo = VFUtility.ExecuteSavedQuery3("Source Part", queryInput, connection);
			if(mo != null){
				for (int i = 0; i < mo.length; i++) {
					VFLineItemRevision aSourcePart = new VFLineItemRevision(mo[i]);
					if(i == 0) aSourcePart.loadValue(true); else aSourcePart.loadValue(false);
					output.add(aSourcePart);
				}
				return output;
			}
		} catch (Exception e) {
			LOGGER.error("[executeSourcePartQuery] Exception: "+e.toString());
		}
		return output;
	}
	/**
	 * Creates a new line item and revision from the template's values and returns 0 on success or
	 * 1 on any failure; steps after the item is created keep running after a failure, so 1 can
	 * come back with the new objects already on the server.
	 */
	public static int createLineItem(VFLineItemRevision firslyLineItm, String boName, Connection connection){
		// Set to 1 without returning once the objects exist, so supplier, ownership and buyer
		// steps are all still attempted.
		int isOK = 0;
		try {
			String vfPartNumber = firslyLineItm.getMapPropertyValue().get("vf4_bom_vfPartNumber");
			String program = firslyLineItm.getMapPropertyValue().get("vf4_platform_module");
			LOGGER.info("[createLineItem] Create line item: "+vfPartNumber+"|sourcing program: "+program);
			LinkedHashMap<String, String> queryInput = new LinkedHashMap<String, String>();
			queryInput.put("VF Part Number", vfPartNumber);
			queryInput.put("Sourcing Program", program);
			// A hit for the same part number and program means a line item already exists; nothing
			// is created and 1 is returned.
			ModelObject moSourcing = VFUtility.ExecuteSavedQuery2("Source Part", queryInput, connection);
			if(moSourcing == null){
				DataManagementService dmService = DataManagementService.getService(connection);
				DataManagement.CreateIn itemDef = new DataManagement.CreateIn();
				itemDef.clientId = "1";
				itemDef.data.boName = boName;
				
				//add item name
				itemDef.data.stringProps.put("object_name", firslyLineItm.getMapPropertyValue().get("object_name"));
				
				// Create the PropertyDescriptorInfo object
				PropDescriptor.PropDescInfo propDescInfo = new PropDescriptor.PropDescInfo();
				// Descriptors are read for the revision type, e.g. boName VF4_line_item gives
				// VF4_line_itemRevision, the type named in setPolicy.
				propDescInfo.typeName = boName.concat("Revision").trim();

				// Assign property name list
				String[] propNames = new String[firslyLineItm.getMapPropertyDisplayName().size()];
				// Only registered property names are asked for, so mapPropDesc holds descriptors
				// for exactly those names.
				firslyLineItm.getMapPropertyDisplayName().keySet().toArray(propNames);
				propDescInfo.propNames = propNames;

				// Call overlayed method of PropertyDescriptor service
				PropDescriptorService propDescService = PropDescriptorService.getService(connection);
				com.teamcenter.services.strong.core._2011_06.PropDescriptor.AttachedPropDescsResponse res = propDescService.getAttachedPropDescs2(new PropDescriptor.PropDescInfo[]{propDescInfo});
				if(res.serviceData.sizeOfPartialErrors() > 0){
					LOGGER.error("[createLineItem] "+VFUtility.HanlderServiceData(res.serviceData));
					return 1;
				}
				Collection<com.teamcenter.services.strong.core._2011_06.PropDescriptor.PropDescOutput2[]> propDesc = res.inputTypeNameToPropDescOutput.values();
				LinkedHashMap<String, com.teamcenter.services.strong.core._2011_06.PropDescriptor.PropDesc> mapPropDesc = new LinkedHashMap<String, com.teamcenter.services.strong.core._2011_06.PropDescriptor.PropDesc>();
				// One type name was requested, so the first map value holds all its descriptors.
				com.teamcenter.services.strong.core._2011_06.PropDescriptor.PropDescOutput2[] aPropDesc2 = propDesc.iterator().next();
				for (int i = 0; i < aPropDesc2.length; i++) {
					mapPropDesc.put(aPropDesc2[i].propName, aPropDesc2[i].propertyDesc);
				}
				
				DataManagement.CreateInput itemRevisionDef = new DataManagement.CreateInput();
				itemRevisionDef.boName = boName.concat("Revision").trim();
				// Contrary to x4, if a property is a "Date", then the value inside the property is a java.util.Calendar; a String in the CreateInput object is not picked out;
				itemRevisionDef.stringProps.put("item_revision_id", "01");
				for(Map.Entry<String, String> entry : firslyLineItm.getMapPropertyValue().entrySet()){
					String key = entry.getKey();
					String value = entry.getValue();
					// Empty template values are not sent, leaving the server default, and
					// read-only properties are skipped so the create call does not reject them.
					if(value.isEmpty()) continue;
					if(!mapPropDesc.get(key).isModifiable) continue;
					int propType = mapPropDesc.get(key).propValueType;
					switch (propType) {
					case 2:
						//Date prop type
						if(!entry.getValue().isEmpty()){
							Calendar cal = Calendar.getInstance();
							// Display values from loadValue are parsed with this pattern; text in
							// another form throws ParseException, which the outer catch turns into
							// a return of 1 before anything is created.
							SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm");  
							cal.setTime(formatter.parse(entry.getValue()));
							itemRevisionDef.dateProps.put(key, cal);
						}
						break;
					case 3:
						// Double prop type
						if(VFUtility.isNumeric(value)) itemRevisionDef.doubleProps.put(key, Double.valueOf(value));
						break;
					case 5:
						// Integer prop type
						if(VFUtility.isNumeric(value)) itemRevisionDef.intProps.put(key, BigInteger.valueOf(Long.valueOf(value)));
						break;
					case 8:
						// String prop type
						itemRevisionDef.stringProps.put(key, value);
						break;
					default:
						// Other prop value types are passed as strings
						itemRevisionDef.stringProps.put(key, value);
						break;
					}
				}			
				// The revision input is nested under the item input so one createObjects call
				// makes both.
				itemDef.data.compoundCreateInput.put("revision", new DataManagement.CreateInput[]  {itemRevisionDef}  );

				DataManagement.CreateResponse response = dmService.createObjects(new DataManagement.CreateIn[] {itemDef});
				if(response.serviceData.sizeOfPartialErrors() > 0){
					LOGGER.error("[createLineItem] "+VFUtility.HanlderServiceData(response.serviceData));
					isOK = 1;
					return isOK;
				}
				DataManagement.CreateOut[] createOutResp = response.output;
				// The first returned object is taken as the item and the third as its revision;
				// the rest of the method relies on that order.
				ModelObject[] component = createOutResp[0].objects;
				ModelObject lineItem = component[0];
				ModelObject lineItemRev = component[2];
				if(firslyLineItm.getVf4DesignRev() != null){
					// Links the new revision to the template's design revision so both line items
					// point at the same design.
					CreateRelation(AppXSession.getConnection(), lineItemRev, firslyLineItm.getVf4DesignRev(), "VF4_Sourcing_Reference");
				}
				
				//Update supplier info
				String supplierCode = firslyLineItm.getValue("vf4_supplier_code");
				if(!supplierCode.isEmpty()){
					boolean resUpdateSupplier = VFLineItemRevision.updateSupplierInfo(new String[]{vfPartNumber}, supplierCode, AppXSession.getConnection());
					if(!resUpdateSupplier){
						LOGGER.error("[createLineItem] Cannot update supplier for part: "+vfPartNumber+"|"+supplierCode);
						isOK = 1;	
					}
				}
				
				//Set owner of item and itemRevision
				LinkedHashMap<String, String> queryInput2 = new LinkedHashMap<String, String>();
				// The template's owning_user value is looked up as a user ID; ownership of both
				// item and revision moves to that user and the user's default group.
				queryInput2.put("User ID",firslyLineItm.getMapPropertyValue().get("owning_user"));
				ModelObject moUser = VFUtility.ExecuteSavedQuery2("__WEB_find_user", queryInput2, connection);
				if(moUser != null){
					User username = (User) moUser;
					changeOwnershipModelObject(moUser, username.get_default_group(), lineItem, connection);
					changeOwnershipModelObject(moUser, username.get_default_group(), lineItemRev, connection);	
				}
				else {
					LOGGER.error("[createLineItem] Invalid user: "+firslyLineItm.getMapPropertyValue().get("owning_user"));
					isOK = 1;
				}
				
				//Set buyer privilege for item and itemRevision
				if(!firslyLineItm.getValue("vf4_buyer").isEmpty()){
					String buyerID = getUserIDFromOSName(firslyLineItm.getValue("vf4_buyer"));
					if (!buyerID.isEmpty()) {			
						IRMService irmService = IRMService.getService(connection);
						IRM.PrivilegeSettingInput priviInput1 = new  IRM.PrivilegeSettingInput();
						priviInput1.object = lineItem;
						priviInput1.grant = new String[]{"WRITE", "READ"};

						IRM.PrivilegeSettingInput priviInput2 = new  IRM.PrivilegeSettingInput();
						priviInput2.object = lineItemRev;
						priviInput2.grant = new String[]{"WRITE", "READ"};

						ServiceData sd = null;
						try{
							// Grants WRITE and READ on both the item and the revision to the buyer
							// user.
							sd = irmService.setPrivileges(new IRM.PrivilegeSettingInput[]{priviInput1, priviInput2}, "User", buyerID);
						}catch(Exception ex){
							LOGGER.error("[createLineItem] Invaid user: "+firslyLineItm.getValue("vf4_buyer"));
							//Rollback buyer value
							LinkedHashMap<String, String> inputData = new LinkedHashMap<String, String>();
							inputData.put("vf4_buyer", "");
							// On failure the buyer value on the new revision is cleared so it does
							// not name a user without access.
							updateItemRevision(vfPartNumber, component[2], inputData);	
							isOK = 1;
						}
						if(sd != null && sd.sizeOfPartialErrors() > 0){
							LOGGER.error("[createLineItem] Exception: "+VFUtility.HanlderServiceData(sd));
							
							//Rollback buyer value
							LinkedHashMap<String, String> inputData = new LinkedHashMap<String, String>();
							inputData.put("vf4_buyer", "");
							updateItemRevision(vfPartNumber, component[2], inputData);
							
							isOK = 1;
						}
					} else {
						LOGGER.error("[createLineItem] Wrong format buyer value: "+firslyLineItm.getValue("vf4_buyer"));
						isOK = 1;
					}
				}
			} else {
				// Existing line item for this part and program; reported as a failure.
				LOGGER.error("[createLineItem] Sourcing existed: "+vfPartNumber);
				return 1;
			}
		} catch (Exception ex) {
			// Any exception, including date parsing before creation, returns 1; objects already
			// created stay on the server.
			LOGGER.error("[createLineItem] Exception: "+ex.toString());
			return 1;
		}
		return isOK;
	}
	/**
	 * Builds a COP line item for another program from the template chosen by findFirstlyLineItm;
	 * returns 1 when no template exists, otherwise the result of createLineItem.
	 */
	public static int createCOPLineItm(String vfPartNumber, String boName, String carProgram, Connection connection) throws NotLoadedException{
		VFLineItemRevision firslyLineItm = findFirstlyLineItm(vfPartNumber, connection);
		if(firslyLineItm == null) return 1;
		LOGGER.info("[createCOPLineItm] Replicate sourcing part from: "+vfPartNumber+"|"+firslyLineItm.getValue("vf4_platform_module"));
		// Overriding the program before createLineItem makes its existence check look for the
		// target program, not the template's.
		firslyLineItm.setValue("vf4_platform_module", carProgram);
		firslyLineItm.setValue("vf4_bom_change_index", "COP");
		firslyLineItm.setValue("vf4_purchasing_level", "P");
		return createLineItem(firslyLineItm, boName, connection);
	}
	// Returns the user ID written in parentheses, or an empty string
	private static String getUserIDFromOSName(String osName){
		String userID = "";
		// Example: Some Name (u123) gives u123; without both parentheses the result is empty,
		// which createLineItem treats as a wrong format.
		if (osName.contains("(") && osName.contains(")")){
			userID = osName.substring(osName.indexOf("(") + 1, osName.indexOf(")"));		
		}
		return userID;
	}
	public static boolean updateSupplierInfo(String[] partNumbers, String supplierCode, Connection connection) {
		// A 7-character code is left-padded to 10 characters, e.g. 1234567 becomes 0001234567;
		// codes of any other length are sent unchanged.
		if(supplierCode.length() == 7) supplierCode = "000"+supplierCode;
		Integration.NominateSupplierInput supplierInput = new Integration.NominateSupplierInput();
		supplierInput.vfPartNumbers = partNumbers;
		supplierInput.supplierCode = supplierCode;
		IntegrationService is = IntegrationService.getService(connection);
		// The boolean from nominateSupplierToSQP is returned as is; createLineItem treats false as
		// failure.
		return is.nominateSupplierToSQP(supplierInput);
	}
	/**
	 * For each sourcing line item that has a BOM line with the same part ID, removes relations
	 * from outdated car-part revisions and links the line item to the latest revision of the car
	 * part.
	 */
	public static void refreshSourcingRelation(LinkedHashMap<String, VFBOMLine> lsBOMLineItem, LinkedHashMap<String, VFLineItemRevision> sourcingItems, String relationName) {
		DataManagementService dms = DataManagementService.getService(AppXSession.getConnection());
		try {
			for (Map.Entry<String, VFLineItemRevision> entry : sourcingItems.entrySet()) {
				String partID = entry.getKey();
				VFLineItemRevision sourcingRev = entry.getValue();
				ModelObject latestRev = null;
				Item carItem = null;
				String latestRevNum = "";
				
				boolean isNeededCreateRelation = true;
				// Sourcing parts with no BOM line under the same part ID are left untouched.
				if(lsBOMLineItem.containsKey(partID)){
					// The car item is reached through the BOM line's design revision, and loaded
					// before its latest revision is asked for.
					carItem = ((ItemRevision) lsBOMLineItem.get(partID).getVf4DesignRev().getItemRevision()).get_items_tag();
					VFItemRevision.vfLoadObject(new String[]{carItem.getUid()}, AppXSession.getConnection());
					latestRev = VFItemRevision.getLatestRevision(carItem, AppXSession.getConnection());
					// With no latest revision, latestRevNum stays empty, so every referencer found
					// below is treated as outdated and no new relation is created.
					if (latestRev != null)
						latestRevNum = latestRev.getPropertyDisplayableValue("item_revision_id");
					
					com.teamcenter.services.strong.core._2007_06.DataManagement.RelationAndTypesFilter src_filter = new com.teamcenter.services.strong.core._2007_06.DataManagement.RelationAndTypesFilter();
					src_filter.relationTypeName = relationName;			

					com.teamcenter.services.strong.core._2007_06.DataManagement.WhereReferencedByRelationNameInfo relaInfo = new com.teamcenter.services.strong.core._2007_06.DataManagement.WhereReferencedByRelationNameInfo();

					relaInfo.object = sourcingRev.getVf4LineItmRev();
					relaInfo.filter = new com.teamcenter.services.strong.core._2007_06.DataManagement.RelationAndTypesFilter[] {src_filter};
					// Asks for objects that reference the sourcing revision directly through
					// relationName, at a depth of one level.
					com.teamcenter.services.strong.core._2007_06.DataManagement.WhereReferencedByRelationNameResponse response = dms.whereReferencedByRelationName(new com.teamcenter.services.strong.core._2007_06.DataManagement.WhereReferencedByRelationNameInfo[] {relaInfo}, 1);
		
					com.teamcenter.services.strong.core._2007_06.DataManagement.WhereReferencedByRelationNameOutput[] output = response.output;
		
					//loop through the primary objects to get the input components
					for (int inx = 0; inx < output.length; inx++)
					{
						// Any output means a relation already exists, so creation is suppressed
						// unless an outdated one is removed below.
						isNeededCreateRelation = false;
						com.teamcenter.services.strong.core._2007_06.DataManagement.WhereReferencedByRelationNameOutputInfo[] targetinfo = output[inx].info;
						for (int count = 0; count < targetinfo.length; count++)
						{
							ModelObject carPartRev	= targetinfo[count].referencer;
							if(carPartRev == null) continue;
							String currentRevision = carPartRev.getPropertyDisplayableValue("item_revision_id");
							// Example: latest revision 03 and a referencer at 02 deletes that
							// relation and re-enables creation; a referencer already at 03 is kept
							// and no new relation is made.
							if(latestRevNum.compareToIgnoreCase(currentRevision) != 0){
								//Delete old rela and create new rela
								com.teamcenter.services.strong.core._2006_03.DataManagement.Relationship rela = new com.teamcenter.services.strong.core._2006_03.DataManagement.Relationship();
								rela.clientId = "1";
								rela.primaryObject = carPartRev;
								rela.secondaryObject = sourcingRev.getVf4LineItmRev();
								rela.relationType = relationName;
								ServiceData sdDelete = dms.deleteRelations(new com.teamcenter.services.strong.core._2006_03.DataManagement.Relationship[] {rela});
								isNeededCreateRelation = true;
								if(sdDelete.sizeOfPartialErrors() > 0){
									// Only the error values of the last partial error are logged,
									// and processing continues with the next referencer.
									ErrorStack errorStack = sdDelete.getPartialError(sdDelete.sizeOfPartialErrors()-1);
									ErrorValue[] errorValue = errorStack.getErrorValues();
									for(ErrorValue er : errorValue){
										LOGGER.error("[refreshSourcingRelation] Exception: "+er.getMessage());
									}
								}
							}
						}			
					}
					
					// The relation created here is always VF4_Sourcing_Reference, whatever
					// relationName was used for the lookup and deletion.
					if(latestRev != null && isNeededCreateRelation){
						LOGGER.info("[refreshSourcingRelation] Refreshing relation: "+partID);
						CreateRelation(AppXSession.getConnection(), sourcingRev.getVf4LineItmRev(), latestRev, "VF4_Sourcing_Reference");
					}
				}
			}
		} catch (NotLoadedException e) {
			LOGGER.info("[refreshSourcingRelation] Exception: "+e.toString());
		}
	}
	/**
	 * For each COP part, finds the NEW part with the same VF part number, fills the caller's
	 * prop2ValueNeedCopy map with the NEW part's values and writes that map to the COP revision
	 * through updateItemRevision. The caller's map is changed in place, and properties the NEW
	 * part lacks keep whatever value the map already held.
	 */
	public static void copyDatafromCOPtoNEW(LinkedHashMap<String, VFLineItemRevision> listNEWPart, LinkedHashMap<String, VFLineItemRevision> listCOPPart, LinkedHashMap<String, String> prop2ValueNeedCopy) {
		for(VFLineItemRevision COPpart : listCOPPart.values()){
			String partNum = COPpart.getValue("vf4_bom_vfPartNumber");
			LOGGER.info("[copyDatafromCOPtoNEW] Processing: "+partNum);
			if(!listNEWPart.containsKey(partNum)){
				LOGGER.error("[copyDatafromCOPtoNEW] Cannot find NEW part of COP part: "+partNum);
				continue;
			}
			VFLineItemRevision NEWpart = listNEWPart.get(partNum);
			for(String property : prop2ValueNeedCopy.keySet()){
				if(NEWpart.isValidProperty(property)) {
					prop2ValueNeedCopy.put(property, NEWpart.getValue(property));
				} else {
					LOGGER.error("[copyDatafromCOPtoNEW] Property is not VALID to copy: "+property);
				}
				updateItemRevision(partNum, COPpart.getVf4LineItmRev(), prop2ValueNeedCopy);
			}	
		}
	}
	/**
	 * Deletes each given line item with its owning item and returns how many deletions reported no
	 * partial errors.
	 */
	public static int delete(VFLineItemRevision[] arrLineItem) throws Exception {
		int counter = 0;
		
		DataManagementService dmService = DataManagementService.getService(AppXSession.getConnection());
		ReservationService resService = ReservationService.getService(AppXSession.getConnection());
		try {
			for(int i = 0; i < arrLineItem.length; i++){
				ItemRevision sourcingRev = (ItemRevision)arrLineItem[i].getVf4LineItmRev();
				String partNum = arrLineItem[i].getValue("vf4_bom_vfPartNumber");
				String name = arrLineItem[i].getValue("object_name");
				LOGGER.info("[delete] Processing delete source part: "+partNum+" | "+"name: "+name);
				
				// A checked-out revision is checked in first so the delete is not blocked by the
				// reservation.
				if(sourcingRev.get_checked_out().equals("Y")){
					resService.checkin(new ModelObject[]{sourcingRev});
				}
				
				// Relations where the revision is the secondary object are removed for sourcing
				// reference, linked source parts and folder contents before the item itself is
				// deleted.
				VFItemRevision.RemoveRelationOnSecondaryObjectByRelationName(AppXSession.getConnection(), "VF4_Sourcing_Reference", sourcingRev);
				VFItemRevision.RemoveRelationOnSecondaryObjectByRelationName(AppXSession.getConnection(), "VF4_Linked_Source_Parts", sourcingRev);
				
				VFItemRevision.RemoveRelationOnSecondaryObjectByRelationName(AppXSession.getConnection(), "contents", sourcingRev);
				// Deleting the owning item rather than the revision removes the whole line item.
				ServiceData sdDelete = dmService.deleteObjects(new ModelObject[]{sourcingRev.get_items_tag()});
				if(sdDelete.sizeOfPartialErrors() > 0){
					ErrorStack errorStack = sdDelete.getPartialError(sdDelete.sizeOfPartialErrors()-1);
					ErrorValue[] errorValue = errorStack.getErrorValues();
					for(ErrorValue er : errorValue){
						LOGGER.error("[delete] Exception: "+er.getMessage());
					}
				} else {
					// Only deletions without partial errors are counted; failed ones are logged
					// and the loop goes on.
					counter++;
				}
			}
		} catch (NotLoadedException e) {
			LOGGER.error("[delete] Exception while deleting ST: "+e.toString());
		}
		
		return counter;
	}
	
	/**
	 * Same creation flow as createLineItem but returns an object: the new revision, the existing
	 * line item when one already matches, or null on failures before creation or on an exception.
	 */
	public static ModelObject createLineItem2(VFLineItemRevision firslyLineItm, String boName, Connection connection){
		ModelObject mo = null;
		try {
			String vfPartNumber = firslyLineItm.getMapPropertyValue().get("vf4_bom_vfPartNumber");
			String program = firslyLineItm.getMapPropertyValue().get("vf4_platform_module");
			LOGGER.info("[createLineItem] Create line item: "+vfPartNumber+"|sourcing program: "+program);
			LinkedHashMap<String, String> queryInput = new LinkedHashMap<String, String>();
			queryInput.put("VF Part Number", vfPartNumber);
			queryInput.put("Sourcing Program", program);
			ModelObject moSourcing = VFUtility.ExecuteSavedQuery2("Source Part", queryInput, connection);
			if(moSourcing == null){
				DataManagementService dmService = DataManagementService.getService(connection);
				DataManagement.CreateIn itemDef = new DataManagement.CreateIn();
				itemDef.clientId = "1";
				itemDef.data.boName = boName;
				
				//add item name
				itemDef.data.stringProps.put("object_name", firslyLineItm.getMapPropertyValue().get("object_name"));
				
				// Create the PropertyDescriptorInfo object
				PropDescriptor.PropDescInfo propDescInfo = new PropDescriptor.PropDescInfo();
				propDescInfo.typeName = boName.concat("Revision").trim();

				// Assign property name list
				String[] propNames = new String[firslyLineItm.getMapPropertyDisplayName().size()];
				firslyLineItm.getMapPropertyDisplayName().keySet().toArray(propNames);
				propDescInfo.propNames = propNames;

				// Call overlayed method of PropertyDescriptor service
				PropDescriptorService propDescService = PropDescriptorService.getService(connection);
				com.teamcenter.services.strong.core._2011_06.PropDescriptor.AttachedPropDescsResponse res = propDescService.getAttachedPropDescs2(new PropDescriptor.PropDescInfo[]{propDescInfo});
				if(res.serviceData.sizeOfPartialErrors() > 0){
					LOGGER.error("[createLineItem] "+VFUtility.HanlderServiceData(res.serviceData));
					// A descriptor lookup failure returns null before anything is created.
					return null;
				}
				Collection<com.teamcenter.services.strong.core._2011_06.PropDescriptor.PropDescOutput2[]> propDesc = res.inputTypeNameToPropDescOutput.values();
				LinkedHashMap<String, com.teamcenter.services.strong.core._2011_06.PropDescriptor.PropDesc> mapPropDesc = new LinkedHashMap<String, com.teamcenter.services.strong.core._2011_06.PropDescriptor.PropDesc>();
				com.teamcenter.services.strong.core._2011_06.PropDescriptor.PropDescOutput2[] aPropDesc2 = propDesc.iterator().next();
				for (int i = 0; i < aPropDesc2.length; i++) {
					mapPropDesc.put(aPropDesc2[i].propName, aPropDesc2[i].propertyDesc);
				}
				
				DataManagement.CreateInput itemRevisionDef = new DataManagement.CreateInput();
				itemRevisionDef.boName = boName.concat("Revision").trim();
				// Contrary to x4, if a property is a "Date", then the value inside the property is a java.util.Calendar; a String in the CreateInput object is not picked out;
				itemRevisionDef.stringProps.put("item_revision_id", "01");
				for(Map.Entry<String, String> entry : firslyLineItm.getMapPropertyValue().entrySet()){
					String key = entry.getKey();
					String value = entry.getValue();
					if(value.isEmpty()) continue;
					if(!mapPropDesc.get(key).isModifiable) continue;
					int propType = mapPropDesc.get(key).propValueType;
					switch (propType) {
					case 2:
						//Date prop type
						if(!entry.getValue().isEmpty()){
							Calendar cal = Calendar.getInstance();
							SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm");  
							cal.setTime(formatter.parse(entry.getValue()));
							itemRevisionDef.dateProps.put(key, cal);
						}
						break;
					case 3:
						// Double prop type
						if(VFUtility.isNumeric(value)) itemRevisionDef.doubleProps.put(key, Double.valueOf(value));
						break;
					case 5:
						// Integer prop type
						if(VFUtility.isNumeric(value)) itemRevisionDef.intProps.put(key, BigInteger.valueOf(Long.valueOf(value)));
						break;
					case 8:
						// String prop type
						itemRevisionDef.stringProps.put(key, value);
						break;
					default:
						// Other prop value types are passed as strings
						itemRevisionDef.stringProps.put(key, value);
						break;
					}
				}			
				itemDef.data.compoundCreateInput.put("revision", new DataManagement.CreateInput[]  {itemRevisionDef}  );

				DataManagement.CreateResponse response = dmService.createObjects(new DataManagement.CreateIn[] {itemDef});
				if(response.serviceData.sizeOfPartialErrors() > 0){
					LOGGER.error("[createLineItem] "+VFUtility.HanlderServiceData(response.serviceData));
					return null;
				}
				DataManagement.CreateOut[] createOutResp = response.output;
				ModelObject[] component = createOutResp[0].objects;
				ModelObject lineItem = component[0];
				ModelObject lineItemRev = component[2];
				// The new revision is returned even when linking, supplier, ownership or buyer
				// steps fail afterwards, since those failures are only logged here.
				mo = lineItemRev;
				if(firslyLineItm.getVf4DesignRev() != null){
					CreateRelation(AppXSession.getConnection(), lineItemRev, firslyLineItm.getVf4DesignRev(), "VF4_Sourcing_Reference");
				}
				
				//Update supplier info
				String supplierCode = firslyLineItm.getValue("vf4_supplier_code");
				if(!supplierCode.isEmpty()){
					boolean resUpdateSupplier = VFLineItemRevision.updateSupplierInfo(new String[]{vfPartNumber}, supplierCode, AppXSession.getConnection());
					if(!resUpdateSupplier){
						LOGGER.error("[createLineItem] Cannot update supplier for part: "+vfPartNumber+"|"+supplierCode);
					}
				}
				
				//Set owner of item and itemRevision
				LinkedHashMap<String, String> queryInput2 = new LinkedHashMap<String, String>();
				queryInput2.put("User ID",firslyLineItm.getMapPropertyValue().get("owning_user"));
				ModelObject moUser = VFUtility.ExecuteSavedQuery2("__WEB_find_user", queryInput2, connection);
				if(moUser != null){
					User username = (User) moUser;
					changeOwnershipModelObject(moUser, username.get_default_group(), lineItem, connection);
					changeOwnershipModelObject(moUser, username.get_default_group(), lineItemRev, connection);	
				}
				else {
					LOGGER.error("[createLineItem] Invalid user: "+firslyLineItm.getMapPropertyValue().get("owning_user"));
				}
				
				//Set buyer privilege for item and itemRevision
				if(!firslyLineItm.getValue("vf4_buyer").isEmpty()){
					String buyerID = getUserIDFromOSName(firslyLineItm.getValue("vf4_buyer"));
					if (!buyerID.isEmpty()) {			
						IRMService irmService = IRMService.getService(connection);
						IRM.PrivilegeSettingInput priviInput1 = new  IRM.PrivilegeSettingInput();
						priviInput1.object = lineItem;
						priviInput1.grant = new String[]{"WRITE", "READ"};

						IRM.PrivilegeSettingInput priviInput2 = new  IRM.PrivilegeSettingInput();
						priviInput2.object = lineItemRev;
						priviInput2.grant = new String[]{"WRITE", "READ"};

						ServiceData sd = null;
						try{
							sd = irmService.setPrivileges(new IRM.PrivilegeSettingInput[]{priviInput1, priviInput2}, "User", buyerID);
						}catch(Exception ex){
							LOGGER.error("[createLineItem] Invaid user: "+firslyLineItm.getValue("vf4_buyer"));
							//Rollback buyer value
							LinkedHashMap<String, String> inputData = new LinkedHashMap<String, String>();
							inputData.put("vf4_buyer", "");
							// Clears the buyer on the new revision when granting privileges
							// throws, as in createLineItem.
							updateItemRevision(vfPartNumber, component[2], inputData);	
						}
						if(sd != null && sd.sizeOfPartialErrors() > 0){
							LOGGER.error("[createLineItem] Exception: "+VFUtility.HanlderServiceData(sd));
							
							//Rollback buyer value
							LinkedHashMap<String, String> inputData = new LinkedHashMap<String, String>();
							inputData.put("vf4_buyer", "");
							updateItemRevision(vfPartNumber, component[2], inputData);
						}
					} else {
						LOGGER.error("[createLineItem] Wrong format buyer value: "+firslyLineItm.getValue("vf4_buyer"));
					}
				}
				return mo;
			} else {
				LOGGER.error("[createLineItem] Sourcing existed: "+vfPartNumber);
				// Unlike createLineItem, an existing line item is not a failure here; the match
				// from the existence query is returned.
				return moSourcing;
			}
		} catch (Exception ex) {
			LOGGER.error("[createLineItem] Exception: "+ex.toString());
			return null;
		}
	}
}
