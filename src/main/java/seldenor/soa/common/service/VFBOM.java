/*
 * Loads a top Item by UID and resolves its latest revision and first BOM view, plus a revision
 * rule and saved variant rules when their names are given. It then expands the product structure
 * in two modes. traverseBOM150 expands under the revision rule alone and collects lines of listed
 * part types as VFBOMLine objects, along with their item IDs. traverseBOM100 expands once per
 * saved variant rule and records, under each rule's name, the set of line keys present. Both modes
 * expand through createNewBOMWindowAndExpandAll, which leaves its window in a field for the caller
 * to close. Both key lines with generateBOMLineUID, so one path gives the same key in bom150 and
 * bom100.
 */
package seldenor.soa.common.service;

import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;
import com.teamcenter.services.strong.administration.PreferenceManagementService;
import com.teamcenter.services.strong.administration._2012_09.PreferenceManagement;
import com.teamcenter.services.strong.cad.StructureManagementService;
import com.teamcenter.services.strong.cad._2007_01.StructureManagement;
import com.teamcenter.services.strong.core.DataManagementService;
import com.teamcenter.services.strong.core._2007_01.DataManagement;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.Property;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.BOMLine;
import com.teamcenter.soa.client.model.strong.BOMWindow;
import com.teamcenter.soa.client.model.strong.Item;
import com.teamcenter.soa.client.model.strong.ItemRevision;
import com.teamcenter.soa.client.model.strong.PSBOMView;
import com.teamcenter.soa.client.model.strong.RevisionRule;
import com.teamcenter.soa.client.model.strong.VariantRule;
import com.teamcenter.soa.exceptions.NotLoadedException;
import com.vinfast.connect.client.AppXSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class VFBOM {
	/**
	 * Log output goes under VFLineItemRevision's logger name, not this class's.
	 */
	private static final Logger LOGGER = LogManager.getLogger(VFLineItemRevision.class);
	
	/* BOM Lines has variant rules configuration is unqualified on variant */
	private LinkedList<VFBOMLine> bom150;
	
	/* key variant rule name, Set of BOM Line UID */
	private LinkedHashMap<String, Set<String>> bom100;
	/**
	 * Item IDs of the lines collected into bom150; as a set, repeated uses of one part count once.
	 */
	private Set<String> uniquePartID ;
	
	/* BOMView of the Item */
	private ModelObject bomView;
	
	/* The latest Item Revision */
	private ModelObject itemRevision;
	
	/* ITEM */
	private Item item;
	
	/**
	 * Rules of the latest revision whose names matched the constructor's list, in server order;
	 * stays null when no name is given or none matches.
	 */
	private ArrayList<VariantRule> savedVariants;
	
	/**
	 * Rule found by name in setRevisionRule; stays null when no name is given, and windows are
	 * then built with a null rule.
	 */
	private RevisionRule revisionRule;
	
	/* The window that createNewBOMWindowAndExpandAll opened and expanded; its caller closes it after reading the lines */
	private BOMWindow expandedBOMWindow;

	public ModelObject getBomView() {
		return this.bomView;
	}

	private void setBomView(ModelObject bomView) {
		this.bomView = bomView;
	}

	public ModelObject getItemRevision() {
		return this.itemRevision;
	}

	private void setItemRevision(ModelObject itemRef) {
		this.itemRevision = itemRef;
	}

	public Item getItem() {
		return this.item;
	}

	private void setItem(Item item) {
		this.item = item;
	}
	
	/**
	 * Null until the first line is collected; lines appear in the reverse of expansion output
	 * order.
	 */
	public LinkedList<VFBOMLine> getBom150() {
		return this.bom150;
	}

	private void setBom150(VFBOMLine bomline) {
		if (this.bom150 == null)
			this.bom150 = new LinkedList<VFBOMLine>();
		
		this.bom150.add(bomline);
	}
	
	public LinkedHashMap<String, Set<String>> getBom100() {
		return this.bom100;
	}

	/**
	 * Traversing a rule with the same name again replaces the earlier set, and the LinkedHashMap
	 * keeps that key's first insertion position.
	 */
	private void setBom100(String variantName, Set<String> listUIDBOMLine) {
		if (this.bom100 == null)
			this.bom100 = new LinkedHashMap<String, Set<String>>();
		
		this.bom100.put(variantName, listUIDBOMLine);
	}
	
	public Set<String> getUniquePartID() {
		return this.uniquePartID;
	}

	private void setUniquePartID(String partID) {
		if (this.uniquePartID == null)
			this.uniquePartID = new HashSet<String>();
		
		this.uniquePartID.add(partID);
	}
	
	public ArrayList<VariantRule> getSavedVariants() {
		return this.savedVariants;
	}

	public RevisionRule getRevisionRule() {
		return this.revisionRule;
	}
	
	/**
	 * Fetches every revision rule the server returns and keeps the first whose object_name equals
	 * revRule exactly (case-sensitive). Throwing when none matches stops the constructor from
	 * finishing with a rule name that resolved to nothing.
	 */
	private void setRevisionRule(String revRule) throws Exception {
		StructureManagementService sm = StructureManagementService.getService(AppXSession.getConnection());
		StructureManagement.GetRevisionRulesResponse response1 = sm.getRevisionRules();
		for (StructureManagement.RevisionRuleInfo ruleInfo : response1.output) {
			if (ruleInfo.revRule.get_object_name().equals(revRule)) {
				this.revisionRule = ruleInfo.revRule;
				break;
			}
		}
		if (this.revisionRule == null)
			throw new Exception(String.format("[setRevisionRule] Cannot find revision rule \"%s\".", revRule));
	}
	
	/**
	 * On partial load errors the constructor logs and returns early, leaving item, revision and
	 * BOM view null, so traversals need an object built without that error. A null loaded object,
	 * a missing revision or a missing BOM view throws instead.
	 */
	public VFBOM(String itemUID, String revisionRule, String[] savedVariantNames) throws Exception
	{
		ServiceData sd = DataManagementService.getService(AppXSession.getConnection())
				.loadObjects(new String[] {
						itemUID
				});
		
		if(sd.sizeOfPartialErrors() > 0) {
			LOGGER.error("[VFBOM] Error: " + VFUtility.HanlderServiceData(sd));
			return;
		}
		else if(sd.getPlainObject(0) == null) {
			throw new ServiceException("[VFBOM] Item is null.");
		}
		else {
			setItem((Item)sd.getPlainObject(0));
			LOGGER.info("[VFBOM]: TOP bom: " + this.getItem().get_item_id());
		}
		
		if (VFItemRevision.getLatestRevision(this.getItem(), AppXSession.getConnection()) != null)
			setItemRevision(VFItemRevision.getLatestRevision(this.getItem(), AppXSession.getConnection()));
		else
			throw new ServiceException("[VFBOM] Item revision is null.");

		// Only the first BOM view tag is used; an empty array and a null first entry both throw.
		if (this.getItem().get_bom_view_tags().length > 0 && this.getItem().get_bom_view_tags()[0] != null)
			setBomView(this.getItem().get_bom_view_tags()[0]);
		else
			throw new ServiceException("[VFBOM] BomView is null.");
		
		// The revision rule and variants are optional: null or empty inputs skip them, leaving
		// revisionRule or savedVariants null.
		if (revisionRule != null && !revisionRule.isEmpty())
			setRevisionRule(revisionRule);
		
		if (savedVariantNames != null && savedVariantNames.length > 0)
			setSavedVariants(new ArrayList<String>(Arrays.asList(savedVariantNames)));
		
	}
	
	/**
	 * Writes two structure preferences at the User location in a single call, then builds window
	 * info from the item, revision, BOM view and revision rule. A partial error on the first
	 * window throws before any expansion.
	 */
	public void traverseBOM150() throws Exception	{
		// Change BOMLine preference
		PreferenceManagement.SetPreferences2In PSEShowUnconfigdVarPrefIn = new PreferenceManagement.SetPreferences2In();
		PSEShowUnconfigdVarPrefIn.preferenceName = "PSEShowUnconfigdVarPref";
		PSEShowUnconfigdVarPrefIn.values = new String[]{"0"};

		PreferenceManagement.PreferenceLocation preLocation = new PreferenceManagement.PreferenceLocation();
		preLocation.location = "User";
		PreferenceManagement.SetPreferencesAtLocationsIn setPSEShowUnconfigdVarPref = new PreferenceManagement.SetPreferencesAtLocationsIn();
		setPSEShowUnconfigdVarPref.location = preLocation;
		setPSEShowUnconfigdVarPref.preferenceInputs = PSEShowUnconfigdVarPrefIn;

		
		PreferenceManagement.SetPreferences2In PSEShowSuppressedOccsPrefIn = new PreferenceManagement.SetPreferences2In();
		PSEShowSuppressedOccsPrefIn.preferenceName = "PSEShowSuppressedOccsPref";
		PSEShowSuppressedOccsPrefIn.values = new String[]{"1"};
		
		PreferenceManagement.SetPreferencesAtLocationsIn setPSEShowSuppressedOccsPref = new PreferenceManagement.SetPreferencesAtLocationsIn();
		setPSEShowSuppressedOccsPref.location = preLocation;
		setPSEShowSuppressedOccsPref.preferenceInputs = PSEShowSuppressedOccsPrefIn;
		
		PreferenceManagementService.getService(AppXSession.getConnection())	
				.setPreferencesAtLocations
				(
					new PreferenceManagement.SetPreferencesAtLocationsIn[]{
						setPSEShowUnconfigdVarPref,
						setPSEShowSuppressedOccsPref
					}
				);
		
		final StructureManagement.CreateBOMWindowsInfo bomWinInfo150 = new StructureManagement.CreateBOMWindowsInfo();
		bomWinInfo150.item = this.getItem();
		bomWinInfo150.itemRev = (ItemRevision) this.getItemRevision();
		bomWinInfo150.bomView = (PSBOMView) this.getBomView();
		bomWinInfo150.revRuleConfigInfo = new StructureManagement.RevisionRuleConfigInfo();
		bomWinInfo150.revRuleConfigInfo.revRule = this.getRevisionRule();
		
		final StructureManagement.CreateBOMWindowsResponse response;
		response = StructureManagementService.getService(AppXSession.getConnection()).createBOMWindows(new StructureManagement.CreateBOMWindowsInfo[]{bomWinInfo150});
		if (response.serviceData.sizeOfPartialErrors() > 0) {
			throw new ServiceException("BOM.traverseBOM returned a partial error.");
		}
		
		// The expansion runs in the separate window that createNewBOMWindowAndExpandAll opens from
		// the same info; the window created here is only closed afterwards.
		final BOMWindow bomWindow150 = response.output[0].bomWindow;
		final StructureManagement.ExpandPSAllLevelsOutput[] bom150output = createNewBOMWindowAndExpandAll(bomWinInfo150);
		
		if (bom150output != null && bom150output.length > 0)
			extractBomline(bom150output);
		
		// A null result means the helper either never opened a window or already closed it after a
		// failed expansion, so expandedBOMWindow is closed only on non-null output.
		if (bom150output != null)
			StructureManagementService.getService(AppXSession.getConnection()).closeBOMWindows(new BOMWindow[]{ this.expandedBOMWindow });
		if (bomWindow150 != null)
			StructureManagementService.getService(AppXSession.getConnection()).closeBOMWindows(new BOMWindow[]{ bomWindow150 });
	}

	/**
	 * Requires savedVariants to be non-null, meaning at least one requested name matched a rule of
	 * the latest revision. For each rule it writes cfg0RuleSetCompileDate on the object in the
	 * rule's cfg0ConfigPerspective property. It then opens a window configured by that rule and
	 * records the keys of the expanded lines under the rule's name. A partial error at either
	 * service call returns at once, skipping the rules not yet processed.
	 */
	public void traverseBOM100() throws NotLoadedException, ServiceException
	{	
		ArrayList<VariantRule> savedVariantRules = getSavedVariants();
		
		for(VariantRule aVariantRule : savedVariantRules) {
			final StructureManagement.CreateBOMWindowsInfo bomWinInfo100 = new StructureManagement.CreateBOMWindowsInfo();
			bomWinInfo100.item = this.getItem();
			bomWinInfo100.itemRev = (ItemRevision) this.getItemRevision();
			bomWinInfo100.bomView = (PSBOMView) this.getBomView();
			bomWinInfo100.revRuleConfigInfo = new StructureManagement.RevisionRuleConfigInfo();
			bomWinInfo100.revRuleConfigInfo.revRule = this.getRevisionRule();
			Property prop = aVariantRule.getPropertyObject("cfg0ConfigPerspective");
			
			HashMap<String, DataManagement.VecStruct> propertyMap = new HashMap<String, DataManagement.VecStruct>();
			final String[] propertyDateValues = new String[] { "" };
		    final DataManagement.VecStruct vecStructDate = new DataManagement.VecStruct();
		    vecStructDate.stringVec = propertyDateValues;
		    propertyMap.put("cfg0RuleSetCompileDate", vecStructDate);
		    
		    ServiceData serviceData = DataManagementService.getService(AppXSession.getConnection()).setProperties
		    (
		    	new ModelObject[]{ prop.getModelObjectValue() },	// input
		        propertyMap											// input
		    );
		    
		    if(serviceData.sizeOfPartialErrors() > 0) {
		    	LOGGER.error("[traverseBOM100] Can not update cfg0RuleSetCompileDate: " + VFUtility.HanlderServiceData(serviceData));
		    	return;
		    }
		
			// Configure the BOM window with the Variant Rule
			bomWinInfo100.objectForConfigure = aVariantRule;
			LOGGER.info("[traverseBOM] Variant rule: " + aVariantRule.get_object_name());

			final StructureManagement.CreateBOMWindowsResponse response = StructureManagementService.getService(AppXSession.getConnection())
					.createBOMWindows(new StructureManagement.CreateBOMWindowsInfo[]{bomWinInfo100});
			if (response.serviceData.sizeOfPartialErrors() > 0) {
				LOGGER.error("[traverseBOM100] Error: " + VFUtility.HanlderServiceData(response.serviceData));
				return;
			}
			
			final BOMWindow bomWindow100 = response.output[0].bomWindow;
			
			final StructureManagement.ExpandPSAllLevelsOutput[] bom100output = createNewBOMWindowAndExpandAll(bomWinInfo100);
			
			if (bom100output != null && bom100output.length > 0) {
				// A set, so output entries with the same generated key count once; for example,
				// three expanded lines where two share a path key give a set of two.
				Set<String> bomlineInVariant = new HashSet<String>();
				for(int j = bom100output.length - 1; j >= 0; j--) {
					BOMLine tcBOMLine = bom100output[j].parent.bomLine;
					String uid = this.generateBOMLineUID(tcBOMLine);
					
					bomlineInVariant.add(uid);
					LOGGER.info("[traverseBOM]100 uid" + uid);
				}
				
				// Only reached when the expansion produced output, so a rule whose expansion
				// failed or came back empty gets no bom100 entry.
				setBom100(aVariantRule.get_object_name(), bomlineInVariant);
			}
			
			// Uses the same closing rule as traverseBOM150, inside the loop, so each rule's
			// windows are closed before the next pass overwrites expandedBOMWindow.
			if (bom100output != null)
				StructureManagementService.getService(AppXSession.getConnection()).closeBOMWindows(new BOMWindow[]{ this.expandedBOMWindow });
			if (bomWindow100 != null)
				StructureManagementService.getService(AppXSession.getConnection()).closeBOMWindows(new BOMWindow[]{ bomWindow100 });
		}
	}

	/**
	 * Creates a new window from bomWinInfo and expands its top line to all levels. Returns null on
	 * any partial error, after logging it and closing the window; else the window is kept in
	 * expandedBOMWindow for the caller to close.
	 */
	private StructureManagement.ExpandPSAllLevelsOutput[] createNewBOMWindowAndExpandAll(StructureManagement.CreateBOMWindowsInfo bomWinInfo)
	{	
		final StructureManagement.CreateBOMWindowsResponse resCreateBOM;
		resCreateBOM = StructureManagementService.getService(AppXSession.getConnection()).createBOMWindows(new StructureManagement.CreateBOMWindowsInfo[]{ bomWinInfo });
		// A failed create returns null without touching expandedBOMWindow, which then still holds
		// the previous pass's window, already closed.
		if (resCreateBOM.serviceData.sizeOfPartialErrors() > 0) {
			LOGGER.error("[CreateNewBOMWindowAndExpandAll] Error: " + VFUtility.HanlderServiceData(resCreateBOM.serviceData));
			return null;
		}
		// Kept in a field because the return value carries the expansion output; each call
		// overwrites it, so callers close it before calling again.
		this.expandedBOMWindow = resCreateBOM.output[0].bomWindow;
		
		final StructureManagement.ExpandPSAllLevelsInfo exp_all;
		exp_all = new StructureManagement.ExpandPSAllLevelsInfo();
		// Only the window's top line is expanded; callers read each output element's
		// parent.bomLine as one expanded line.
		exp_all.parentBomLines = new BOMLine[]{ resCreateBOM.output[0].bomLine };
		exp_all.excludeFilter = "None";
		
		final StructureManagement.ExpandPSAllLevelsPref exp_pref = new StructureManagement.ExpandPSAllLevelsPref();
		exp_pref.expItemRev = false;
		exp_pref.info = new StructureManagement.RelationAndTypesFilter[0];
		
		StructureManagement.ExpandPSAllLevelsResponse resExpandBOM;
		resExpandBOM = StructureManagementService.getService(AppXSession.getConnection()).expandPSAllLevels(exp_all, exp_pref);
		
		// On a failed expansion the window opened above is closed here, so callers see null and
		// must not close it again.
		if (resExpandBOM.serviceData.sizeOfPartialErrors() > 0) {
			LOGGER.error("[CreateNewBOMWindowAndExpandAll] Error: " + VFUtility.HanlderServiceData(resExpandBOM.serviceData));
			StructureManagementService.getService(AppXSession.getConnection()).closeBOMWindows(new BOMWindow[]{ this.expandedBOMWindow });
			return null;
		}
		
		return resExpandBOM.output;
	}
	
	/**
	 * Visits expansion outputs from last to first, so bom150 holds accepted lines in reverse
	 * output order, and only the last output element is loaded with loadValue(true). Lines whose
	 * item type is not in the list below are skipped entirely, adding neither a part ID nor a
	 * VFBOMLine.
	 */
	private void extractBomline(StructureManagement.ExpandPSAllLevelsOutput[] blExpand) throws NotLoadedException {
		if(blExpand.length != 0) {
			for(int i = blExpand.length - 1; i >= 0;i--) {
				BOMLine tcBOMLine = blExpand[i].parent.bomLine;
				String blItemID = tcBOMLine.getPropertyDisplayableValue("bl_item_item_id");
				
				// bl_item_object_type is not among the BOMLine properties that setPolicy
				// registers, so it is fetched explicitly before it is read.
				DataManagementService.getService(AppXSession.getConnection()).getProperties(new ModelObject[] {tcBOMLine}, new String[] {"bl_item_object_type"});
				String blItemType = tcBOMLine.getPropertyDisplayableValue("bl_item_object_type");
				// Only collect BOM lines of the supported part types
				if (blItemType.compareToIgnoreCase("VF Design") == 0 ||
					blItemType.compareToIgnoreCase("VF BP Design") == 0 ||
					blItemType.compareToIgnoreCase("Scooter Part") == 0 ||
					blItemType.compareToIgnoreCase("Scooter Vehicle") == 0 ||
					blItemType.compareToIgnoreCase("Scooter Module") == 0 ||
					blItemType.compareToIgnoreCase("Study Part") == 0 ||
					blItemType.compareToIgnoreCase("MS_IT_VINF") == 0 ||
					blItemType.compareToIgnoreCase("Car Part") == 0 ||
					blItemType.compareToIgnoreCase("Service Chapter") == 0 ||
					blItemType.compareToIgnoreCase("ME Part") == 0 ||
					blItemType.compareToIgnoreCase("Service Kit") == 0 ||
					blItemType.compareToIgnoreCase("Service Part") == 0 ||
					blItemType.compareToIgnoreCase("Standard Part") == 0 )
				 {
					// An item used at three positions adds one ID here but three VFBOMLine
					// entries, each with its own path key.
					setUniquePartID(blItemID);
					
					String uid = this.generateBOMLineUID(tcBOMLine);
					LOGGER.info("[extractBomline] 150 uid: " + uid);
					
					VFBOMLine aBOMLine = new VFBOMLine(tcBOMLine);
					
					if (i == blExpand.length - 1)
					{
						aBOMLine.loadValue(true);
					}
					else {
						aBOMLine.loadValue(false);
					}
					aBOMLine.setBOMLineUID(uid);

					this.setBom150(aBOMLine);
				}
			}
		}
	}
	
	/**
	 * Concatenates item ID, sequence number and formula of the line, then of each ancestor up to
	 * the line whose parent is null, with no separators. For example, line A/10/x under P/20/y
	 * under top T/5/z gives "A10xP20yT5z". A NotLoadedException stops the walk and returns the
	 * part built so far, after printing the trace.
	 */
	private String generateBOMLineUID(BOMLine bomline) {
		StringBuilder uid = new StringBuilder();
		
		try {
			String blID = bomline.getPropertyDisplayableValue("bl_item_item_id");
			String findNo = bomline.getPropertyDisplayableValue("bl_sequence_no");
			String formula = bomline.getPropertyDisplayableValue("bl_formula");
			
			uid.append(blID).append(findNo).append(formula);
			BOMLine parentLine = (BOMLine) bomline.get_bl_parent();
			while(parentLine != null)
			{
				uid.append(parentLine.getPropertyDisplayableValue("bl_item_item_id"))
				   .append(parentLine.getPropertyDisplayableValue("bl_sequence_no"))
				   .append(parentLine.getPropertyDisplayableValue("bl_formula"));
				
				parentLine = (BOMLine) parentLine.get_bl_parent();
			}
		} catch (NotLoadedException e) {
			e.printStackTrace();
		}
		return uid.toString();
	}
	
	/**
	 * Keeps the latest revision's rules whose object_name appears in requiredVariantName, in the
	 * order the server returns them, not the requested order. Requested names without a match are
	 * ignored. Each rule is loaded before its name is read, and a load error stops the scan but
	 * keeps the rules already added. Exceptions are logged rather than rethrown, so the
	 * constructor still completes.
	 */
	private void setSavedVariants(ArrayList<String> requiredVariantName) {
		if (this.getItemRevision() == null) {
			LOGGER.error("[setSavedVariants] Invalid Item Revision");
			return;
		}
		
		try {
			StructureManagement.GetVariantRulesResponse getVarResp = StructureManagementService.getService(AppXSession.getConnection())
					.getVariantRules(new ItemRevision[]{ (ItemRevision)this.getItemRevision() });
			if (getVarResp.serviceData.sizeOfPartialErrors() > 0) {
				LOGGER.error("[setSavedVariants] Error: " + VFUtility.HanlderServiceData(getVarResp.serviceData));
				return;
			}
			
			// The response maps each input revision to its rules, looked up here by the same
			// revision object passed in.
			VariantRule[] varRulesArr = (VariantRule[]) getVarResp.inputItemRevToVarRules.get(this.getItemRevision());
			
			for(int inx = 0; inx < varRulesArr.length; inx++) {
				ServiceData serviceData = DataManagementService.getService(AppXSession.getConnection()).loadObjects
						(
								new String[]{ varRulesArr[inx].getUid() }
						);
				if (serviceData.sizeOfPartialErrors() > 0) {
					LOGGER.error("[setSavedVariants] Error: " + VFUtility.HanlderServiceData(serviceData));
					return;
				}
				
				String vRuleName = varRulesArr[inx].get_object_name();
				if(requiredVariantName.contains(vRuleName)) {
					if (this.savedVariants == null)
						this.savedVariants = new ArrayList<VariantRule>();
					
					this.savedVariants.add(varRulesArr[inx]);
				}
			}
			
		} catch (NotLoadedException e) {
			LOGGER.error("[setSavedVariants] Exception: " + e.toString());
		} catch (ServiceException e) {
			LOGGER.error("[setSavedVariants] Exception: " + e.toString());
		}
	}
	
	/**
	 * Registers the properties read by the constructor and the traversals into ObjectPolicy's
	 * shared policy: item ID and BOM view tags on Item, object_name on RevisionRule, and the three
	 * key properties plus bl_parent on BOMLine. listProps can be cleared and reused between calls
	 * because ObjectPolicy.setPolicy copies it to an array first. Each call sends the whole
	 * accumulated policy, so the session is updated four times here.
	 */
	public static void setPolicy(){
		ArrayList<String> listProps = new ArrayList<String>();
		listProps.add("item_id");
		listProps.add("revision_list");
		listProps.add("bom_view_tags");
		ObjectPolicy.setPolicy("Item", listProps);
		listProps.clear();

		listProps.add("item_revision_id");
		listProps.add("item_id");
		ObjectPolicy.setPolicy("ItemRevision", listProps);
		listProps.clear();
		
		listProps.add("object_name");
		ObjectPolicy.setPolicy("RevisionRule", listProps);
		listProps.clear();
		
		listProps.add("bl_item_item_id");
		listProps.add("bl_sequence_no");
		listProps.add("bl_formula");
		listProps.add("bl_parent");
		ObjectPolicy.setPolicy("BOMLine", listProps);
	}
}
