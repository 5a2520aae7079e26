/*
 * Creates sourcing line items from the STD99000181 sourcing part, which login loads with
 * findFirstlyLineItm. Before calling createLineItem or createLineItem2, tests set the source's
 * vf4_platform_module (and sometimes vf4_buyer) in memory to choose the program. The create
 * methods then make a new part for that program, or report 1 or return the existing revision when
 * one is already there. partOf reads the result back through executeSourcePartQuery and requires
 * exactly one match. Other tests cover the COP replica made by createCOPLineItm and supplier codes
 * written by updateSupplierInfo.
 */
package seldenor.soa.common.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.strong.Item;
import com.teamcenter.soa.client.model.strong.ItemRevision;

/** Creating sourcing line items, the COP replica and the supplier nomination. */
class SourcingCreateTest {
	private Connection connection;
	/**
	 * Reloaded before every test; changes made with setValue stay in memory and only steer what
	 * the create methods write.
	 */
	private VFLineItemRevision source;

	@BeforeEach
	void login() throws Exception {
		connection = StandInSession.open("sp-parts.txt", "demo.user");
		source = VFLineItemRevision.findFirstlyLineItm("STD99000181", connection);
	}

	/** The single sourcing part of STD99000181 for a program. */
	private VFLineItemRevision partOf(String program) {
		ArrayList<VFLineItemRevision> parts = VFLineItemRevision.executeSourcePartQuery(program, "STD99000181", connection);
		// Fails when the program has no sourcing part or more than one, as a duplicate create
		// would leave.
		assertEquals(1, parts.size());
		return parts.get(0);
	}

	private String value(String uid, String property) throws Exception {
		// Reads the property from a freshly loaded ModelObject rather than from a
		// VFLineItemRevision's loaded values.
		return VFItemRevision.getMOfromUID(new String[] { uid }, connection)[0].getPropertyDisplayableValue(property);
	}

	@Test
	void createLineItemCopiesTheSourcePartForItsOwnerAndBuyer() throws Exception {
		source.setValue("vf4_platform_module", "VF8");
		// VF8 has no sourcing part yet, so a new one is created and createLineItem returns 0.
		assertEquals(0, VFLineItemRevision.createLineItem(source, "VF4_line_item", connection));

		VFLineItemRevision created = partOf("VF8");
		ItemRevision rev = (ItemRevision) created.getVf4LineItmRev();
		Item item = rev.get_items_tag();
		assertEquals("01", created.getValue("item_revision_id"));
		assertEquals("Bolt M8x20", created.getValue("object_name"));
		assertEquals("15-Mar-2024 09:30", created.getValue("vf4_sor_actual_date"));
		assertEquals("0.35", created.getValue("vf4_sap_gross_price"));
		assertEquals("1200", created.getValue("vf4_annual_volume"));
		// vf4_piece_cost_auto is not carried over and comes out empty.
		assertEquals("", created.getValue("vf4_piece_cost_auto"));
		assertEquals("0001234567", created.getValue("vf4_supplier_code"));
		// The new part is tied to the same design revision d.181.01 as its source.
		assertEquals("d.181.01", created.getVf4DesignRev().getUid());
		for (ModelObject mo : new ModelObject[] { item, rev }) {
			assertEquals("Part Owner (own.er)", mo.getPropertyDisplayableValue("owning_user"));
			assertEquals("Purchasing", mo.getPropertyDisplayableValue("owning_group"));
		}
		// Each grant is recorded as UID|User|user id|privilege: WRITE then READ on the item, then
		// the same on the revision.
		String grant = "|User|an.buyer|";
		assertEquals(Arrays.asList(item.getUid() + grant + "WRITE", item.getUid() + grant + "READ",
				rev.getUid() + grant + "WRITE", rev.getUid() + grant + "READ"), connection.getStore().privileges);
		// The buyer value survives the grant because its user id in parentheses exists.
		assertEquals("An Buyer (an.buyer)", created.getValue("vf4_buyer"));
	}

	@Test
	void anExistingSourcingOrAnUnknownTypeGivesOneOrTheExistingRevisionOrNull() {
		// S&S already has s.181, so createLineItem returns 1 and createLineItem2 hands back s.181
		// instead of making a second part.
		assertEquals(1, VFLineItemRevision.createLineItem(source, "VF4_line_item", connection));
		assertEquals("s.181", VFLineItemRevision.createLineItem2(source, "VF4_line_item", connection).getUid());
		assertEquals("s.181", partOf("S&S").getVf4LineItmRev().getUid());

		source.setValue("vf4_platform_module", "VF8");
		// An unknown item type fails the creation: 1 from createLineItem, null from
		// createLineItem2, and no VF8 part is left behind.
		assertEquals(1, VFLineItemRevision.createLineItem(source, "VF4_none", connection));
		assertNull(VFLineItemRevision.createLineItem2(source, "VF4_none", connection));
		assertTrue(VFLineItemRevision.executeSourcePartQuery("VF8", "*", connection).isEmpty());
	}

	@Test
	void theBuyerIdIsTakenFromParenthesesAndARefusedBuyerIsRolledBack() throws Exception {
		// No user id in parentheses: created, no grant, the value kept, 1.
		source.setValue("vf4_platform_module", "VF7");
		source.setValue("vf4_buyer", "An Buyer");
		// Returns 1 although the part is created, because no user id could be taken from the buyer
		// value.
		assertEquals(1, VFLineItemRevision.createLineItem(source, "VF4_line_item", connection));
		assertEquals("An Buyer", partOf("VF7").getValue("vf4_buyer"));

		// An unknown user id: the grant is refused and the buyer cleared; createLineItem2 still gives the revision.
		source.setValue("vf4_platform_module", "VF6");
		source.setValue("vf4_buyer", "No One (no.one)");
		ModelObject rev = VFLineItemRevision.createLineItem2(source, "VF4_line_item", connection);
		// createLineItem2 still returns the new revision although the grant failed.
		assertEquals(partOf("VF6").getVf4LineItmRev(), rev);
		assertEquals("", value(rev.getUid(), "vf4_buyer"));
		// The refused grant leaves nothing recorded.
		assertTrue(connection.getStore().privileges.isEmpty());
	}

	@Test
	void createCOPLineItmReplicatesTheFirstSourcingPartForAnotherProgram() throws Exception {
		// Copies the first sourcing part of STD99000181 into program VF5 and returns 0; the copy
		// is marked COP with purchasing level P.
		assertEquals(0, VFLineItemRevision.createCOPLineItm("STD99000181", "VF4_line_item", "VF5", connection));

		VFLineItemRevision cop = partOf("VF5");
		assertEquals("COP", cop.getValue("vf4_bom_change_index"));
		assertEquals("P", cop.getValue("vf4_purchasing_level"));
		assertEquals("Bolt M8x20", cop.getValue("object_name"));
		assertEquals("d.181.01", cop.getVf4DesignRev().getUid());
		// A part number with no sourcing part gives 1.
		assertEquals(1, VFLineItemRevision.createCOPLineItm("Z999", "VF4_line_item", "VF5", connection));
	}

	@Test
	void updateSupplierInfoPadsSevenCharacterCodesAndReportsRefusals() throws Exception {
		// A seven-character code is padded with leading zeros to ten, so 7777777 becomes
		// 0007777777; the eight-character code below is stored as given.
		assertTrue(VFLineItemRevision.updateSupplierInfo(new String[] { "STD99000181" }, "7777777", connection));
		assertEquals("0007777777", value("s.181", "vf4_supplier_code"));
		assertTrue(VFLineItemRevision.updateSupplierInfo(new String[] { "P300" }, "12345678", connection));
		assertEquals("12345678", value("c.300", "vf4_supplier_code"));

		// A part number without a sourcing part gives false, and so does an empty code, which
		// leaves the stored code as it was.
		assertFalse(VFLineItemRevision.updateSupplierInfo(new String[] { "Z999" }, "7777777", connection));
		assertFalse(VFLineItemRevision.updateSupplierInfo(new String[] { "P300" }, "", connection));
		assertEquals("12345678", value("c.300", "vf4_supplier_code"));
	}
}
