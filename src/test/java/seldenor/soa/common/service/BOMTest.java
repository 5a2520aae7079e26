/*
 * Tests VFBOM on a new session per test: the property policy is set, a VFBOM is built for item
 * "top" from a revision-rule name and optional variant-rule names, and one traversal is run. Each
 * test then checks the lines or per-rule UID sets, store changes such as preferences and cleared
 * compile dates, and that no BOMWindow is left in the store.
 */
package seldenor.soa.common.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamcenter.soa.client.StandInStore;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.strong.BOMWindow;

/** Expanding a BOM into part lines, and the lines of each saved variant rule. */
class BOMTest {
	private StandInStore store;

	@BeforeEach
	void login() throws Exception {
		store = StandInSession.open("bom-structure.txt", "demo.user").getStore();
		VFBOM.setPolicy();
	}

	/**
	 * Counts BOMWindow objects still in the store; the traversal tests expect 0, so every window a
	 * traversal opens must be gone when it returns.
	 */
	private int openWindows() {
		int count = 0;
		for (ModelObject mo : store.objects.values())
			if (mo instanceof BOMWindow)
				count++;
		return count;
	}

	@Test
	void traverseBOM150LoadsEachPartLineWithItsValuesAndDesignRevision() throws Exception {
		VFBOM bom = new VFBOM("top", "Latest Working", null);
		bom.traverseBOM150();

		// The rule "Latest Working" resolves item top to its revision 02.
		assertEquals("top.02", bom.getItemRevision().getUid());
		VFBOMLine door = bom.getBom150().get(4);
		assertEquals("D200", door.getValue("bl_item_item_id"));
		assertEquals("10", door.getValue("bl_sequence_no"));
		assertEquals("2", door.getValue("bl_quantity"));
		assertEquals("Body", door.getValue("VL5_module_group"));
		assertEquals("B", door.getValue("VF3_change_index"));
		assertEquals("02", door.getValue("bl_rev_item_revision_id"));
		// A line UID joins item id, sequence number and variant condition, then does the same for
		// each parent, ending with the top's id: D200 + 10 + T100 gives D20010T100.
		assertEquals("D20010T100", door.getBOMLineUID());
		assertEquals("02", door.getVf4DesignRev().getRevisionID());
		assertEquals("left front", door.getVf4DesignRev().getValue("object_desc"));
		// D200 is on two lines but appears once in the set.
		assertEquals(new HashSet<String>(Arrays.asList("T100", "D200", "E300", "B500", "M400")), bom.getUniquePartID());
		// The traversal leaves this user preference set to the single value "0".
		assertArrayEquals(new String[] { "0" }, store.preferences.get("User/PSEShowUnconfigdVarPref"));
		assertEquals(0, openWindows());
	}

	@Test
	void onlyListedPartTypesAreKeptAndEachLineUidFollowsItsPathToTheTop() throws Exception {
		VFBOM bom = new VFBOM("top", "Latest Working", null);
		bom.traverseBOM150();

		// Walked from the last expanded line back to the top; the Document line is left out and
		// "standard PART" matches ignoring case.
		List<String> uids = new ArrayList<String>();
		for (VFBOMLine line : bom.getBom150())
			uids.add(line.getBOMLineUID());
		assertEquals(Arrays.asList("D20050ENGINE=V6 & DRIVE=LHDT100", "M40030ENGINE=EVT100", "B50010E30020ENGINE=V6T100",
				"E30020ENGINE=V6T100", "D20010T100", "T100"), uids);
	}

	@Test
	void traverseBOM100MapsEachRequestedRuleToItsLinesAfterClearingTheCompileDate() throws Exception {
		VFBOM bom = new VFBOM("top", "Latest Working", new String[] { "V6 Petrol", "Electric" });
		bom.traverseBOM100();

		// The map's keys keep the order in which the rule names were requested.
		assertEquals(Arrays.asList("V6 Petrol", "Electric"), new ArrayList<String>(bom.getBom100().keySet()));
		// X60040T100 is here although it is not among the bom150 lines, so the per-rule sets do
		// not apply the same part-type list.
		assertEquals(new HashSet<String>(Arrays.asList("T100", "D20010T100", "E30020ENGINE=V6T100", "B50010E30020ENGINE=V6T100",
				"X60040T100")), bom.getBom100().get("V6 Petrol"));
		// Traversing by variant rule clears this stored date on object cp.1.
		assertNull(store.getObject("cp.1").getStoredValue("cfg0RuleSetCompileDate"));
		assertEquals(0, openWindows());
	}

	@Test
	void aVariantRuleLeavesOutTheLinesItDoesNotSelectWithTheirChildren() throws Exception {
		VFBOM bom = new VFBOM("top", "Latest Working", new String[] { "Electric" });
		bom.traverseBOM100();

		// The V6 engine goes with its bolt; the door at 50 needs both of its terms; no formula keeps a line.
		assertEquals(new HashSet<String>(Arrays.asList("T100", "D20010T100", "M40030ENGINE=EVT100", "X60040T100")),
				bom.getBom100().get("Electric"));
	}

	@Test
	void rulesAreChosenByTheirExactName() throws Exception {
		// Revision-rule lookup is case-sensitive; the lowercase name fails with this exact
		// message.
		Exception e = assertThrows(Exception.class, () -> new VFBOM("top", "latest working", null));
		assertEquals("[setRevisionRule] Cannot find revision rule \"latest working\".", e.getMessage());

		// A null revision rule is accepted, and variant names are matched exactly: "V6" does not
		// match "V6 Petrol", and "Missing" is dropped without an error.
		VFBOM bom = new VFBOM("top", null, new String[] { "Electric", "V6", "Missing" });
		assertNull(bom.getRevisionRule());
		assertEquals(1, bom.getSavedVariants().size());
		assertEquals("Electric", bom.getSavedVariants().get(0).get_object_name());
	}
}
