/*
 * Reads sourcing parts from sp-find.txt: findFirstlyLineItm picks one part per part number, and
 * the two query variants list parts by program. The found helper reduces a pick to its revision
 * UID, or null, and partNumbers lists results by vf4_bom_vfPartNumber in query order.
 */
package seldenor.soa.common.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamcenter.soa.client.Connection;

/** Finding sourcing parts and reading them with their design revision. */
class SourcingFindTest {
	private Connection connection;

	@BeforeEach
	void login() throws Exception {
		connection = StandInSession.open("sp-find.txt", "demo.user");
	}

	private String found(String partID) throws Exception {
		VFLineItemRevision part = VFLineItemRevision.findFirstlyLineItm(partID, connection);
		// findFirstlyLineItm gives null when no part qualifies, so null is passed on instead of
		// dereferenced.
		return part == null ? null : part.getVf4LineItmRev().getUid();
	}

	private static List<String> partNumbers(ArrayList<VFLineItemRevision> parts) {
		List<String> numbers = new ArrayList<String>();
		for (VFLineItemRevision part : parts)
			numbers.add(part.getValue("vf4_bom_vfPartNumber"));
		return numbers;
	}

	@Test
	void theSourcePartIsReadWithItsDesignRevision() throws Exception {
		VFLineItemRevision part = VFLineItemRevision.findFirstlyLineItm("STD99000181", connection);

		assertEquals("s.181", part.getVf4LineItmRev().getUid());
		assertEquals("SP0000181", part.getValue("item_id"));
		assertEquals("S&S", part.getValue("vf4_platform_module"));
		assertEquals("0.35", part.getValue("vf4_sap_gross_price"));
		// Loaded values include owning_user in its displayable form and the related design
		// revision.
		assertEquals("Demo User (demo.user)", part.getValue("owning_user"));
		assertEquals("d.181.01", part.getVf4DesignRev().getUid());
	}

	@Test
	void newPartsComeBeforeCopPartsAndSeveralNeedTheProgramRule() throws Exception {
		assertEquals("a1.ots", found("A1"));
		assertEquals("a2.mod", found("A2"));
		// A3 and A5 return null because no single sourcing part qualifies for them.
		assertNull(found("A3"));
		assertEquals("a4.cop2", found("A4"));
		assertNull(found("A5"));
	}

	@Test
	void onlyTheFirstQueryDropsLongOrCodedPartNumbers() {
		// For FLT with the wildcard, executeSourcePartQuery keeps only P0000000011, while
		// executeSourcePartQuery2 also returns P00000000012 and CON0001, in that order.
		assertEquals(Arrays.asList("P0000000011"), partNumbers(VFLineItemRevision.executeSourcePartQuery("FLT", "*", connection)));
		assertEquals(Arrays.asList("P0000000011", "P00000000012", "CON0001"),
				partNumbers(VFLineItemRevision.executeSourcePartQuery2("FLT", "*", connection)));
	}
}
