/*
 * Tests VFECRRevision and the four cost-impact form classes on a session opened from wf-ecr.txt.
 * One test loads an ECR, fills its four form maps and checks their keys, values and the union of
 * part IDs. The others check how form names are split into a part ID and a revision, including for
 * every form class.
 */
package seldenor.soa.common.service;

import static seldenor.soa.common.service.StandInSession.object;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;


import seldenor.soa.common.service.form.VFFormECRCostImpactEngineering;
import seldenor.soa.common.service.form.VFFormECRCostImpactLogistics;
import seldenor.soa.common.service.form.VFFormECRCostImpactManuf;
import seldenor.soa.common.service.form.VFFormECRCostImpactPurchasing;

/** An ECR's cost-impact forms keyed by part/revision, and the form-name parsing of the four form classes. */
class ECRRevisionTest {
	@BeforeEach
	void login() throws Exception {
		StandInSession.open("wf-ecr.txt", "demo.user");
	}

	@Test
	void theFourKindsOfFormsAreKeyedByPartAndRevision() throws Exception {
		// Each setId2... call must run before its matching getter, since the getters only return
		// what those calls filled.
		VFECRRevision ecr = new VFECRRevision(object("ecr.A"));
		ecr.loadValue(true);
		ecr.setId2PurCostImpactForms();
		ecr.setId2ManufCostImpactForms();
		ecr.setId2EngiCostImpactsForms();
		ecr.setId2LogisCostImpactsForms();

		assertEquals("ECR1", ecr.getID());
		assertEquals("VF8", ecr.getValue("vf6_model"));
		assertEquals("Body", ecr.getValue("vf6_module_group_comp"));
		// Keys are part/revision pairs, expected in this order.
		assertEquals(Arrays.asList("A100/02", "B200/03"), Arrays.asList(ecr.getId2PurCostImpactForms().keySet().toArray()));
		assertEquals("12.5", ecr.getId2PurCostImpactForms().get("A100/02").getValue("vf6_material_costs"));
		assertEquals("3", ecr.getId2ManufCostImpactForms().get("A100/02").getValue("vf6_manu_piece_costs"));
		assertEquals(1, ecr.getId2ManufCostImpactForms().size());
		assertEquals("[C300/01]", ecr.getId2EngiCostImpactsForms().keySet().toString());
		assertEquals("[D400/01]", ecr.getId2LogisCostImpactsForms().keySet().toString());
		// The union of the keys of all four maps; A100/02 is in both the purchasing and the
		// manufacturing maps but is counted once.
		assertEquals(new HashSet<>(Arrays.asList("A100/02", "B200/03", "C300/01", "D400/01")), ecr.getPartIDsFromCostForm());
	}

	@Test
	void aNameWithADashWithoutSpacesIsSplitAtItsLastDash() throws Exception {
		// No loadValue here: filling the engineering map works without the ECR's values loaded.
		VFECRRevision ecr = new VFECRRevision(object("ecr2.A"));
		ecr.setId2EngiCostImpactsForms();

		assertEquals("[D400/01, E500/01]", ecr.getId2EngiCostImpactsForms().keySet().toString());
	}

	@Test
	void eachFormClassParsesPartAndRevisionFromTheName() throws Exception {
		// " -" and a bare dash also split; a non-numeric revision stays in the part and gives 01; no
		// slash after the dash gives an empty part; a name without dash and slash fills both fields.
		String[][] cases = { { "n.tight", "E500/04" }, { "n.bare", "H800/05" }, { "n.letter", "F600/B/01" },
				{ "n.noslash", "/01" }, { "n.plain", "Cost impact/Cost impact" } };
		// Every case goes through all four classes, so they must parse a form name the same way.
		for (String[] c : cases) {
			VFFormECRCostImpactPurchasing pur = new VFFormECRCostImpactPurchasing(object(c[0]));
			VFFormECRCostImpactManuf manuf = new VFFormECRCostImpactManuf(object(c[0]));
			VFFormECRCostImpactEngineering engi = new VFFormECRCostImpactEngineering(object(c[0]));
			VFFormECRCostImpactLogistics logis = new VFFormECRCostImpactLogistics(object(c[0]));
			// Each form loads its values without the related objects before parsingFormName reads
			// the name.
			pur.loadValue(false);
			manuf.loadValue(false);
			engi.loadValue(false);
			logis.loadValue(false);
			pur.parsingFormName();
			manuf.parsingFormName();
			engi.parsingFormName();
			logis.parsingFormName();
			// The case's object UID is the failure message, naming the failing case.
			assertEquals(c[1], pur.getPartID() + "/" + pur.getPartRevNumber(), c[0]);
			assertEquals(c[1], manuf.getPartID() + "/" + manuf.getPartRevNumber(), c[0]);
			assertEquals(c[1], engi.getPartID() + "/" + engi.getPartRevNumber(), c[0]);
			assertEquals(c[1], logis.getPartID() + "/" + logis.getPartRevNumber(), c[0]);
		}
	}
}
