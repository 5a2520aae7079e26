/* Stand-in for the Teamcenter SOA client library and server, written for this project: not Siemens code. */
package com.teamcenter.services.strong.cad;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;
import com.teamcenter.services.strong.cad._2007_01.StructureManagement.CreateBOMWindowsInfo;
import com.teamcenter.services.strong.cad._2007_01.StructureManagement.CreateBOMWindowsOutput;
import com.teamcenter.services.strong.cad._2007_01.StructureManagement.CreateBOMWindowsResponse;
import com.teamcenter.services.strong.cad._2007_01.StructureManagement.ExpandPSAllLevelsInfo;
import com.teamcenter.services.strong.cad._2007_01.StructureManagement.ExpandPSAllLevelsOutput;
import com.teamcenter.services.strong.cad._2007_01.StructureManagement.ExpandPSAllLevelsPref;
import com.teamcenter.services.strong.cad._2007_01.StructureManagement.ExpandPSAllLevelsResponse;
import com.teamcenter.services.strong.cad._2007_01.StructureManagement.ExpandPSData;
import com.teamcenter.services.strong.cad._2007_01.StructureManagement.GetRevisionRulesResponse;
import com.teamcenter.services.strong.cad._2007_01.StructureManagement.GetVariantRulesResponse;
import com.teamcenter.services.strong.cad._2007_01.StructureManagement.RevisionRuleInfo;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.StandInStore;
import com.teamcenter.soa.client.StandInStore.Occurrence;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.BOMLine;
import com.teamcenter.soa.client.model.strong.BOMWindow;
import com.teamcenter.soa.client.model.strong.ItemRevision;
import com.teamcenter.soa.client.model.strong.RevisionRule;
import com.teamcenter.soa.client.model.strong.VariantRule;

/**
 * BOM windows over the stored structure: a revision's occurrences of child items, each child
 * configured to its item's latest revision (the latest released one under a rule whose name has
 * "Released"), and, with a variant rule, only the lines whose formula the rule selects.
 */
public class StructureManagementService {
	private final StandInStore store;

	private StructureManagementService(Connection connection) {
		this.store = connection.getStore();
	}

	public static StructureManagementService getService(Connection connection) {
		return new StructureManagementService(connection);
	}

	public GetRevisionRulesResponse getRevisionRules() throws ServiceException {
		GetRevisionRulesResponse response = new GetRevisionRulesResponse();
		response.serviceData = new ServiceData();
		List<RevisionRuleInfo> infos = new ArrayList<RevisionRuleInfo>();
		for (ModelObject mo : store.findObjects("RevisionRule")) {
			RevisionRuleInfo info = new RevisionRuleInfo();
			info.revRule = (RevisionRule) mo;
			infos.add(info);
		}
		response.output = infos.toArray(new RevisionRuleInfo[0]);
		return response;
	}

	/** The variant rules saved on each revision: those listed in its variant_rules property. */
	public GetVariantRulesResponse getVariantRules(ItemRevision[] revisions) throws ServiceException {
		GetVariantRulesResponse response = new GetVariantRulesResponse();
		response.serviceData = new ServiceData();
		for (ItemRevision rev : revisions) {
			List<VariantRule> rules = new ArrayList<VariantRule>();
			for (Object o : list(rev.getStoredValue("variant_rules")))
				if (o instanceof VariantRule)
					rules.add((VariantRule) o);
			response.inputItemRevToVarRules.put(rev, rules.toArray(new VariantRule[0]));
		}
		return response;
	}

	/** Opens a window on the revision's structure; its top line is the revision itself. */
	public CreateBOMWindowsResponse createBOMWindows(CreateBOMWindowsInfo[] infos) {
		CreateBOMWindowsResponse response = new CreateBOMWindowsResponse();
		response.serviceData = new ServiceData();
		List<CreateBOMWindowsOutput> outputs = new ArrayList<CreateBOMWindowsOutput>();
		for (CreateBOMWindowsInfo info : infos) {
			if (info.itemRev == null || store.getObject(info.itemRev.getUid()) == null) {
				response.serviceData.addPartialError("A BOM window needs an existing item revision.");
				continue;
			}
			BOMWindow window = (BOMWindow) store.createObject(store.getType("BOMWindow"), store.newUid());
			window.setStoredValue("revision_rule", info.revRuleConfigInfo == null ? null : info.revRuleConfigInfo.revRule);
			window.setStoredValue("variant_rule", info.objectForConfigure instanceof VariantRule ? info.objectForConfigure : null);
			CreateBOMWindowsOutput out = new CreateBOMWindowsOutput();
			out.bomWindow = window;
			out.bomLine = makeLine(window, null, info.itemRev, null, 0);
			outputs.add(out);
		}
		response.output = outputs.toArray(new CreateBOMWindowsOutput[0]);
		return response;
	}

	/** One output per line below each parent line, the parent included, depth first. */
	public ExpandPSAllLevelsResponse expandPSAllLevels(ExpandPSAllLevelsInfo info, ExpandPSAllLevelsPref pref) {
		ExpandPSAllLevelsResponse response = new ExpandPSAllLevelsResponse();
		response.serviceData = new ServiceData();
		List<ExpandPSAllLevelsOutput> outputs = new ArrayList<ExpandPSAllLevelsOutput>();
		for (BOMLine line : info.parentBomLines) {
			if (line == null || store.getObject(line.getUid()) == null)
				response.serviceData.addPartialError("The BOM line does not exist.");
			else
				expand(line, outputs);
		}
		response.output = outputs.toArray(new ExpandPSAllLevelsOutput[0]);
		return response;
	}

	private void expand(BOMLine line, List<ExpandPSAllLevelsOutput> outputs) {
		ExpandPSAllLevelsOutput out = new ExpandPSAllLevelsOutput();
		out.parent = new ExpandPSData();
		out.parent.bomLine = line;
		outputs.add(out);
		for (Object child : list(line.getStoredValue("bl_child_lines")))
			expand((BOMLine) child, outputs);
	}

	/** Closing a window ends its lines. */
	public ServiceData closeBOMWindows(BOMWindow[] windows) {
		ServiceData sd = new ServiceData();
		for (BOMWindow window : windows) {
			for (ModelObject mo : new ArrayList<ModelObject>(store.objects.values()))
				if (mo.getStoredValue("bl_window") == window)
					store.objects.remove(mo.getUid());
			store.objects.remove(window.getUid());
		}
		return sd;
	}

	/**
	 * A line for a revision: bl_item_X and bl_rev_X from the item and the revision, the
	 * occurrence's values (bl_sequence_no, bl_quantity, bl_formula, ...), its parent, level and
	 * indented title, and its configured child lines.
	 */
	private BOMLine makeLine(BOMWindow window, BOMLine parent, ModelObject rev, Occurrence occ, int level) {
		BOMLine line = (BOMLine) store.createObject(store.getType("BOMLine"), store.newUid());
		ModelObject item = (ModelObject) rev.getStoredValue("items_tag");
		copy(item, "bl_item_", line);
		copy(rev, "bl_rev_", line);
		line.setStoredValue("bl_window", window);
		line.setStoredValue("bl_parent", parent);
		line.setStoredValue("bl_revision", rev);
		line.setStoredValue("bl_level_starting_0", String.valueOf(level));
		StringBuilder title = new StringBuilder();
		for (int i = 0; i < level; i++)
			title.append("  ");
		line.setStoredValue("bl_indented_title", title.append(display(rev, "object_string")).toString());
		if (occ != null)
			for (Map.Entry<String, String> entry : occ.values.entrySet())
				line.setStoredValue(entry.getKey(), entry.getValue());

		List<Object> children = new ArrayList<Object>();
		for (Occurrence child : store.occurrences) {
			if (child.parent != rev || level > 50)
				continue;
			ModelObject revRule = (ModelObject) window.getStoredValue("revision_rule");
			ModelObject childRev = store.configuredRevision(child.child, revRule == null ? null : display(revRule, "object_name"));
			if (childRev == null || !selected(child.values.get("bl_formula"), (ModelObject) window.getStoredValue("variant_rule")))
				continue;
			children.add(makeLine(window, line, childRev, child, level + 1));
		}
		line.setStoredValue("bl_child_lines", children);
		return line;
	}

	private static void copy(ModelObject from, String prefix, BOMLine line) {
		if (from == null)
			return;
		// object_type and object_string are shown, not stored; an absent value reads as "" anyway.
		List<String> names = from.getStoredNames();
		names.add("object_type");
		names.add("object_string");
		for (String name : names)
			line.setStoredValue(prefix + name, display(from, name));
	}

	private static String display(ModelObject mo, String name) {
		try {
			return mo.getPropertyDisplayableValue(name);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * A formula is terms joined by " & ", such as "ENGINE=V6 & DRIVE=RHD". Without a variant rule,
	 * or with an empty formula, the line is kept; else each term must be one of the rule's
	 * selections.
	 */
	private static boolean selected(String formula, ModelObject variantRule) {
		if (variantRule == null || formula == null || formula.trim().isEmpty())
			return true;
		List<String> selections = new ArrayList<String>();
		for (Object o : list(variantRule.getStoredValue("selections")))
			for (String selection : o.toString().split(","))
				selections.add(selection.replace(" ", ""));
		for (String term : formula.split("&"))
			if (!selections.contains(term.replace(" ", "")))
				return false;
		return true;
	}

	private static List<Object> list(Object value) {
		List<Object> list = new ArrayList<Object>();
		if (value instanceof List)
			list.addAll((List<?>) value);
		else if (value != null)
			list.add(value);
		return list;
	}
}
