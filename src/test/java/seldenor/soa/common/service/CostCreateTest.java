package seldenor.soa.common.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.StandInStore;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.strong.ItemRevision;

/** Creating an SAP cost form on a cost revision and a cost item for a part. */
class CostCreateTest {
	private Connection connection;
	private StandInStore store;

	@BeforeEach
	void login() throws Exception {
		connection = StandInSession.open("cost-create.txt", "demo.user");
		store = connection.getStore();
	}

	/** The UIDs of the revisions that hold the cost revision by VF4_Costing_Reference. */
	private List<String> costingReferences(ModelObject costRev) {
		List<String> uids = new ArrayList<String>();
		for (StandInStore.Relation r : store.findRelations("VF4_Costing_Reference", null, costRev))
			uids.add(r.primary.getUid());
		return uids;
	}

	@Test
	void createSAPCostFormRelatesTheNewFormToTheCostRevision() throws Exception {
		ModelObject costRev = store.getObject("c.01");
		VFCostItemRevision.createSAPCostForm("C100", costRev);

		ArrayList<ModelObject> forms = VFItemRevision.GetSecondaryObjectByRelationName(connection, costRev, "VF4_SAPCostForm", "VF4_SAPCostRelation");
		assertEquals(1, forms.size());
		assertEquals("C100_SAPCost", forms.get(0).getPropertyDisplayableValue("object_name"));
	}

	@Test
	void createCostItemTakesThePartNameAndLinksThePartRevisions() throws Exception {
		ItemRevision costRev = (ItemRevision) VFCostItemRevision.createCostItem("D200", "");

		assertEquals("VF4_CostRevision", costRev.getTypeObject().getName());
		assertEquals("D200", costRev.get_item_id());
		assertEquals("01", costRev.get_item_revision_id());
		assertEquals("VF4_Cost", costRev.get_items_tag().getTypeObject().getName());
		assertEquals("Bracket", costRev.get_items_tag().get_object_name());
		assertEquals(Arrays.asList("d.01", "d.02"), costingReferences(costRev));
	}

	@Test
	void createCostItemNeedsAPartForAnEmptyNameAndAFreeId() throws Exception {
		// A manufacturing part gives the name too.
		ItemRevision seal = (ItemRevision) VFCostItemRevision.createCostItem("M300", "");
		assertEquals("Seal", seal.get_items_tag().get_object_name());
		assertEquals(Arrays.asList("m.01"), costingReferences(seal));

		// A name given needs no part; there is then nothing to link.
		ItemRevision bolt = (ItemRevision) VFCostItemRevision.createCostItem("N400", "Bolt");
		assertEquals("Bolt", bolt.get_items_tag().get_object_name());
		assertEquals(Arrays.asList(), costingReferences(bolt));

		// No part and no name, or a cost item already there: nothing is created.
		int costItems = store.findObjects("VF4_Cost").size();
		assertNull(VFCostItemRevision.createCostItem("Z999", ""));
		assertNull(VFCostItemRevision.createCostItem("M300", "Seal"));
		assertEquals(costItems, store.findObjects("VF4_Cost").size());
	}
}
