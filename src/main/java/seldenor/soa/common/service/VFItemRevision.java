/*
 * Wraps one item revision as two ordered tables, property name to display name and property name
 * to value, and offers static helpers over the data management, reservation and property
 * descriptor services. An instance is filled by setItemRevision or loadValue. Those can register
 * object property policies, then load the revision by UID, copy the displayable value of each
 * registered property into the value table and record the parent item. The static helpers build
 * relation, ownership, load and set-property requests and send them through a given connection or
 * the session connection. Most report partial errors by logging and returning false or null. The
 * release checks combine a revision's own status list with the statuses of Vf6_ECRRevision objects
 * reached through relation expansion.
 */
package seldenor.soa.common.service;

import com.teamcenter.services.strong.core.DataManagementService;
import com.teamcenter.services.strong.core.PropDescriptorService;
import com.teamcenter.services.strong.core.ReservationService;
import com.teamcenter.services.strong.core._2006_03.DataManagement.CreateRelationsResponse;
import com.teamcenter.services.strong.core._2006_03.DataManagement.ObjectOwner;
import com.teamcenter.services.strong.core._2006_03.DataManagement.Relationship;
import com.teamcenter.services.strong.core._2007_01.DataManagement.VecStruct;
import com.teamcenter.services.strong.core._2007_06.DataManagement.RelationAndTypesFilter;
import com.teamcenter.services.strong.core._2007_06.DataManagement.WhereReferencedByRelationNameInfo;
import com.teamcenter.services.strong.core._2007_06.DataManagement.WhereReferencedByRelationNameOutput;
import com.teamcenter.services.strong.core._2007_06.DataManagement.WhereReferencedByRelationNameOutputInfo;
import com.teamcenter.services.strong.core._2007_06.DataManagement.WhereReferencedByRelationNameResponse;
import com.teamcenter.services.strong.core._2007_06.PropDescriptor.PropDescInfo;
import com.teamcenter.services.strong.core._2007_09.DataManagement.ExpandGRMRelationsData2;
import com.teamcenter.services.strong.core._2007_09.DataManagement.ExpandGRMRelationsOutput2;
import com.teamcenter.services.strong.core._2007_09.DataManagement.ExpandGRMRelationsPref2;
import com.teamcenter.services.strong.core._2007_09.DataManagement.ExpandGRMRelationsResponse2;
import com.teamcenter.services.strong.core._2007_09.DataManagement.ExpandGRMRelationship;
import com.teamcenter.services.strong.core._2011_06.PropDescriptor.AttachedPropDescsResponse;
import com.teamcenter.services.strong.core._2011_06.PropDescriptor.PropDesc;
import com.teamcenter.services.strong.core._2011_06.PropDescriptor.PropDescOutput2;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.Type;
import com.teamcenter.soa.client.model.strong.Group;
import com.teamcenter.soa.client.model.strong.Item;
import com.teamcenter.soa.client.model.strong.ItemRevision;
import com.teamcenter.soa.client.model.strong.ReleaseStatus;
import com.teamcenter.soa.client.model.strong.User;
import com.teamcenter.soa.exceptions.NotLoadedException;
import com.vinfast.connect.client.AppXSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seldenor.soa.common.define.Constant;

/**
 * Both maps are keyed by the same property names; the display-name map decides which names count
 * as valid, and the value map holds the matching text.
 */
public class VFItemRevision extends VFBusinessObject {
	/**
	 * Registry of accepted property names; its insertion order is the order in which loadValue
	 * reads values and setPolicy lists properties.
	 */
	private LinkedHashMap<String, String> propertyAndDisplayName;
	/**
	 * Holds values as displayable strings, not typed values; each entry starts as "" until
	 * loadValue or a setter replaces it.
	 */
	private LinkedHashMap<String, String> propertyAndValue;
	private ModelObject itemRevision = null;
	/**
	 * Stays null until loadValue reads items_tag or setItem is called; the constructor does not
	 * fill it.
	 */
	private ModelObject item = null;
	private static final Logger LOGGER = LogManager.getLogger(VFItemRevision.class);

	/**
	 * Only stores the reference: no server call is made here, so every value reads "" until
	 * setItemRevision or loadValue runs.
	 */
	public VFItemRevision(ModelObject itemRev) {
		itemRevision = itemRev;
		propertyAndDisplayName = new LinkedHashMap<String, String>();

		propertyAndDisplayName.put("item_id", "ID");
		propertyAndDisplayName.put("item_revision_id", "Revision");
		propertyAndDisplayName.put("object_name", "Name");
		propertyAndDisplayName.put("object_type", "Type");
		propertyAndDisplayName.put("owning_user", "Owner");
		propertyAndDisplayName.put("last_mod_date", "Date Modified");
		propertyAndDisplayName.put("creation_date", "Creation Date");
		propertyAndDisplayName.put("date_released", "Date Released");
		propertyAndDisplayName.put("object_desc", "Description");
		propertyAndDisplayName.put("release_status_list", "Release Status");

		propertyAndValue = new LinkedHashMap<String, String>();
		// Pre-seeding every key with "" makes getValue return an empty string rather than null for
		// a known property that was never loaded.
		propertyAndValue.put("item_id", "");
		propertyAndValue.put("item_revision_id", "");
		propertyAndValue.put("object_name", "");
		propertyAndValue.put("object_type", "");
		propertyAndValue.put("owning_user", "");
		propertyAndValue.put("last_mod_date", "");
		propertyAndValue.put("creation_date", "");
		propertyAndValue.put("date_released", "");
		propertyAndValue.put("object_desc", "");
		propertyAndValue.put("release_status_list", "");
    }
	
	public ModelObject getItem() {
		return this.item;
	}

	public void setItem(ModelObject item) {
		this.item = item;
	}

	public ModelObject getItemRevision() {
		return itemRevision;
	}

	/**
	 * Replacing the revision reloads at once, so a NotLoadedException from reading properties
	 * reaches the caller here.
	 */
	public void setItemRevision(ModelObject itemRevision, boolean isNeedSetPolicy) throws NotLoadedException {
		this.itemRevision = itemRevision;
		
		loadValue(isNeedSetPolicy);
	}
	
	public void setID(String id)
	{
		// Writes straight into the map without isValidProperty; item_id is always registered by
		// the constructor.
		propertyAndValue.put("item_id", id);
	}
	
	public String getID()
	{
		return propertyAndValue.get("item_id");
	}
	
	public String getRevisionID()
	{
		return propertyAndValue.get("item_revision_id");
	}

	/**
	 * An unknown property is only logged and dropped; use makeNewProperty to add a name first.
	 */
	@Override
	public void setValue(String property, String value) {
		if (isValidProperty(property))
			propertyAndValue.put(property, value);
		else
			LOGGER.error("[VFItemRevision] Invalid property: " + property);
	}

	@Override
	public String getValue(String property) {
		if (isValidProperty(property))
			return propertyAndValue.get(property);
		else {
			// Returns "" for an unknown name, the same as for a known property that has no value
			// yet, so callers cannot tell the two apart from the result.
			LOGGER.error("[VFItemRevision] Invalid property: " + property);
			return "";
		}
	}

	/**
	 * Can only rename an existing property; it never registers a new one.
	 */
	@Override
	public void setDisplayName(String property, String value) {
		if (isValidProperty(property))
			propertyAndDisplayName.put(property, value);
		else
			LOGGER.error("[VFItemRevision] Invalid property: " + property);
	}

	@Override
	public String getDisplayName(String property) {
		if (isValidProperty(property))
			return propertyAndDisplayName.get(property);
		else {
			LOGGER.error("[VFItemRevision] Invalid property: " + property);
			return "";
		}
	}

	/**
	 * Returns the live map, so changes made by the caller alter this object's values directly.
	 */
	public LinkedHashMap<String, String> getMapPropertyValue() {
		return propertyAndValue;
	}

	public LinkedHashMap<String, String> getMapPropertyDisplayName() {
		return propertyAndDisplayName;
	}

	/**
	 * Validity is decided by the display-name map alone, which is why makeNewProperty writes both
	 * maps.
	 */
	@Override
	public boolean isValidProperty(String property) {
		return propertyAndDisplayName.containsKey(property);
	}

	@Override
	public void makeNewProperty(String property, String displayName, String value) {
		// A duplicate name is logged and both maps are left as they were, so the earlier display
		// name and value stay.
		if (isValidProperty(property)) {
			LOGGER.error("[VFItemRevision] Duplicated property: " + property);
		} else {
			// Adding the name to the display-name map is what makes a later loadValue fetch it and
			// setValue accept it.
			propertyAndValue.put(property, value);
			propertyAndDisplayName.put(property, displayName);
		}
	}

	public static boolean CreateRelation(Connection connection, ModelObject from, ModelObject to, String relTypeName) {
		DataManagementService dms = DataManagementService.getService(connection);
		Relationship relate = new Relationship();
		// The target object becomes the primary side and the source object the secondary side of
		// the new relation.
		relate.primaryObject = to;
		relate.secondaryObject = from;
		relate.relationType = relTypeName;
		relate.clientId = "id1";
		LOGGER.info("[VFItemRevision] Create relationship: " + relTypeName + " second object: " + from.getUid() + " primary object: " + to.getUid());
		Relationship[] listInput = { relate };
		CreateRelationsResponse resp = dms.createRelations(listInput);				
		// Any partial error gives false; the error text built from the service data is logged.
		if (resp.serviceData.sizeOfPartialErrors() > 0) {
			LOGGER.error("[VFItemRevision] Exception: " + VFUtility.HanlderServiceData(resp.serviceData));
			return false;
		}
		return true;
	}
	
	/**
	 * Sends a single createRelations call holding one Relationship per element of from, all
	 * sharing the same primary object and clientId.
	 */
	public static boolean CreateRelation(Connection connection, ModelObject[] from, ModelObject to, String relTypeName) {
		DataManagementService dms = DataManagementService.getService(connection);
		Relationship[] listInput = new Relationship[from.length];
		int i = 0;
		for (ModelObject mo : from) {
			Relationship relate = new Relationship();
			relate.primaryObject = to;
			relate.secondaryObject = mo;
			relate.relationType = relTypeName;
			relate.clientId = "id1";
			
			listInput[i] = relate;
			
			LOGGER.info("[VFItemRevision] Create relationship: " + relTypeName + " second object: " + mo.getUid() + " primary object: " + to.getUid());
			i ++;
		}
	
		CreateRelationsResponse resp = dms.createRelations(listInput);				
		// One false covers the whole batch, so a caller cannot tell from the result which of the
		// relations were created.
		if (resp.serviceData.sizeOfPartialErrors() > 0) {
			LOGGER.error("[VFItemRevision] Exception: " + VFUtility.HanlderServiceData(resp.serviceData));
			return false;
		}
		return true;
	}
	
	/**
	 * Finds every object that refers to secondObj through relationName, one level up, and checks
	 * whether any of them matches primaryObj.
	 */
	public static boolean isRelatedByRelation(Connection connection, ItemRevision primaryObj, ItemRevision secondObj, String relationName) {
		DataManagementService dms = DataManagementService.getService(connection);
		
		try {
			// These four properties must already be loaded on primaryObj; otherwise
			// NotLoadedException is caught below and the method returns false.
			String primaryObjName = primaryObj.get_object_name();
			String primaryObjRevision = primaryObj.get_item_revision_id();
			String primaryObjType = primaryObj.get_object_type();
			String primaryObjItemID = primaryObj.get_item_id();
			RelationAndTypesFilter src_filter = new RelationAndTypesFilter();
			src_filter.relationTypeName = relationName;

			WhereReferencedByRelationNameInfo relaInfo = new WhereReferencedByRelationNameInfo();
			relaInfo.object = secondObj;
			relaInfo.filter = new RelationAndTypesFilter[] {src_filter};
			
			WhereReferencedByRelationNameResponse response = dms.whereReferencedByRelationName(new WhereReferencedByRelationNameInfo[] {relaInfo}, 1);
			WhereReferencedByRelationNameOutput[] output = response.output;
			
			for (int inx = 0; inx < output.length; inx++) {
				WhereReferencedByRelationNameOutputInfo[] targetinfo = output[inx].info;
				for (int count = 0; count < targetinfo.length; count++) {
					// A referencer that is not an ItemRevision is skipped.
					ItemRevision currentPrimaryObj = targetinfo[count].referencer instanceof ItemRevision ? (ItemRevision) targetinfo[count].referencer : null;
					if (currentPrimaryObj != null) {
						String currentObjRevision = currentPrimaryObj.get_item_revision_id();
						String currentObjName = currentPrimaryObj.get_object_name();
						String currentObjType = currentPrimaryObj.get_object_type();
						String currentObjItemID = currentPrimaryObj.get_item_id();
						// The match compares revision id, name, type and item id ignoring case,
						// not UIDs; for example two objects both showing item id P1, revision 01,
						// the same name and type count as related even if they are different
						// objects.
						if(currentObjRevision.compareToIgnoreCase(primaryObjRevision) == 0 && currentObjName.compareToIgnoreCase(primaryObjName) == 0 && currentObjType.compareToIgnoreCase(primaryObjType) == 0 && currentObjItemID.compareToIgnoreCase(primaryObjItemID) == 0)
							return true;
					}	
				}
			}

		} catch (NotLoadedException e) {
			e.printStackTrace();
			LOGGER.error("[VFItemRevision] Exception: " + e.toString());
		}
		return false;
	}
	
	/**
	 * Deletes every relation of the given name whose secondary side is secondaryObj; with no
	 * referencers nothing is deleted and the result is true.
	 */
	public static boolean RemoveRelationOnSecondaryObjectByRelationName(Connection connection, String relationName, ModelObject secondaryObj) {
		DataManagementService dms = DataManagementService.getService(connection);
		RelationAndTypesFilter src_filter = new RelationAndTypesFilter();
		src_filter.relationTypeName = relationName;
		
		WhereReferencedByRelationNameInfo relaInfo = new WhereReferencedByRelationNameInfo();
		relaInfo.object = secondaryObj;
		relaInfo.filter = new RelationAndTypesFilter[] {src_filter};
		
		WhereReferencedByRelationNameResponse response = dms.whereReferencedByRelationName(new WhereReferencedByRelationNameInfo[] {relaInfo}, 1);
		WhereReferencedByRelationNameOutput[] output = response.output;
		
		for (int inx = 0; inx < output.length; inx++) {
			WhereReferencedByRelationNameOutputInfo[] targetinfo = output[inx].info;
			for (int count = 0; count < targetinfo.length; count++) {
				ModelObject primaryObj = targetinfo[count].referencer;
				if (primaryObj != null) {
					Relationship rela = new Relationship();
					rela.clientId = "1";
					rela.primaryObject = primaryObj;
					rela.secondaryObject = secondaryObj;
					rela.relationType = relationName;
					
					Relationship[] relationsInput = new Relationship[1];
					relationsInput[0] = rela;
					// Each relation is deleted in its own call; the first failure returns false
					// and relations already deleted in earlier passes stay deleted.
					ServiceData sdDelete = dms.deleteRelations(relationsInput);
					if (sdDelete.sizeOfPartialErrors() > 0) {
						LOGGER.error("[VFItemRevision] Exception: " + VFUtility.HanlderServiceData(sdDelete));
						
						return false;
					}
				}
					
			}
		}
		
		return true;
	}
	
	/**
	 * Expands the relations for which secondaryObj is the secondary side and returns the objects
	 * on the other side. It returns null on a partial error, on empty output, or when no
	 * relationship groups come back.
	 */
	public static ModelObject[] GetPrimaryObjectByRelationName(Connection connection, ModelObject secondaryObj, String primaryObjType, String relationName) {
		DataManagementService dms = DataManagementService.getService(connection);
		
		ExpandGRMRelationsPref2 pref = new ExpandGRMRelationsPref2();
		pref.info = new RelationAndTypesFilter[1];
		pref.info[0] = new RelationAndTypesFilter();
		// With an empty relationName the filter stays blank, so primaryObjType is ignored as well
		// and all relations are expanded.
		if (!relationName.isEmpty()) {
			pref.info[0].relationTypeName = relationName;
			pref.info[0].otherSideObjectTypes = new String[] { primaryObjType };
		}
				
		ExpandGRMRelationsResponse2 relationResponse = dms.expandGRMRelationsForSecondary(new ModelObject[] { secondaryObj }, pref);
		if (relationResponse.serviceData.sizeOfPartialErrors() > 0) {
			LOGGER.error("[VFItemRevision] Exception: " + VFUtility.HanlderServiceData(relationResponse.serviceData));
			return null;
		} else {
			if (relationResponse.output.length == 0)
				return null;
			else {
				
				// Only the first output entry is read, which matches the single input object.
				ExpandGRMRelationsOutput2 output = relationResponse.output[0];
				ExpandGRMRelationsData2[] rdata = output.relationshipData;
				ModelObject[] primaryObj = null;
				for (int j = 0; j < rdata.length; j++) {
					ExpandGRMRelationship[] childs = rdata[j].relationshipObjects;
					// The array grows group by group: groups of 2 and 3 related objects give
					// length 2 after the first pass and 5 after the second. Each group's objects
					// are copied in at the old length.
					int start = primaryObj == null ? 0 : primaryObj.length;
					// A group with no related objects still creates or copies the array, so the
					// result can be an empty array, not null, once at least one group is returned.
					primaryObj  = primaryObj == null ? new ModelObject[childs.length] : Arrays.copyOf(primaryObj, start + childs.length);
					for (int i = 0; i < childs.length; i++) {
						primaryObj[start + i] = childs[i].otherSideObject;
					}
				}


				return primaryObj;
			}
		}
	}
	
	/**
	 * Same expansion as the overload above but with no type filter on the other side; only
	 * relationName narrows it.
	 */
	public static ModelObject[] GetPrimaryObjectByRelationName(Connection connection, ModelObject secondaryObj, String relationName) {
		DataManagementService dms = DataManagementService.getService(connection);
		
		ExpandGRMRelationsPref2 pref = new ExpandGRMRelationsPref2();
		pref.info = new RelationAndTypesFilter[1];
		pref.info[0] = new RelationAndTypesFilter();
		if (!relationName.isEmpty()) {
			pref.info[0].relationTypeName = relationName;	
		}
				
		ExpandGRMRelationsResponse2 relationResponse = dms.expandGRMRelationsForSecondary(new ModelObject[] { secondaryObj }, pref);
		if (relationResponse.serviceData.sizeOfPartialErrors() > 0) {
			LOGGER.error("[VFItemRevision] Exception: " + VFUtility.HanlderServiceData(relationResponse.serviceData));
			return null;
		} else {
			if (relationResponse.output.length == 0)
				return null;
			else {
				
				ExpandGRMRelationsOutput2 output = relationResponse.output[0];
				ExpandGRMRelationsData2[] rdata = output.relationshipData;
				ModelObject[] primaryObj = null;
				for (int j = 0; j < rdata.length; j++) {
					ExpandGRMRelationship[] childs = rdata[j].relationshipObjects;
					int start = primaryObj == null ? 0 : primaryObj.length;
					primaryObj  = primaryObj == null ? new ModelObject[childs.length] : Arrays.copyOf(primaryObj, start + childs.length);
					for (int i = 0; i < childs.length; i++) {
						primaryObj[start + i] = childs[i].otherSideObject;
					}
				}


				return primaryObj;
			}
		}
	}
		
	/**
	 * Expands from primaryObj to the objects on its secondary side. Unlike the primary-side
	 * lookups, it returns an empty list, not null, when the output has no relationships; null
	 * still means a partial error or empty output.
	 */
	public static ArrayList<ModelObject> GetSecondaryObjectByRelationName(Connection connection, ModelObject primaryObj, String secondaryObjType, String relationName) {
		DataManagementService dms = DataManagementService.getService(connection);	
		ArrayList<ModelObject> secondaryObj = new ArrayList<ModelObject>();

		ExpandGRMRelationsPref2 pref = new ExpandGRMRelationsPref2();
		pref.info = new RelationAndTypesFilter[1];
		pref.info[0] = new RelationAndTypesFilter();
		if (!relationName.isEmpty()) {
			pref.info[0].relationTypeName = relationName;
			// As on the primary side, the type filter is only applied when a relation name is
			// given.
			pref.info[0].otherSideObjectTypes = new String[] { secondaryObjType };
		}
		
		ExpandGRMRelationsResponse2 relationResponse = dms.expandGRMRelationsForPrimary(new ModelObject[] { primaryObj }, pref);
		if (relationResponse.serviceData.sizeOfPartialErrors() > 0) {
			LOGGER.error("[VFItemRevision] Exception: " + VFUtility.HanlderServiceData(relationResponse.serviceData));
			return null;
		} else {
			if (relationResponse.output.length == 0)
				return null;
			else {
				ExpandGRMRelationsOutput2 output = relationResponse.output[0];
				ExpandGRMRelationsData2[] rdata = output.relationshipData;
				for (int j = 0; j < rdata.length; j++) {
					ExpandGRMRelationship[] childs = rdata[j].relationshipObjects;
					for (int i = 0; i < childs.length; i++) {
						secondaryObj.add(childs[i].otherSideObject);
					}
				}

				return secondaryObj;
			}
		}
	}
	
	/**
	 * Secondary-side expansion filtered by relation name only; the same null and empty-list rules
	 * apply.
	 */
	public static ArrayList<ModelObject> GetSecondaryObjectByRelationName(Connection connection, ModelObject primaryObj, String relationName) {
		DataManagementService dms = DataManagementService.getService(connection);	
		ArrayList<ModelObject> secondaryObj = new ArrayList<ModelObject>();

		ExpandGRMRelationsPref2 pref = new ExpandGRMRelationsPref2();
		pref.info = new RelationAndTypesFilter[1];
		pref.info[0] = new RelationAndTypesFilter();
		if (!relationName.isEmpty()) {
			pref.info[0].relationTypeName = relationName;
		}
		
		ExpandGRMRelationsResponse2 relationResponse = dms.expandGRMRelationsForPrimary(new ModelObject[] { primaryObj }, pref);
		if (relationResponse.serviceData.sizeOfPartialErrors() > 0) {
			LOGGER.error("[VFItemRevision] Exception: " + VFUtility.HanlderServiceData(relationResponse.serviceData));
			return null;
		} else {
			if (relationResponse.output.length == 0)
				return null;
			else {
				ExpandGRMRelationsOutput2 output = relationResponse.output[0];
				ExpandGRMRelationsData2[] rdata = output.relationshipData;
				for (int j = 0; j < rdata.length; j++) {
					ExpandGRMRelationship[] childs = rdata[j].relationshipObjects;
					for (int i = 0; i < childs.length; i++) {
						secondaryObj.add(childs[i].otherSideObject);
					}
				}


				return secondaryObj;
			}
		}
	}
	
	/**
	 * The result has one slot per plain object in the service data, in that order, not one slot
	 * per requested UID; UIDs that fail to load produce no entry.
	 */
	public static ModelObject[] getMOfromUID(String[] objectUID, Connection connection) {
		ServiceData sd = DataManagementService.getService(connection).loadObjects(objectUID);
		int size = sd.sizeOfPlainObjects();
		ModelObject[] mo = new ModelObject[size];
		for (int i = 0; i < size; i++) {
			if (sd.getPlainObject(i) != null) {
				mo[i] = sd.getPlainObject(i);
			}
		}
		return mo;
	}
	
	/**
	 * The casts throw ClassCastException unless userName is a User and groupName is a Group; that
	 * exception propagates to the caller.
	 */
	public static void changeOwnershipModelObject(ModelObject userName, ModelObject groupName, ModelObject targetObj, Connection connection) throws Exception {
		DataManagementService dmService = DataManagementService.getService(connection);
		ObjectOwner[] ownerData = new ObjectOwner[1];
		ObjectOwner ownrObj = new ObjectOwner();
		ownrObj.object = targetObj;
		ownrObj.group = (Group) groupName;
		ownrObj.owner = (User) userName;
		ownerData[0] = ownrObj;
		ServiceData returnData = dmService.changeOwnership(ownerData);
		// A partial error is only logged and the method returns normally, so a caller cannot see
		// from the call that ownership was not changed.
		if (returnData.sizeOfPartialErrors() > 0) {
			LOGGER.error("[VFItemRevision] Exception: " + VFUtility.HanlderServiceData(returnData));
			return;
		}
	}
	
	/**
	 * True if one of the revision's own status names is in the configured release list, otherwise
	 * true if any related Vf6_ECRRevision has a status text containing Approved.
	 */
	public static boolean isReleasedOrECRApproved(ModelObject partRev, Connection connection) throws NotLoadedException {
		String listStatuses = partRev.getPropertyDisplayableValue("release_status_list");
		if (listStatuses != null && !listStatuses.isEmpty()) {
			// The displayable list is split on commas and each piece is compared as it stands,
			// without trimming, by exact equality with the configured names.
			String[] status = listStatuses.split(",");
			List<String> validStatuses = new ArrayList<String>(Arrays.asList(Constant.VFWorkspaceObject.VF_RELEASE_STATUSES));
			for (int i = 0; i < status.length; i++) {
				if (validStatuses.contains(status[i]))
					return true;
			}
		}
		// Looks for objects of type Vf6_ECRRevision that hold partRev as secondary through
		// Cm0HasProposal.
		ModelObject[] ecrObject = VFItemRevision.GetPrimaryObjectByRelationName(connection, partRev,
				"Vf6_ECRRevision", "Cm0HasProposal");
		if (ecrObject != null && ecrObject.length > 0) {
			for (int i = 0; i < ecrObject.length; i++) {
				listStatuses = ecrObject[i].getPropertyDisplayableValue("release_status_list");
				// This is a substring test, so any status text containing Approved counts.
				if (listStatuses.contains("Approved"))
					return true;
			}
			return false;
		} else
			return false;// do not have ECR, not released
	}
	
	/**
	 * Unlike isReleasedOrECRApproved, this ignores the revision's own status and looks at the ECR
	 * objects linked to any revision of the same item.
	 */
	public static boolean hasECRApproved(ModelObject partRev, Connection connection) throws NotLoadedException {
		//1.Get Part (Item)
		Item part = ((ItemRevision) partRev).get_items_tag();
		//2.Get revision list	
		ModelObject[] itemRevs = part.get_revision_list();
		// Walks the revision list from last to first and skips ids that contain a dot. It returns
		// on the first linked Vf6_ECRRevision whose status text contains Approved.
		for (int i = itemRevs.length - 1; i >= 0; i--) {
			if (!itemRevs[i].getPropertyDisplayableValue("item_revision_id").contains(".")) {
				//3.Get ecr list for each model revision
				ModelObject[] ecrObject = VFItemRevision.GetPrimaryObjectByRelationName(connection, itemRevs[i],
						"Vf6_ECRRevision", "Cm0HasProposal");
				if (ecrObject != null && ecrObject.length > 0) {
					for (int j = 0; j < ecrObject.length; j++) {
						String listStatuses = ecrObject[j].getPropertyDisplayableValue("release_status_list");
						if (listStatuses.contains("Approved")) {
							return true;
						}
					}
				}
			}
		}
		return false;// do not have ECR, not released
	}
	/**
	 * Only revision ids without "." are considered. Numeric ids compete by value, and ties go to
	 * the later entry because of >=. A non-numeric id raises in valueOf and is taken as latest at
	 * that point, and a later numeric id replaces it only if it is at least the current max. For
	 * example, ids "01","02","A" give 1, then 2, then "A" is taken and kept because 1 < 2.
	 */
	public static ModelObject getLatestRevision(Item item, Connection conn) throws NotLoadedException {
		// Loads the item so that its revision_list can be read; the returned service data is not
		// checked here.
		vfLoadObject(new String[] { item.getUid() }, conn);
		
		ModelObject[] itemRevs = item.get_revision_list();
		// Fetches item_revision_id for all revisions at once before the loop reads it, using the
		// session connection, not conn.
		DataManagementService.getService(AppXSession.getConnection()).getProperties(itemRevs, new String[]{"item_revision_id"});
		ModelObject latestRev = null;
		// Starting at 0 with >= means a revision id of 0 is still picked; an empty revision list,
		// or one whose ids all contain a dot, returns null.
		int maxRevNum = 0;
		for (int i = 0; i < itemRevs.length; i++) {
			if (!itemRevs[i].getPropertyDisplayableValue("item_revision_id").contains(".")) {
				int revNum = 1;
				try {
					revNum = Integer.valueOf(itemRevs[i].getPropertyDisplayableValue("item_revision_id"));
				} catch (Exception ex) {
					latestRev = itemRevs[i];
				}
				if (revNum >= maxRevNum) {
					maxRevNum = revNum;
					latestRev = itemRevs[i];
				}
			}
		}
		return latestRev;
	}
	
	/**
	 * Runs the saved query __TNH_DesignRev_VFReleaseRule with ID and Type entries and joins the
	 * object_string of each release status of the first result with commas. For example statuses A
	 * and B give "A,B".
	 */
	public static String getLatestStatusOfItem(String itemID, String objectType, Connection conn) {
		StringBuilder status = new StringBuilder();
		try {
			LinkedHashMap<String, String> queryInput = new LinkedHashMap<String, String>();
			queryInput.put("ID", itemID);
			queryInput.put("Type", objectType);
			ModelObject mo = VFUtility.ExecuteSavedQuery2("__TNH_DesignRev_VFReleaseRule", queryInput, conn);
			if (mo != null) {
				// The query result is cast to ItemRevision; a different type throws and, like any
				// other failure, is logged and gives an empty string.
				ReleaseStatus[] objStatus = ((ItemRevision) mo).get_release_status_list();
				DataManagementService.getService(AppXSession.getConnection()).getProperties(objStatus, new String[]{"object_string"});
				if (objStatus != null && objStatus.length > 0) {
					for (int i = 0; i < objStatus.length; i++) {
						String statusName = objStatus[i].get_object_string();
						if (status.length() > 0)
							status.append(",");
						status.append(statusName);
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error("[getLatestStatusOfItem] Exception: " + e.toString());
		}
		return status.toString();
	}
	
	/**
	 * True when currRev is the revision that getLatestRevision picks for its item. A property that
	 * is not loaded gives false.
	 */
	public static boolean isLatestRevision(ItemRevision currRev, Connection conn) {
		try {
			ModelObject latestRev = getLatestRevision(currRev.get_items_tag(), conn);
			// Compares UIDs, so separate client instances of the same server object still match.
			return latestRev != null && latestRev.getUid().equals(currRev.getUid());
		} catch (NotLoadedException e) {
			LOGGER.error("[isLatestRevision] Exception: " + e.toString());
			return false;
		}
	}
	
	/**
	 * Returns null when any UID reports a partial error, even if other UIDs in the same call
	 * loaded.
	 */
	public static ServiceData vfLoadObject( String[] uid, Connection conn) {
		DataManagementService dmService = DataManagementService.getService(conn);
		
		ServiceData sd = dmService.loadObjects(uid);
		
		if (sd.sizeOfPartialErrors() > 0) {
			LOGGER.error("[VFItemRevision] vfLoadObject: " + VFUtility.HanlderServiceData(sd));
			return null;
		}
		else
			return sd;
	}
	
	@Override
	public void loadValue(boolean isNeedSetPolicy) throws NotLoadedException {
		// With no revision set, the maps keep their current values and item is not changed.
		if (getItemRevision() == null) return;
		
		// Policies are registered before loadObjects so that the properties read below come back
		// with the object.
		if (isNeedSetPolicy)
			setPolicy();

		ServiceData sd = DataManagementService.getService(AppXSession.getConnection()).loadObjects(new String[] {getItemRevision().getUid()});
		// A load error is only logged; the loop still runs and may throw NotLoadedException for a
		// property that did not arrive.
		if (sd.sizeOfPartialErrors() > 0) {
			LOGGER.error("[loadValue] Error: " + VFUtility.HanlderServiceData(sd));
		}

		// Iterates the display-name map, so properties added through makeNewProperty are also read
		// and stored.
		for (Map.Entry<String, String> entry : getMapPropertyDisplayName().entrySet()) {
			String value = getItemRevision().getPropertyDisplayableValue(entry.getKey());
			setValue(entry.getKey(), value);
		}
		
		// Assumes the loaded object is an ItemRevision; another type throws ClassCastException
		// here.
		setItem(((ItemRevision) getItemRevision()).get_items_tag());		
	}

	@Override
	public void setPolicy() {
		// Starts from every registered property name and adds the fields the static helpers read,
		// such as checked_out and items_tag.
		ArrayList<String> listProps = new ArrayList<String>(getMapPropertyDisplayName().keySet());
		listProps.add("checked_out");
		listProps.add("release_status_list");
		listProps.add("items_tag");
		listProps.add("item_revision");
		ObjectPolicy.setPolicy("VF4_BP_DesignRevision", listProps);
		ObjectPolicy.setPolicy("VF4_DesignRevision", listProps);
		ObjectPolicy.setPolicy("VF3_Scooter_partRevision", listProps);
		ObjectPolicy.setPolicy("VF4_scooter_vehRevision", listProps);
		ObjectPolicy.setPolicy("VF4_scooter_modRevision", listProps);
		ObjectPolicy.setPolicy("VF4_Study_PartRevision", listProps);
		ObjectPolicy.setPolicy("PR4D_MS_IT_VINFRevision", listProps);
		ObjectPolicy.setPolicy("VF3_car_partRevision", listProps);
		ObjectPolicy.setPolicy("VF7_service_chptRevision", listProps);		
		ObjectPolicy.setPolicy("VF3_manuf_partRevision", listProps);
		ObjectPolicy.setPolicy("VF3_car_partRevision", listProps);
		ObjectPolicy.setPolicy("VF7_service_kitRevision", listProps);
		ObjectPolicy.setPolicy("VF7_service_partRevision", listProps);
		ObjectPolicy.setPolicy("VF3_spec_docRevision", listProps);
		ObjectPolicy.setPolicy("VF4_CostRevision", listProps);
		ObjectPolicy.setPolicy("Vf6_ECRRevision", listProps);
		ObjectPolicy.setPolicy("VF4_StandardPartRevision", listProps);
		
		// The same list object is cleared and refilled for each later group of types, so each
		// group gets only the names added after its clear.
		listProps.clear();
		listProps.add("revision_list");
		listProps.add("item_revision_id");
		ObjectPolicy.setPolicy("ItemRevision", listProps);

		listProps.clear();
		listProps.add("revision_list");
		ObjectPolicy.setPolicy("Item", listProps);

		listProps.clear();
		listProps.add("release_status_list");
		ObjectPolicy.setPolicy("Vf6_ECRRevision", listProps);
		ObjectPolicy.setPolicy("Vf6_ECNRevision", listProps);

		// User objects get default_group and object_string.
		listProps.clear();
		listProps.add("default_group");
		listProps.add("object_string");
		ObjectPolicy.setPolicy("User", listProps);
	}
	
	/**
	 * Writes the given property values to mo after checking them against the type's property
	 * descriptors. It returns false on a null object, a partial error or any exception, and true
	 * after a clean setProperties.
	 */
	public static boolean updateItemRevision(String partID, ModelObject mo, LinkedHashMap<String, String> prop2Value) {
		try {
			if (mo != null) {
				
				LOGGER.info("[updateItemRevision] Processing: " + partID + "|uid: " + mo.getUid());
				PropDescInfo propDescInfo = new PropDescInfo();
				// Descriptors are requested for the object's own type and for exactly the keys of
				// prop2Value.
				propDescInfo.typeName = mo.getTypeObject().getName();
				String[] propNames = prop2Value.keySet().toArray(new String[prop2Value.keySet().size()]);
				propDescInfo.propNames = propNames;

				PropDescriptorService propDescService = PropDescriptorService.getService(AppXSession.getConnection());
				AttachedPropDescsResponse res = propDescService.getAttachedPropDescs2(new PropDescInfo[] { propDescInfo });
				if (res.serviceData.sizeOfPartialErrors() > 0) {
					LOGGER.error("[createLineItem] " + VFUtility.HanlderServiceData(res.serviceData));
					return false;
				}
				
				Collection<PropDescOutput2[]> propDesc = res.inputTypeNameToPropDescOutput.values();
				LinkedHashMap<String, PropDesc> mapPropDesc = new LinkedHashMap<String, PropDesc>();
				// Only the first entry of the response map is used, matching the single type
				// requested.
				PropDescOutput2[] aPropDesc2 = propDesc.iterator().next();
				for (int i = 0; i < aPropDesc2.length; i++) {
					mapPropDesc.put(aPropDesc2[i].propName, aPropDesc2[i].propertyDesc);
				}
				
				DataManagementService dmService = DataManagementService.getService(AppXSession.getConnection());
				// Check in the object if it is checked out
				ServiceData sd = dmService.getProperties(new ModelObject[] {mo}, new String[] {"checked_out"});
				// A checked-out object is checked in before the write; if a later step fails, the
				// object stays checked in.
				if (sd.getPlainObject(0).getPropertyDisplayableValue("checked_out").equals("Y")) {
					ReservationService.getService(AppXSession.getConnection()).checkin(new ModelObject[] {mo});
				}
				
				HashMap<String, VecStruct> propertyMap = new HashMap<String, VecStruct>();
				
				for (Map.Entry<String, String> entry : prop2Value.entrySet()) {
					// Properties marked not modifiable are skipped silently. A key with no
					// descriptor makes get return null, and the resulting exception is caught
					// below and gives false.
					if (!mapPropDesc.get(entry.getKey()).isModifiable) continue;
					
					Type objType = mo.getTypeObject();
					int propType = objType.getPropDesc(entry.getKey()).getType();

					// 2 = date, 3 = double, 8 = string; other types are skipped
					switch (propType) {
					case 2:
						// The value must follow the pattern day-month abbreviation-year
						// hour:minute; a parse failure throws and is caught below, giving false.
						if (!entry.getValue().isEmpty()) {
							Calendar cal = Calendar.getInstance();
							SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
							cal.setTime(formatter.parse(entry.getValue()));
							String[] propertyDateValues = { VFUtility.CalendarToTcDateString(cal) };
							VecStruct vecStructDate = new VecStruct();
							vecStructDate.stringVec = propertyDateValues;
							propertyMap.put(entry.getKey(), vecStructDate);
						} else {
							// An empty date is sent as a single empty string, not left out of the
							// request.
							VecStruct vecStructDate = new VecStruct();
							String[] propertyDateValues = { "" };
							vecStructDate.stringVec = propertyDateValues;
							propertyMap.put(entry.getKey(), vecStructDate);
						}
						break;
					case 3:
						// Numbers are passed through as text unchanged; no parsing is done here.
						String[] propertyDoubleValues = { entry.getValue() };
						VecStruct vecStructDouble = new VecStruct();
						vecStructDouble.stringVec = propertyDoubleValues;
						propertyMap.put(entry.getKey(), vecStructDouble);
						break;
					case 8:
						String[] propertyStringValues = { entry.getValue() };
						VecStruct vecStructString = new VecStruct();
						vecStructString.stringVec = propertyStringValues;
						propertyMap.put(entry.getKey(), vecStructString);
						break;
					}
				}
						
				// All collected properties go to the server in one setProperties call; if no
				// property qualified, the map is empty.
				ServiceData serviceData = dmService.setProperties(new ModelObject[] { mo }, propertyMap);
				if (serviceData.sizeOfPartialErrors() > 0) {
					LOGGER.error("[updateSourcingPart] Can not update part: " + partID + " - " + VFUtility.HanlderServiceData(serviceData));
					return false;
				}
				
				return true;
			} else {
				LOGGER.error("[updateSourcingPart] Can not find: " + partID + " to update");
				return false;
			}
		} catch (Exception ex) {
			// Every exception in the method ends here, so callers only see false and the logged
			// message.
			LOGGER.error("[updateSourcingPart] Exception when update ST: " + ex.toString());
			return false;
		}
	}
}
