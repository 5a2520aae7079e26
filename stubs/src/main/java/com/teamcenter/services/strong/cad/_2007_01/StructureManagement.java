/* Stand-in for the Teamcenter SOA client library and server, written for this project: not Siemens code. */
package com.teamcenter.services.strong.cad._2007_01;

import java.util.LinkedHashMap;
import java.util.Map;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.BOMLine;
import com.teamcenter.soa.client.model.strong.BOMWindow;
import com.teamcenter.soa.client.model.strong.Item;
import com.teamcenter.soa.client.model.strong.ItemRevision;
import com.teamcenter.soa.client.model.strong.PSBOMView;
import com.teamcenter.soa.client.model.strong.RevisionRule;
import com.teamcenter.soa.client.model.strong.VariantRule;

/** Data structures of the cad StructureManagement service, 2007-01 release. */
public class StructureManagement {
	public static class GetRevisionRulesResponse {
		public RevisionRuleInfo[] output = new RevisionRuleInfo[0];
		public ServiceData serviceData;
	}

	public static class RevisionRuleInfo {
		public RevisionRule revRule;
	}

	/** The variant rules saved on each input revision. */
	public static class GetVariantRulesResponse {
		public Map<ItemRevision, VariantRule[]> inputItemRevToVarRules = new LinkedHashMap<ItemRevision, VariantRule[]>();
		public ServiceData serviceData;
	}

	public static class RevisionRuleConfigInfo {
		public RevisionRule revRule;
	}

	/** The structure to open; objectForConfigure may be a variant rule. */
	public static class CreateBOMWindowsInfo {
		public Item item;
		public ItemRevision itemRev;
		public PSBOMView bomView;
		public RevisionRuleConfigInfo revRuleConfigInfo = new RevisionRuleConfigInfo();
		public ModelObject objectForConfigure;
	}

	public static class CreateBOMWindowsResponse {
		public CreateBOMWindowsOutput[] output = new CreateBOMWindowsOutput[0];
		public ServiceData serviceData;
	}

	public static class CreateBOMWindowsOutput {
		public BOMWindow bomWindow;
		public BOMLine bomLine;
	}

	public static class ExpandPSAllLevelsInfo {
		public BOMLine[] parentBomLines = new BOMLine[0];
		public String excludeFilter = "None";
	}

	/** Relations to expand beside the lines; the stand-in expands none. */
	public static class RelationAndTypesFilter {
	}

	public static class ExpandPSAllLevelsPref {
		public boolean expItemRev;
		public RelationAndTypesFilter[] info = new RelationAndTypesFilter[0];
	}

	public static class ExpandPSAllLevelsResponse {
		public ExpandPSAllLevelsOutput[] output = new ExpandPSAllLevelsOutput[0];
		public ServiceData serviceData;
	}

	/** One expanded line. */
	public static class ExpandPSAllLevelsOutput {
		public ExpandPSData parent;
	}

	public static class ExpandPSData {
		public BOMLine bomLine;
	}
}
