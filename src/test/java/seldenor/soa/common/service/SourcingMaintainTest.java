/*
 * Maintains sourcing parts from sp-parts.txt in three ways. VF4_Sourcing_Reference relations are
 * moved to the latest design revision found by a BOM walk, values of NEW parts are copied into COP
 * parts, and sourcing parts are deleted. Helpers read objects straight from the connection's
 * store, which gives null for deleted UIDs. They build part maps keyed by vf4_bom_vfPartNumber.
 */
package seldenor.soa.common.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.LinkedHashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;

/** Moving sourcing relations, copying NEW values into COP parts, deleting sourcing parts. */
class SourcingMaintainTest {
	private Connection connection;

	@BeforeEach
	void login() throws Exception {
		connection = StandInSession.open("sp-parts.txt", "demo.user");
	}

	private ModelObject object(String uid) {
		// Reads the store directly rather than through getMOfromUID, so a deleted UID yields null.
		return connection.getStore().getObject(uid);
	}

	private VFLineItemRevision part(String uid) throws Exception {
		VFLineItemRevision part = new VFLineItemRevision(object(uid));
		// Values are loaded before the part is handed on, since the delete and copy methods read
		// them.
		part.loadValue(true);
		return part;
	}

	/** The sourcing parts of a program keyed by part number, as the callers build them. */
	private LinkedHashMap<String, VFLineItemRevision> byPartNumber(String program) {
		LinkedHashMap<String, VFLineItemRevision> parts = new LinkedHashMap<String, VFLineItemRevision>();
		for (VFLineItemRevision part : VFLineItemRevision.executeSourcePartQuery2(program, "*", connection))
			parts.put(part.getValue("vf4_bom_vfPartNumber"), part);
		return parts;
	}

	private String designOf(String uid) {
		ModelObject[] designs = VFItemRevision.GetPrimaryObjectByRelationName(connection, object(uid), "VF4_Sourcing_Reference");
		// Each sourcing revision must have exactly one design revision as primary.
		assertEquals(1, designs.length);
		return designs[0].getUid();
	}

	@Test
	void refreshSourcingRelationMovesTheRelationToTheLatestRevisionOfBomParts() throws Exception {
		VFBOM bom = new VFBOM("veh", null, null);
		// traverseBOM150 fills the lines that getBom150 returns; they are keyed by bl_item_item_id
		// for the refresh.
		bom.traverseBOM150();
		LinkedHashMap<String, VFBOMLine> lines = new LinkedHashMap<String, VFBOMLine>();
		for (VFBOMLine line : bom.getBom150())
			lines.put(line.getValue("bl_item_item_id"), line);

		VFLineItemRevision.refreshSourcingRelation(lines, byPartNumber("S&S"), "VF4_Sourcing_Reference");

		// s.181 now points at the later design revision d.181.02, and s.200 at d.200.01.
		assertEquals("d.181.02", designOf("s.181"));
		assertEquals("d.200.01", designOf("s.200"));

		// A relation to the latest revision is kept as it is.
		Object kept = connection.getStore().findRelations("VF4_Sourcing_Reference", object("d.181.02"), object("s.181")).get(0);
		VFLineItemRevision.refreshSourcingRelation(lines, byPartNumber("S&S"), "VF4_Sourcing_Reference");
		// assertSame proves the second run kept the relation object itself rather than recreating
		// it.
		assertSame(kept, connection.getStore().findRelations("VF4_Sourcing_Reference", object("d.181.02"), object("s.181")).get(0));
	}

	@Test
	void copyDatafromCOPtoNEWWritesTheNewValuesIntoTheCopPart() throws Exception {
		// The map names the properties to copy; their empty values are filled in by the call.
		LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
		values.put("vf4_sap_gross_price", "");
		values.put("vf4_sor_actual_date", "");
		values.put("vf4_supplier_code", "");

		// The S&S parts are the NEW side and the VF9 parts the COP side: values flow into c.181
		// from s.181.
		VFLineItemRevision.copyDatafromCOPtoNEW(byPartNumber("S&S"), byPartNumber("VF9"), values);

		VFLineItemRevision cop = part("c.181");
		for (String property : values.keySet())
			assertEquals(part("s.181").getValue(property), cop.getValue(property));
		assertEquals("15-Mar-2024 09:30", values.get("vf4_sor_actual_date"));
		// c.300 keeps its own price of 0.9.
		assertEquals("0.9", part("c.300").getValue("vf4_sap_gross_price"));
	}

	@Test
	void deleteChecksInRemovesTheRelationsAndCountsTheDeletedItems() throws Exception {
		VFLineItemRevision[] parts = { part("x.1"), part("x.2") };

		// Of the two parts only x.1 is deleted, together with the item xi.1, so delete returns 1
		// and x.2 remains.
		assertEquals(1, VFLineItemRevision.delete(parts));

		assertNull(object("x.1"));
		assertNull(object("xi.1"));
		assertNotNull(object("x.2"));
	}

	@Test
	void deleteTakesAPartFoundByFindFirstlyLineItm() throws Exception {
		// A part from findFirstlyLineItm can be passed to delete as it is.
		VFLineItemRevision found = VFLineItemRevision.findFirstlyLineItm("X1", connection);

		assertEquals(1, VFLineItemRevision.delete(new VFLineItemRevision[] { found }));
		assertNull(object("x.1"));
	}
}
