/*
 * Tests VFItemRevision on a session opened from items.txt, keeping the connection for the static
 * helpers. It covers reading a revision's values and item, a subclass adding its own property,
 * loading by UID with unknown UIDs, choosing the latest revision by its ID, and joining status
 * names.
 */
package seldenor.soa.common.service;

import static seldenor.soa.common.service.StandInSession.object;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.strong.Item;
import com.teamcenter.soa.client.model.strong.ItemRevision;

/** Reading a revision, loading by UID, the latest revision and status. */
class ItemRevisionTest {
	private Connection connection;

	@BeforeEach
	void login() throws Exception {
		connection = StandInSession.open("items.txt", "demo.user");
	}

	@Test
	void loadValueFillsTheMapsAndTheItem() throws Exception {
		VFItemRevision rev = new VFItemRevision(object("a.01"));
		// loadValue(true) fills the value map and also fetches the owning item.
		rev.loadValue(true);

		assertEquals("A100", rev.getID());
		assertEquals("01", rev.getRevisionID());
		assertEquals("VF Design Revision", rev.getValue("object_type"));
		// Several statuses come back as one string, joined by a comma with no space.
		assertEquals("VF Released,Prototype", rev.getValue("release_status_list"));
		assertEquals("Demo User (demo.user)", rev.getValue("owning_user"));
		// The item is the same object instance that the store holds, not a copy.
		assertSame(object("a"), rev.getItem());
	}

	@Test
	void aPropertyAddedBySubclassIsLoadedWithTheOthers() throws Exception {
		// The fully qualified name is needed because this class's simple name clashes with the
		// imported JUnit Test annotation.
		seldenor.soa.common.service.Test test = new seldenor.soa.common.service.Test(null);
		test.setItemRevision(object("a.01"), false);

		// The subclass's property map holds "test1" as both key and value, while getValue gives ""
		// for it and the base properties still load.
		assertEquals("test1", test.getMapProperty().get("test1"));
		assertEquals("", test.getValue("test1"));
		assertEquals("first", test.getValue("object_desc"));
	}

	@Test
	void loadByUidSkipsAndReportsUnknownUids() {
		// getMOfromUID keeps only the UIDs that resolve, but vfLoadObject returns null as soon as
		// any UID is unknown.
		assertEquals(1, VFItemRevision.getMOfromUID(new String[] { "a.01", "missing" }, connection).length);
		assertNull(VFItemRevision.vfLoadObject(new String[] { "a.01", "missing" }, connection));
		assertEquals(1, VFItemRevision.vfLoadObject(new String[] { "a.01" }, connection).sizeOfPlainObjects());
	}

	@Test
	void latestRevisionFollowsTheRevisionIdRules() throws Exception {
		// "02.1" is skipped; a non-numeric id is taken when met; "00" alone is the latest.
		assertEquals("a.02", VFItemRevision.getLatestRevision((Item) object("a"), connection).getUid());
		assertEquals("b.A", VFItemRevision.getLatestRevision((Item) object("b"), connection).getUid());
		assertEquals("c.00", VFItemRevision.getLatestRevision((Item) object("c"), connection).getUid());

		// A revision is the latest only when getLatestRevision returns it for its item, so a.01 is
		// not.
		assertTrue(VFItemRevision.isLatestRevision((ItemRevision) object("a.02"), connection));
		assertFalse(VFItemRevision.isLatestRevision((ItemRevision) object("a.01"), connection));
	}

	@Test
	void latestStatusJoinsTheStatusNames() {
		// Status names are joined with commas; an unknown item gives an empty string, not null.
		assertEquals("VF Released,Prototype", VFItemRevision.getLatestStatusOfItem("D400", "VF4_DesignRevision", connection));
		assertEquals("", VFItemRevision.getLatestStatusOfItem("Z999", "VF4_DesignRevision", connection));
	}
}
