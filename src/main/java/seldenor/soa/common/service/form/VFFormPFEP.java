/*
 * Wraps a PFEP form model object. The constructor registers the form's release-plan, tooling,
 * supplier and part-number properties with display labels. setPolicy sends the keys of the form's
 * property display-name map, plus two standard properties, as the object property policy for type
 * VF4_PFEP_Form. The static createPFEPForm needs no instance: it creates one VF4_PFEP_Form named
 * after an item ID, relates it to the item, then gives it the item's owning user and group. Each
 * step depends on the one before, and the first failure ends the method with false.
 */
package seldenor.soa.common.service.form;

import com.teamcenter.services.strong.core.DataManagementService;
import com.teamcenter.services.strong.core._2008_06.DataManagement;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.strong.Item;
import com.vinfast.connect.client.AppXSession;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seldenor.soa.common.service.ObjectPolicy;
import seldenor.soa.common.service.VFItemRevision;
import seldenor.soa.common.service.VFUtility;

public class VFFormPFEP extends VFForm {
	/**
	 * Only the static createPFEPForm writes to this logger.
	 */
	private static Logger LOGGER = LogManager.getLogger(VFFormPFEP.class);

	public VFFormPFEP(ModelObject mo) {
		super(mo);
		makeNewProperty("vf4_P_release_plan_date", "P Release Plan Date", "");
		makeNewProperty("vf4_isNotRequired_P", "P Release Date Required?", "");
		makeNewProperty("vf4_why_notRequired_P", "P Release Comment", "");

		makeNewProperty("vf4_I_release_plan_date", "I Release Plan Date", "");
		makeNewProperty("vf4_isNotRequired_I", "I Release Date Required?", "");
		makeNewProperty("vf4_why_notRequired_I", "I Release Comment", "");

		makeNewProperty("vf4_PR_release_plan_date", "PR Release Plan Date", "");
		makeNewProperty("vf4_isNotRequired_PR", "PR Release Date Required?", "");
		makeNewProperty("vf4_why_notRequired_PR", "PR Release Comment", "");

		makeNewProperty("vf4_serial_tool", "Serial Tool", "");
		makeNewProperty("vf4_serial_tool_plan", "Serial Tool Planned Implementation", "");
		makeNewProperty("vf4_serialToolPlan_comment", "Serial Tooling Comment", "");

		makeNewProperty("vf4_supplier_serial_tool", "Supplier Serial Tool", "");
		makeNewProperty("vf4_prototype_tooling", "Prototype Tooling", "");
		makeNewProperty("vf4_prototype_tool_plan", "Prototype Tooling Planned Implementation", "");
		makeNewProperty("vf4_protoToolPlan_comment", "Prototype Tooling Comment", "");

		makeNewProperty("vf4_supplier_prototype", "Supplier Prototype", "");
		makeNewProperty("vf4_soft_tooling", "Soft Tooling", "");
		makeNewProperty("vf4_soft_tool_plan", "Soft Tooling Planned Implementation", "");
		makeNewProperty("vf4_softToolPlan_comment", "Soft Tooling Comment", "");

		makeNewProperty("vf4_supplier_soft_tool", "Supplier Soft Tooling", "");
		makeNewProperty("vf4_part_number", "Part Number", "");

	}

	@Override
	public void setPolicy() {
		// The keys are copied into a new list because a map's keySet is a view that rejects add.
		// Adding to the copy leaves the form's own map unchanged.
		ArrayList<String> listProps = new ArrayList<String>(getVFFormMapPropertyDisplayName().keySet());
		listProps.add("checked_out");
		listProps.add("release_status_list");
		// The type name here matches the boName that createPFEPForm uses.
		ObjectPolicy.setPolicy("VF4_PFEP_Form", listProps);
	}
	
	

	/**
	 * Creates a form named itemID plus "_PFEP" (for example, "A100" gives "A100_PFEP"). It links
	 * the form to the item through VF4_PFEP_Relation and gives the form the item's owning user and
	 * group. Returns false when creation reports partial errors, the relation is not created or a
	 * later step throws; such exceptions are logged here, not thrown.
	 */
	public static boolean createPFEPForm(String itemID, ModelObject item) {
		LOGGER.info("[createPFEPForm] Processing: " + itemID);
		// Create object.
		String formName = itemID.concat("_PFEP");
		// Exactly one CreateIn is sent, so output[0] below refers to this request.
		DataManagement.CreateIn[] formDef = new DataManagement.CreateIn[1];

		formDef[0] = new DataManagement.CreateIn();
		formDef[0].data.stringProps.put("object_name", formName);
		// Only object_name is set. Every other property of the new form is left to the server's
		// defaults.
		formDef[0].data.boName = "VF4_PFEP_Form";

		try {
			DataManagement.CreateResponse res = DataManagementService.getService(AppXSession.getConnection())
					.createObjects(formDef);
			// Any partial error counts as failure, even if an object was returned.
			if (res.serviceData.sizeOfPartialErrors() > 0) {
				// The returned text is used only in the log line below.
				String errMessage = VFUtility.HanlderServiceData(res.serviceData);
				LOGGER.error("[createPFEPForm] Cannot create PFEP form:" + errMessage);
				return false;
			}

			// The first object of the first output is taken as the form. This relies on a
			// successful create returning the form first.
			ModelObject objForm = res.output[0].objects[0];
			// No log is written on this path, and the form created above is not deleted.
			if (!VFItemRevision.CreateRelation(AppXSession.getConnection(), objForm, item, "VF4_PFEP_Relation"))
				return false;
			// Transfer ownership of the form to the item's owner
			DataManagementService.getService(AppXSession.getConnection()).getProperties(new ModelObject[] { item },
					new String[] { "owning_group", "owning_user" });

			// The getProperties call just before loads owning_group and owning_user into the
			// client model. Without it these strong-type getters throw NotLoadedException. If item
			// is not an Item, the cast fails, and the catch below returns false.
			ModelObject owningGrp = ((Item) item).get_owning_group();
			ModelObject owningUser = ((Item) item).get_owning_user();

			// The arguments are user, group, object and connection, in that order.
			VFItemRevision.changeOwnershipModelObject(owningUser, owningGrp, objForm, AppXSession.getConnection());

		} catch (Exception e) {
			LOGGER.error("[createPFEPForm] Exception: " + e.toString());
			return false;
		}
		
		return true;
	}

}
