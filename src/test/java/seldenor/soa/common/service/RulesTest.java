/*
 * Checks rules that need no server: cost sums in VFCostItemRevision, and purchase-level and
 * module-group matching in VFBOMLine. A last test opens a session on ir-rules.txt and reads one
 * configurator rule with an added property.
 */
package seldenor.soa.common.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.teamcenter.soa.client.Connection;

/** Cost sums, purchase level and module group rules, a configurator rule. */
class RulesTest {

	@Test
	void sumCostSkipsTheMarker() {
		// 10 + 5.5 = 15.5; the -8888 entry is skipped rather than added.
		assertEquals(15.5, VFCostItemRevision.sumCost(new double[] { 10, -8888, 5.5 }));
		// Only markers, or nothing: the marker; a real zero counts.
		assertEquals(-8888.0, VFCostItemRevision.sumCost(new double[] { -8888, -8888 }));
		assertEquals(-8888.0, VFCostItemRevision.sumCost(new double[0]));
		// -8888 is skipped and 0 is summed, so the result is 0.0 and not the marker.
		assertEquals(0.0, VFCostItemRevision.sumCost(new double[] { -8888, 0 }));
	}

	@Test
	void purchaseLevelsAndModuleGroupsMatchExactly() {
		assertTrue(VFBOMLine.isPurchasePart("BL"));
		assertTrue(VFBOMLine.isPurchasePart("DPT"));
		assertFalse(VFBOMLine.isPurchasePart("S"));
		// The match is case-sensitive: "bl" fails where "BL" passes.
		assertFalse(VFBOMLine.isPurchasePart("bl"));

		assertTrue(VFBOMLine.isAFSPurchasePart("S"));
		assertTrue(VFBOMLine.isAFSPurchasePart("DPS"));
		// BL is a purchase part but not an AFS purchase part, so the two level lists differ.
		assertFalse(VFBOMLine.isAFSPurchasePart("BL"));

		ArrayList<String> groups = new ArrayList<String>(Arrays.asList("Body", "Chassis"));
		assertTrue(VFBOMLine.isValidModuleGroup("Chassis", groups));
		// Group names match case-sensitively, so "body" does not match "Body".
		assertFalse(VFBOMLine.isValidModuleGroup("body", groups));
	}

	@Test
	void configuratorRuleLoadsItsConditionsAndAddedProperties() throws Exception {
		Connection connection = StandInSession.open("ir-rules.txt", "demo.user");
		VFProductCfgRule rule = new VFProductCfgRule(VFItemRevision.getMOfromUID(new String[] { "r.1" }, connection)[0]);
		// Called before loadValue, so the load reads vf4_rule_owner along with the rule's own cfg0
		// properties.
		rule.makeNewProperty("vf4_rule_owner", "Owner", "");
		rule.loadValue(true);

		assertEquals("R-0001", rule.getValue("cfg0ObjectId"));
		assertEquals("MODEL = VF8 & MARKET = EU", rule.getValue("cfg0ApplicabilityCondition"));
		assertEquals("ROOF = SUNROOF", rule.getValue("cfg0SubjectCondition"));
		assertEquals("Exclusion Rule", rule.getValue("object_type"));
		assertEquals("Body team", rule.getValue("vf4_rule_owner"));
		// The added property also reaches the session policy for Cfg0AbsRule.
		assertTrue(connection.getStore().policy.getPropertyNames("Cfg0AbsRule").contains("vf4_rule_owner"));
	}
}
