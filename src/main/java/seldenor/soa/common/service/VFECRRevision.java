/*
 * Extends VFItemRevision with two ECR properties and four maps of cost-impact forms, one each for
 * purchasing, manufacturing, engineering and logistics. Each setId2… method takes the revision's
 * secondary objects selected by a department name and Vf6_change_forms. It batch-loads the form
 * properties named by a throwaway form instance, then loads and parses each form and stores it
 * under "partID/partRevNumber". getPartIDsFromCostForm merges the keys of whichever maps are
 * filled, so the setters must run first. A map stays null until its setter runs with a non-null
 * revision.
 */
package seldenor.soa.common.service;

import com.teamcenter.services.strong.core.DataManagementService;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.exceptions.NotLoadedException;
import com.vinfast.connect.client.AppXSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seldenor.soa.common.service.form.VFFormECRCostImpactEngineering;
import seldenor.soa.common.service.form.VFFormECRCostImpactLogistics;
import seldenor.soa.common.service.form.VFFormECRCostImpactManuf;
import seldenor.soa.common.service.form.VFFormECRCostImpactPurchasing;

public class VFECRRevision extends VFItemRevision {

	private static final Logger LOGGER = LogManager.getLogger(VFECRRevision.class);
	/**
	 * Keyed by partID + "/" + partRevNumber; part ABC at revision 02 gives "ABC/02". A later form
	 * with the same key replaces the earlier one, and the map keeps the order in which forms were
	 * returned.
	 */
	private LinkedHashMap<String, VFFormECRCostImpactPurchasing> id2PurCostImpactForms;
	private LinkedHashMap<String, VFFormECRCostImpactManuf> id2ManufCostImpactForms;
	private LinkedHashMap<String, VFFormECRCostImpactEngineering> id2EngiCostImpactsForms;
	private LinkedHashMap<String, VFFormECRCostImpactLogistics> id2LogisCostImpactsForms;

	/**
	 * Adds two ECR properties with empty values to the properties of the parent wrapper.
	 */
	public VFECRRevision(ModelObject itemRev) {
		super(itemRev);
		makeNewProperty("vf6_model", "ECR Model", "");
		makeNewProperty("vf6_module_group_comp", "ECR Module Group", "");

	}

	public void setId2PurCostImpactForms() {
		// Get the methodName dynamically
		String methodName = new Exception().getStackTrace()[0].getMethodName();
		LOGGER.info(new StringBuilder().append("[").append(methodName).append("] Started...").toString());

		// Without a revision the map is not rebuilt and keeps its previous state, null if never
		// filled, which getPartIDsFromCostForm skips.
		if (this.getItemRevision() != null) {
			ArrayList<ModelObject> list2ndObj = VFItemRevision.GetSecondaryObjectByRelationName(AppXSession.getConnection(),
					this.getItemRevision(), "Vf6_purchasing", "Vf6_change_forms");

			// Built on null only to supply the list of property names to request; it is never
			// stored.
			VFFormECRCostImpactPurchasing tmpForm = new VFFormECRCostImpactPurchasing(null);
			// One getProperties call covers all forms before the loop, and each form's loadValue
			// is then called with false, so no policy is set per form.
			ServiceData sd = DataManagementService.getService(AppXSession.getConnection()).getProperties(
					list2ndObj.toArray(new ModelObject[list2ndObj.size()]),
					tmpForm.getVFFormMapPropertyDisplayName().keySet().toArray(new String[0]));
			// Partial errors go to the handler but do not stop processing; a form whose properties
			// failed may then throw while loading and be skipped.
			if (sd.sizeOfPartialErrors() > 0) {
				VFUtility.HanlderServiceData(sd);
			}

			// A new map is created on every call, so forms from an earlier call are dropped.
			this.id2PurCostImpactForms = new LinkedHashMap<String, VFFormECRCostImpactPurchasing>();
			for (int i = 0; i < list2ndObj.size(); i++) {
				LOGGER.info(new StringBuilder().append("[").append(methodName).append("] Processing: ")
						.append(list2ndObj.get(i).getUid()).toString());
				VFFormECRCostImpactPurchasing purForm = new VFFormECRCostImpactPurchasing(list2ndObj.get(i));
				// The key is built only after both loading and name parsing succeed; a form that
				// throws NotLoadedException or a runtime exception is logged and left out, and the
				// remaining forms are still processed.
				try {
					purForm.loadValue(false);
					purForm.parsingFormName();
				} catch (NotLoadedException | RuntimeException e) {
					LOGGER.error(new StringBuilder().append("[").append(methodName).append("] Exception: ")
							.append(e.toString()).toString());
					continue;
				}
				StringBuilder strb = new StringBuilder();
				// For example, part ID P100 with revision number 01 is stored under "P100/01".
				strb.append(purForm.getPartID()).append("/").append(purForm.getPartRevNumber());
				this.id2PurCostImpactForms.put(strb.toString(), purForm);
			}

		}
		LOGGER.info(new StringBuilder().append("[").append(methodName).append("] Ended...").toString());
	}

	/**
	 * Same steps as the purchasing method, applied to the secondary objects selected by
	 * Vf6_manufacturing.
	 */
	public void setId2ManufCostImpactForms() {
		// Get the methodName dynamically
		String methodName = new Exception().getStackTrace()[0].getMethodName();
		LOGGER.info(new StringBuilder().append("[").append(methodName).append("] Started...").toString());

		if (this.getItemRevision() != null) {
			ArrayList<ModelObject> list2ndObj = VFItemRevision.GetSecondaryObjectByRelationName(AppXSession.getConnection(),
					this.getItemRevision(), "Vf6_manufacturing", "Vf6_change_forms");

			VFFormECRCostImpactManuf tmpForm = new VFFormECRCostImpactManuf(null);
			ServiceData sd = DataManagementService.getService(AppXSession.getConnection()).getProperties(
					list2ndObj.toArray(new ModelObject[list2ndObj.size()]),
					tmpForm.getVFFormMapPropertyDisplayName().keySet().toArray(new String[0]));
			if (sd.sizeOfPartialErrors() > 0) {
				VFUtility.HanlderServiceData(sd);
			}

			// Rebuilt on each call, so only the forms from this run remain.
			this.id2ManufCostImpactForms = new LinkedHashMap<String, VFFormECRCostImpactManuf>();
			for (int i = 0; i < list2ndObj.size(); i++) {
				LOGGER.info(new StringBuilder().append("[").append(methodName).append("] Processing: ")
						.append(list2ndObj.get(i).getUid()).toString());
				// A failure to load or parse this form skips it without affecting the others.
				VFFormECRCostImpactManuf manufForm = new VFFormECRCostImpactManuf(list2ndObj.get(i));
				try {
					manufForm.loadValue(false);
					manufForm.parsingFormName();
				} catch (NotLoadedException | RuntimeException e) {
					LOGGER.error(new StringBuilder().append("[").append(methodName).append("] Exception: ")
							.append(e.toString()).toString());
					continue;
				}
				StringBuilder strb = new StringBuilder();
				strb.append(manufForm.getPartID()).append("/").append(manufForm.getPartRevNumber());
				this.id2ManufCostImpactForms.put(strb.toString(), manufForm);
			}
		}
		LOGGER.info(new StringBuilder().append("[").append(methodName).append("] Ended...").toString());
	}

	/**
	 * Same steps as the purchasing method, applied to the secondary objects selected by
	 * Vf6_engineering.
	 */
	public void setId2EngiCostImpactsForms() {
		// Get the methodName dynamically
		String methodName = new Exception().getStackTrace()[0].getMethodName();
		LOGGER.info(new StringBuilder().append("[").append(methodName).append("] Started...").toString());

		if (this.getItemRevision() != null) {
			ArrayList<ModelObject> list2ndObj = VFItemRevision.GetSecondaryObjectByRelationName(AppXSession.getConnection(),
					this.getItemRevision(), "Vf6_engineering", "Vf6_change_forms");
			VFFormECRCostImpactEngineering tmpForm = new VFFormECRCostImpactEngineering(null);
			ServiceData sd = DataManagementService.getService(AppXSession.getConnection()).getProperties(
					list2ndObj.toArray(new ModelObject[list2ndObj.size()]),
					tmpForm.getVFFormMapPropertyDisplayName().keySet().toArray(new String[0]));
			if (sd.sizeOfPartialErrors() > 0) {
				VFUtility.HanlderServiceData(sd);
			}
			// Rebuilt on each call; duplicate part/revision keys keep the last form processed.
			this.id2EngiCostImpactsForms = new LinkedHashMap<String, VFFormECRCostImpactEngineering>();
			for (int i = 0; i < list2ndObj.size(); i++) {
				LOGGER.info(new StringBuilder().append("[").append(methodName).append("] Processing: ")
						.append(list2ndObj.get(i).getUid()).toString());
				VFFormECRCostImpactEngineering engiForm = new VFFormECRCostImpactEngineering(list2ndObj.get(i));
				try {
					engiForm.loadValue(false);
					engiForm.parsingFormName();
				} catch (NotLoadedException | RuntimeException e) {
					LOGGER.error(new StringBuilder().append("[").append(methodName).append("] Exception: ")
							.append(e.toString()).toString());
					continue;
				}
				StringBuilder strb = new StringBuilder();
				strb.append(engiForm.getPartID()).append("/").append(engiForm.getPartRevNumber());
				this.id2EngiCostImpactsForms.put(strb.toString(), engiForm);
			}

		}
		LOGGER.info(new StringBuilder().append("[").append(methodName).append("] Ended...").toString());
	}

	/**
	 * Same steps as the purchasing method, applied to the secondary objects selected by
	 * Vf6_logistics.
	 */
	public void setId2LogisCostImpactsForms() {
		// Get the methodName dynamically
		String methodName = new Exception().getStackTrace()[0].getMethodName();
		LOGGER.info(new StringBuilder().append("[").append(methodName).append("] Started...").toString());

		if (this.getItemRevision() != null) {
			ArrayList<ModelObject> list2ndObj = VFItemRevision.GetSecondaryObjectByRelationName(AppXSession.getConnection(),
					this.getItemRevision(), "Vf6_logistics", "Vf6_change_forms");
			VFFormECRCostImpactLogistics tmpForm = new VFFormECRCostImpactLogistics(null);
			ServiceData sd = DataManagementService.getService(AppXSession.getConnection()).getProperties(
					list2ndObj.toArray(new ModelObject[list2ndObj.size()]),
					tmpForm.getVFFormMapPropertyDisplayName().keySet().toArray(new String[0]));
			if (sd.sizeOfPartialErrors() > 0) {
				VFUtility.HanlderServiceData(sd);
			}
			// Rebuilt on each call, so forms from an earlier call do not linger.
			this.id2LogisCostImpactsForms = new LinkedHashMap<String, VFFormECRCostImpactLogistics>();

			for (int i = 0; i < list2ndObj.size(); i++) {
				LOGGER.info(new StringBuilder().append("[").append(methodName).append("] Processing: ")
						.append(list2ndObj.get(i).getUid()).toString());
				VFFormECRCostImpactLogistics logisForm = new VFFormECRCostImpactLogistics(list2ndObj.get(i));
				try {
					logisForm.loadValue(false);
					logisForm.parsingFormName();
				} catch (NotLoadedException | RuntimeException e) {
					LOGGER.error(new StringBuilder().append("[").append(methodName).append("] Exception: ")
							.append(e.toString()).toString());
					continue;
				}
				StringBuilder strb = new StringBuilder();
				strb.append(logisForm.getPartID()).append("/").append(logisForm.getPartRevNumber());
				this.id2LogisCostImpactsForms.put(strb.toString(), logisForm);
			}
		}
		LOGGER.info(new StringBuilder().append("[").append(methodName).append("] Ended...").toString());
	}

	/**
	 * Returns the map itself, not a copy, or null before setId2PurCostImpactForms has run with a
	 * revision.
	 */
	public LinkedHashMap<String, VFFormECRCostImpactPurchasing> getId2PurCostImpactForms() {
		return id2PurCostImpactForms;
	}

	public LinkedHashMap<String, VFFormECRCostImpactManuf> getId2ManufCostImpactForms() {
		return id2ManufCostImpactForms;
	}

	public LinkedHashMap<String, VFFormECRCostImpactEngineering> getId2EngiCostImpactsForms() {
		return id2EngiCostImpactsForms;
	}

	public LinkedHashMap<String, VFFormECRCostImpactLogistics> getId2LogisCostImpactsForms() {
		return id2LogisCostImpactsForms;
	}

	/**
	 * A part/revision listed by several departments gives one entry, since the set drops
	 * duplicates; if no map is filled the result is empty, never null, and its order is not
	 * defined.
	 */
	public Set<String> getPartIDsFromCostForm() {
		Set<String> idnRev = new HashSet<String>();
		// A null map means its setter has not run with a revision; it is skipped rather than
		// dereferenced.
		if (this.id2PurCostImpactForms != null && this.id2PurCostImpactForms.size() > 0) {
			idnRev.addAll(this.id2PurCostImpactForms.keySet());
		}
		if (this.id2ManufCostImpactForms != null && this.id2ManufCostImpactForms.size() > 0) {
			idnRev.addAll(this.id2ManufCostImpactForms.keySet());
		}
		if (this.id2LogisCostImpactsForms != null && this.id2LogisCostImpactsForms.size() > 0) {
			idnRev.addAll(this.id2LogisCostImpactsForms.keySet());
		}
		if (this.id2EngiCostImpactsForms != null && this.id2EngiCostImpactsForms.size() > 0) {
			idnRev.addAll(this.id2EngiCostImpactsForms.keySet());
		}

		return idnRev;
	}

}
