/* Stand-in for the Teamcenter SOA client library and server, written for this project: not Siemens code. */
package com.teamcenter.services.strong.core;

import java.math.BigInteger;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;
import com.teamcenter.services.strong.core._2006_03.DataManagement.CreateRelationsResponse;
import com.teamcenter.services.strong.core._2006_03.DataManagement.ObjectOwner;
import com.teamcenter.services.strong.core._2006_03.DataManagement.Relationship;
import com.teamcenter.services.strong.core._2007_01.DataManagement.VecStruct;
import com.teamcenter.services.strong.core._2007_06.DataManagement.RelationAndTypesFilter;
import com.teamcenter.services.strong.core._2007_06.DataManagement.WhereReferencedByRelationNameInfo;
import com.teamcenter.services.strong.core._2007_06.DataManagement.WhereReferencedByRelationNameOutput;
import com.teamcenter.services.strong.core._2007_06.DataManagement.WhereReferencedByRelationNameOutputInfo;
import com.teamcenter.services.strong.core._2007_06.DataManagement.WhereReferencedByRelationNameResponse;
import com.teamcenter.services.strong.core._2007_09.DataManagement.ExpandGRMRelationsData2;
import com.teamcenter.services.strong.core._2007_09.DataManagement.ExpandGRMRelationsOutput2;
import com.teamcenter.services.strong.core._2007_09.DataManagement.ExpandGRMRelationsPref2;
import com.teamcenter.services.strong.core._2007_09.DataManagement.ExpandGRMRelationsResponse2;
import com.teamcenter.services.strong.core._2007_09.DataManagement.ExpandGRMRelationship;
import com.teamcenter.services.strong.core._2008_06.DataManagement.CreateIn;
import com.teamcenter.services.strong.core._2008_06.DataManagement.CreateInput;
import com.teamcenter.services.strong.core._2008_06.DataManagement.CreateOut;
import com.teamcenter.services.strong.core._2008_06.DataManagement.CreateResponse;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.StandInStore;
import com.teamcenter.soa.client.StandInStore.Relation;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.PropertyDescription;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.Type;

/** Loading, reading, writing, creating and deleting objects, GRM relations and ownership. */
public class DataManagementService {
	private final StandInStore store;

	private DataManagementService(Connection connection) {
		this.store = connection.getStore();
	}

	public static DataManagementService getService(Connection connection) {
		return new DataManagementService(connection);
	}

	/** Each known UID comes back as a plain object; an unknown one is a partial error. */
	public ServiceData loadObjects(String[] uids) {
		ServiceData sd = new ServiceData();
		for (String uid : uids) {
			ModelObject mo = store.getObject(uid);
			if (mo == null)
				sd.addPartialError("The object " + uid + " does not exist.");
			else
				sd.addPlainObject(mo);
		}
		return sd;
	}

	/** Every value is held in memory, so this returns the non-null objects as plain objects. */
	public ServiceData getProperties(ModelObject[] objects, String[] propNames) {
		// The propNames argument is ignored in this stub, unlike the Teamcenter client library,
		// where getProperties asks the server for the named properties and fills them into the
		// client-side objects; here each object already holds all of its values in memory.
		ServiceData sd = new ServiceData();
		if (objects != null)
			for (ModelObject mo : objects)
				if (mo != null)
					sd.addPlainObject(mo);
		return sd;
	}

	/**
	 * Values are converted by the property's kind; a list property takes every value, another
	 * the first; "" clears. An unknown or non-modifiable property is a partial error.
	 */
	public ServiceData setProperties(ModelObject[] objects, Map<String, VecStruct> values) {
		ServiceData sd = new ServiceData();
		for (ModelObject mo : objects) {
			if (mo == null) {
				sd.addPartialError("No object to set properties on.");
				continue;
			}
			boolean changed = false;
			for (Map.Entry<String, VecStruct> entry : values.entrySet()) {
				PropertyDescription desc = mo.getTypeObject().getPropDesc(entry.getKey());
				if (desc == null) {
					sd.addPartialError("The property " + entry.getKey() + " does not exist on " + mo.getTypeObject().getName() + ".");
					continue;
				}
				if (!desc.isModifiable()) {
					sd.addPartialError("The property " + entry.getKey() + " is not modifiable.");
					continue;
				}
				String[] texts = entry.getValue().stringVec;
				try {
					Object value;
					if (desc.isArray()) {
						List<Object> list = new ArrayList<Object>();
						for (String text : texts)
							if (text != null && !text.isEmpty())
								list.add(store.convertOne(text.startsWith("@") || store.getObject(text) != null ? "ref" : "string", text));
						value = list.isEmpty() ? null : list;
					} else {
						value = store.convert(desc, texts.length > 0 ? texts[0] : "");
					}
					mo.setStoredValue(entry.getKey(), value);
					changed = true;
				} catch (ParseException | RuntimeException e) {
					sd.addPartialError("Bad value for " + entry.getKey() + ": " + e.getMessage());
				}
			}
			if (changed) {
				mo.setStoredValue("last_mod_date", Calendar.getInstance());
			}
		}
		return sd;
	}

	/**
	 * Creates objects of the named types. An item also gets an item master form, a revision from
	 * the compound input "revision" and a revision master form, returned in that order. The new
	 * objects are owned by the session's user and its default group.
	 */
	public CreateResponse createObjects(CreateIn[] inputs) throws ServiceException {
		CreateResponse response = new CreateResponse();
		response.serviceData = new ServiceData();
		List<CreateOut> outputs = new ArrayList<CreateOut>();
		for (CreateIn in : inputs) {
			Type type = store.getType(in.data.boName);
			if (type == null) {
				response.serviceData.addPartialError("The type " + in.data.boName + " does not exist.");
				continue;
			}
			try {
				List<ModelObject> created = new ArrayList<ModelObject>();
				if (type.getModelClass().equals("Item")) {
					String itemId = in.data.stringProps.get("item_id");
					if (itemId == null || itemId.isEmpty())
						itemId = newItemId();
					else if (isItemIdUsed(itemId, type.getName()))
						throw new IllegalArgumentException("The item ID " + itemId + " is already used.");
					CreateInput revInput = new CreateInput();
					CreateInput[] compound = in.data.compoundCreateInput.get("revision");
					if (compound != null && compound.length > 0)
						revInput = compound[0];
					Type revType = store.getType(revInput.boName.isEmpty() ? type.getName() + "Revision" : revInput.boName);
					if (revType == null)
						revType = store.getType("ItemRevision");
					ModelObject item = newObject(type, in.data);
					item.setStoredValue("item_id", itemId);
					ModelObject rev = newObject(revType, revInput);
					if (rev.getStoredValue("item_revision_id") == null)
						rev.setStoredValue("item_revision_id", "A");
					if (rev.getStoredValue("object_name") == null)
						rev.setStoredValue("object_name", item.getStoredValue("object_name"));
					store.attachRevision(rev, item);
					created.add(item);
					created.add(masterForm(type, item));
					created.add(rev);
					created.add(masterForm(revType, rev));
				} else {
					created.add(newObject(type, in.data));
				}
				CreateOut out = new CreateOut();
				out.objects = created.toArray(new ModelObject[0]);
				outputs.add(out);
			} catch (IllegalArgumentException e) {
				response.serviceData.addPartialError(e.getMessage());
			}
		}
		response.output = outputs.toArray(new CreateOut[0]);
		return response;
	}

	private String newItemId() {
		String itemId;
		do {
			itemId = String.format("%06d", Integer.valueOf(store.newUid().substring(2)));
		} while (isItemIdUsed(itemId, "Item"));
		return itemId;
	}

	/** Whether an item of the type has that item_id: an ID is unique within an item type, as a cost item shares its part's ID. */
	private boolean isItemIdUsed(String itemId, String typeName) {
		for (ModelObject mo : store.findObjects(typeName))
			if (itemId.equals(mo.getStoredValue("item_id")))
				return true;
		return false;
	}

	private ModelObject masterForm(Type ownerType, ModelObject owner) {
		Type formType = store.getType(ownerType.getName() + "Master");
		ModelObject form = newObject(formType != null ? formType : store.getType("Form"), new CreateInput());
		form.setStoredValue("object_name", owner.getStoredValue("object_name"));
		store.relations.add(new Relation("IMAN_master_form", owner, form));
		return form;
	}

	/** Creation checks that the input's properties exist on the type; system properties may be set here. */
	private ModelObject newObject(Type type, CreateInput input) {
		LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
		values.putAll(input.stringProps);
		values.putAll(input.doubleProps);
		values.putAll(input.dateProps);
		for (Map.Entry<String, BigInteger> entry : input.intProps.entrySet())
			values.put(entry.getKey(), Integer.valueOf(entry.getValue().intValue()));
		for (String name : values.keySet())
			if (type.getPropDesc(name) == null)
				throw new IllegalArgumentException("The property " + name + " does not exist on " + type.getName() + ".");
		ModelObject mo = store.createObject(type, store.newUid());
		for (Map.Entry<String, Object> entry : values.entrySet())
			mo.setStoredValue(entry.getKey(), entry.getValue());
		Calendar now = Calendar.getInstance();
		mo.setStoredValue("creation_date", now);
		mo.setStoredValue("last_mod_date", now);
		if (store.sessionUser != null) {
			mo.setStoredValue("owning_user", store.sessionUser);
			mo.setStoredValue("owning_group", store.sessionUser.getStoredValue("default_group"));
		}
		return mo;
	}

	/**
	 * Deletes objects; an item goes with its revisions. Nothing is deleted while the object, or
	 * one of the item's revisions, is still the secondary of a GRM relation or is checked out.
	 */
	@SuppressWarnings("unchecked")
	public ServiceData deleteObjects(ModelObject[] objects) {
		ServiceData sd = new ServiceData();
		for (ModelObject mo : objects) {
			if (mo == null || store.getObject(mo.getUid()) == null) {
				sd.addPartialError("The object does not exist.");
				continue;
			}
			List<ModelObject> doomed = new ArrayList<ModelObject>();
			doomed.add(mo);
			Object revs = mo.getStoredValue("revision_list");
			if (mo.getTypeObject().getModelClass().equals("Item") && revs instanceof List)
				doomed.addAll((List<ModelObject>) revs);
			ModelObject referenced = null;
			for (ModelObject d : doomed)
				for (Relation r : store.findRelations(null, null, d))
					if (!doomed.contains(r.primary))
						referenced = d;
			if (referenced != null) {
				sd.addPartialError("The object " + referenced.getUid() + " is referenced by a relation and cannot be deleted.");
				continue;
			}
			ModelObject reserved = null;
			for (ModelObject d : doomed)
				if ("Y".equals(d.getStoredValue("checked_out")))
					reserved = d;
			if (reserved != null) {
				sd.addPartialError("The object " + reserved.getUid() + " is checked out and cannot be deleted.");
				continue;
			}
			for (ModelObject d : doomed) {
				for (Relation r : store.findRelations(null, d, null)) {
					store.relations.remove(r);
					if (r.type.equals("IMAN_master_form"))
						store.objects.remove(r.secondary.getUid());
				}
				store.objects.remove(d.getUid());
				Object item = d.getStoredValue("items_tag");
				if (item instanceof ModelObject && ((ModelObject) item).getStoredValue("revision_list") instanceof List)
					((List<ModelObject>) ((ModelObject) item).getStoredValue("revision_list")).remove(d);
			}
		}
		return sd;
	}

	/** A relation that already exists is kept once. */
	public CreateRelationsResponse createRelations(Relationship[] input) {
		CreateRelationsResponse response = new CreateRelationsResponse();
		response.serviceData = new ServiceData();
		for (Relationship rel : input) {
			if (rel.primaryObject == null || rel.secondaryObject == null || store.getObject(rel.primaryObject.getUid()) == null
					|| store.getObject(rel.secondaryObject.getUid()) == null) {
				response.serviceData.addPartialError("The relation " + rel.relationType + " needs an existing primary and secondary object.");
				continue;
			}
			if (store.findRelations(rel.relationType, rel.primaryObject, rel.secondaryObject).isEmpty())
				store.relations.add(new Relation(rel.relationType, rel.primaryObject, rel.secondaryObject));
		}
		return response;
	}

	public ServiceData deleteRelations(Relationship[] input) {
		ServiceData sd = new ServiceData();
		for (Relationship rel : input) {
			List<Relation> found = store.findRelations(rel.relationType, rel.primaryObject, rel.secondaryObject);
			if (found.isEmpty() || rel.relationType == null || rel.relationType.isEmpty())
				sd.addPartialError("The relation " + rel.relationType + " does not exist.");
			else
				store.relations.removeAll(found);
		}
		return sd;
	}

	/** The primaries of relations that hold each input object as secondary. */
	public WhereReferencedByRelationNameResponse whereReferencedByRelationName(WhereReferencedByRelationNameInfo[] inputs, int numLevels) {
		// numLevels is ignored in this stub, which looks only at relations that directly hold each
		// input as secondary (one level up), unlike Teamcenter, where numLevels sets how many
		// levels of referencers are searched.
		WhereReferencedByRelationNameResponse response = new WhereReferencedByRelationNameResponse();
		response.serviceData = new ServiceData();
		List<WhereReferencedByRelationNameOutput> outputs = new ArrayList<WhereReferencedByRelationNameOutput>();
		for (WhereReferencedByRelationNameInfo in : inputs) {
			if (in.object == null) {
				response.serviceData.addPartialError("No input object.");
				continue;
			}
			List<WhereReferencedByRelationNameOutputInfo> infos = new ArrayList<WhereReferencedByRelationNameOutputInfo>();
			for (Relation r : store.findRelations(null, null, in.object)) {
				if (!matches(in.filter, r.type, r.primary))
					continue;
				WhereReferencedByRelationNameOutputInfo info = new WhereReferencedByRelationNameOutputInfo();
				info.referencer = r.primary;
				infos.add(info);
				response.serviceData.addPlainObject(r.primary);
			}
			WhereReferencedByRelationNameOutput out = new WhereReferencedByRelationNameOutput();
			out.info = infos.toArray(new WhereReferencedByRelationNameOutputInfo[0]);
			outputs.add(out);
		}
		response.output = outputs.toArray(new WhereReferencedByRelationNameOutput[0]);
		return response;
	}

	private static boolean matches(RelationAndTypesFilter[] filters, String relationType, ModelObject otherSide) {
		if (filters == null || filters.length == 0)
			return true;
		for (RelationAndTypesFilter f : filters)
			if (matches(f, relationType, otherSide))
				return true;
		return false;
	}

	private static boolean matches(RelationAndTypesFilter f, String relationType, ModelObject otherSide) {
		if (f.relationTypeName != null && !f.relationTypeName.isEmpty() && !f.relationTypeName.equals(relationType))
			return false;
		if (f.otherSideObjectTypes == null || f.otherSideObjectTypes.length == 0)
			return true;
		for (String t : f.otherSideObjectTypes)
			if (t != null && otherSide.getTypeObject().isInstanceOf(t))
				return true;
		return false;
	}

	public ExpandGRMRelationsResponse2 expandGRMRelationsForPrimary(ModelObject[] objects, ExpandGRMRelationsPref2 pref) {
		return expand(objects, pref, true);
	}

	public ExpandGRMRelationsResponse2 expandGRMRelationsForSecondary(ModelObject[] objects, ExpandGRMRelationsPref2 pref) {
		return expand(objects, pref, false);
	}

	/**
	 * One output per input object. A filter that names a relation type gives one entry for it;
	 * a filter without one gives an entry per relation type the object has.
	 */
	private ExpandGRMRelationsResponse2 expand(ModelObject[] objects, ExpandGRMRelationsPref2 pref, boolean fromPrimary) {
		ExpandGRMRelationsResponse2 response = new ExpandGRMRelationsResponse2();
		response.serviceData = new ServiceData();
		List<ExpandGRMRelationsOutput2> outputs = new ArrayList<ExpandGRMRelationsOutput2>();
		for (ModelObject mo : objects) {
			if (mo == null || store.getObject(mo.getUid()) == null) {
				response.serviceData.addPartialError("The input object does not exist.");
				continue;
			}
			List<Relation> all = fromPrimary ? store.findRelations(null, mo, null) : store.findRelations(null, null, mo);
			LinkedHashMap<String, List<ExpandGRMRelationship>> byType = new LinkedHashMap<String, List<ExpandGRMRelationship>>();
			RelationAndTypesFilter[] filters = pref.info.length > 0 ? pref.info : new RelationAndTypesFilter[] { new RelationAndTypesFilter() };
			for (RelationAndTypesFilter f : filters) {
				if (f.relationTypeName != null && !f.relationTypeName.isEmpty() && !byType.containsKey(f.relationTypeName))
					byType.put(f.relationTypeName, new ArrayList<ExpandGRMRelationship>());
				for (Relation r : all) {
					ModelObject other = fromPrimary ? r.secondary : r.primary;
					if (!matches(f, r.type, other))
						continue;
					if (!byType.containsKey(r.type))
						byType.put(r.type, new ArrayList<ExpandGRMRelationship>());
					ExpandGRMRelationship rel = new ExpandGRMRelationship();
					rel.otherSideObject = other;
					byType.get(r.type).add(rel);
				}
			}
			List<ExpandGRMRelationsData2> data = new ArrayList<ExpandGRMRelationsData2>();
			for (Map.Entry<String, List<ExpandGRMRelationship>> entry : byType.entrySet()) {
				ExpandGRMRelationsData2 d = new ExpandGRMRelationsData2();
				d.relationshipObjects = entry.getValue().toArray(new ExpandGRMRelationship[0]);
				data.add(d);
			}
			ExpandGRMRelationsOutput2 out = new ExpandGRMRelationsOutput2();
			out.relationshipData = data.toArray(new ExpandGRMRelationsData2[0]);
			outputs.add(out);
		}
		response.output = outputs.toArray(new ExpandGRMRelationsOutput2[0]);
		return response;
	}

	public ServiceData changeOwnership(ObjectOwner[] input) {
		ServiceData sd = new ServiceData();
		for (ObjectOwner o : input) {
			if (o.object == null || o.owner == null || o.group == null) {
				sd.addPartialError("Ownership needs an object, an owner and a group.");
				continue;
			}
			o.object.setStoredValue("owning_user", o.owner);
			o.object.setStoredValue("owning_group", o.group);
		}
		return sd;
	}
}
