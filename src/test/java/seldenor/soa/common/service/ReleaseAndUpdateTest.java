package seldenor.soa.common.service;

import static seldenor.soa.common.service.StandInSession.object;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;

/** Released or ECR-approved parts; a revision's properties updated by type. */
class ReleaseAndUpdateTest {
	private Connection connection;

	@BeforeEach
	void login() throws Exception {
		connection = StandInSession.open("ir-release.txt", "demo.user");
	}

	private static LinkedHashMap<String, String> values(String... pairs) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			map.put(pairs[i], pairs[i + 1]);
		return map;
	}

	@Test
	void aReleasedPartOrAnApprovedEcrCounts() throws Exception {
		assertTrue(VFItemRevision.isReleasedOrECRApproved(object("a.01"), connection));
		assertTrue(VFItemRevision.hasECRApproved(object("f.02"), connection));
	}

	@Test
	void statusesAndEcrsDecideTheRelease() throws Exception {
		// Any one status of the list; else an approved Vf6_ECRRevision proposing the part.
		assertTrue(VFItemRevision.isReleasedOrECRApproved(object("b.01"), connection));
		assertTrue(VFItemRevision.isReleasedOrECRApproved(object("c.01"), connection));
		// "pr" is not "PR"; a pending ECR and an approved ECN do not count.
		assertFalse(VFItemRevision.isReleasedOrECRApproved(object("d.01"), connection));
		// Only the part's own revision is asked, where hasECRApproved walks the item's revisions.
		assertFalse(VFItemRevision.isReleasedOrECRApproved(object("f.02"), connection));
		// A revision id with "." is skipped.
		assertFalse(VFItemRevision.hasECRApproved(object("g.01"), connection));
		assertFalse(VFItemRevision.hasECRApproved(object("d.01"), connection));
	}

	@Test
	void updateWritesDatesDoublesAndStringsAfterCheckIn() throws Exception {
		ModelObject rev = object("u.01");
		assertTrue(VFItemRevision.updateItemRevision("U100", rev,
				values("vf4_due_date", "05-Mar-2021 14:30", "vf4_weight", "12.5", "vf4_note", "new")));

		assertEquals("05-Mar-2021 14:30", rev.getPropertyDisplayableValue("vf4_due_date"));
		assertEquals("12.5", rev.getPropertyDisplayableValue("vf4_weight"));
		assertEquals("new", rev.getPropertyDisplayableValue("vf4_note"));
		assertEquals("", rev.getPropertyDisplayableValue("checked_out"));
	}

	@Test
	void updateSkipsOtherKindsAndFailsOnBadInput() throws Exception {
		ModelObject rev = object("u.01");
		// int and non-modifiable properties are left alone; an empty date clears it.
		assertTrue(VFItemRevision.updateItemRevision("U100", rev, values("vf4_count", "7", "item_revision_id", "99", "vf4_due_date", "")));
		assertEquals("3", rev.getPropertyDisplayableValue("vf4_count"));
		assertEquals("01", rev.getPropertyDisplayableValue("item_revision_id"));
		assertEquals("", rev.getPropertyDisplayableValue("vf4_due_date"));

		// Unknown property, bad date, a double the server refuses, no object: false.
		assertFalse(VFItemRevision.updateItemRevision("U100", rev, values("vf4_note", "x", "vf4_colour", "red")));
		assertFalse(VFItemRevision.updateItemRevision("U100", rev, values("vf4_note", "x", "vf4_due_date", "2021-03-05")));
		assertEquals("old", rev.getPropertyDisplayableValue("vf4_note"));
		assertFalse(VFItemRevision.updateItemRevision("U100", rev, values("vf4_weight", "heavy")));
		assertEquals("1.5", rev.getPropertyDisplayableValue("vf4_weight"));
		assertFalse(VFItemRevision.updateItemRevision("U100", null, values("vf4_note", "x")));
	}
}
