/*
 * Exercises the VFItemRevision relation helpers against a session that login opens on
 * ir-relations.txt for demo.user before every test, fetching objects by UID through
 * StandInSession.object. Tests create VF4_Reference relations, then read them back from the
 * primary or the secondary side, with or without a type filter, and remove them again. Another
 * test feeds a deleted object in, to show that errors come back as false or null. A final test
 * changes an owner and reads owning_user and owning_group back.
 */
package seldenor.soa.common.service;

import static seldenor.soa.common.service.StandInSession.object;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamcenter.services.strong.core.DataManagementService;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.strong.ItemRevision;

/** GRM relations created, found and removed; an object's owner changed. */
class RelationTest {
	/**
	 * Relation type used by most calls; the data also relates s.01 to p.01 by IMAN_specification,
	 * so lookups must match the name exactly.
	 */
	private static final String REF = "VF4_Reference";
	/**
	 * Set anew by login before each test; the helper related reads it, so it must be set before
	 * any helper call.
	 */
	private Connection connection;

	@BeforeEach
	void login() throws Exception {
		connection = StandInSession.open("ir-relations.txt", "demo.user");
	}

	/**
	 * Casts both loaded objects to ItemRevision, so it only suits UIDs whose objects are
	 * revisions; anything else throws ClassCastException.
	 */
	private boolean related(String primary, String secondary, String relation) {
		return VFItemRevision.isRelatedByRelation(connection, (ItemRevision) object(primary), (ItemRevision) object(secondary), relation);
	}

	@Test
	void relationsAreCreatedFoundByTypeAndRemoved() {
		// From the type filters below, t.01 and w.01 are VF3_spec_docRevision objects, p.01 is a
		// VF4_DesignRevision, and n is of neither type.
		ModelObject part = object("p.01"), spec = object("t.01"), spec2 = object("w.01"), note = object("n");

		// The single-object and array overloads both return true once every relation is made; part
		// then has three secondaries in creation order.
		assertTrue(VFItemRevision.CreateRelation(connection, spec, part, REF));
		assertTrue(VFItemRevision.CreateRelation(connection, new ModelObject[] { spec2, note }, part, REF));

		// The type argument keeps only secondaries of that type, so note drops out and spec, spec2
		// stay in creation order.
		assertEquals(Arrays.asList(spec, spec2), VFItemRevision.GetSecondaryObjectByRelationName(connection, part, "VF3_spec_docRevision", REF));
		assertEquals(Arrays.asList(spec, spec2, note), VFItemRevision.GetSecondaryObjectByRelationName(connection, part, REF));
		// Primary lookups return an array and secondary lookups an ArrayList, hence
		// assertArrayEquals here and assertEquals above.
		assertArrayEquals(new ModelObject[] { part }, VFItemRevision.GetPrimaryObjectByRelationName(connection, spec, "VF4_DesignRevision", REF));
		assertArrayEquals(new ModelObject[] { part }, VFItemRevision.GetPrimaryObjectByRelationName(connection, note, REF));
		assertTrue(related("p.01", "t.01", REF));

		// Removes the REF relation with spec on the secondary side; spec2 and note keep theirs, as
		// the list read afterwards shows.
		assertTrue(VFItemRevision.RemoveRelationOnSecondaryObjectByRelationName(connection, REF, spec));
		assertFalse(related("p.01", "t.01", REF));
		assertEquals(Arrays.asList(spec2, note), VFItemRevision.GetSecondaryObjectByRelationName(connection, part, REF));
	}

	@Test
	void findingFiltersByRelationNameAndTheOtherSide() {
		ModelObject spec = object("s.01"), part = object("p.01");
		// s.01 is a reference of revision 02 and a specification of revision 01.
		assertTrue(related("p.02", "s.01", REF));
		// The same pair counts as related only under the relation name it was made with.
		assertFalse(related("p.01", "s.01", REF));
		assertTrue(related("p.01", "s.01", "IMAN_specification"));

		// A filter that matches nothing gives an empty array or list, not null; null is kept for
		// server errors.
		assertEquals(0, VFItemRevision.GetPrimaryObjectByRelationName(connection, spec, "VF3_spec_docRevision", REF).length);
		assertEquals(0, VFItemRevision.GetSecondaryObjectByRelationName(connection, part, "VF4_Note", "IMAN_specification").size());
		// No relation name: the type is ignored too.
		assertEquals(Arrays.asList(spec), VFItemRevision.GetSecondaryObjectByRelationName(connection, part, "VF4_Note", ""));
	}

	@Test
	void partialErrorsGiveFalseOrNull() {
		ModelObject part = object("p.01"), spec = object("s.01"), ghost = object("x.01");
		// The ModelObject stays in hand after the delete, so later calls send an object the server
		// no longer has and get a partial error back.
		DataManagementService.getService(connection).deleteObjects(new ModelObject[] { ghost });

		// One bad entry fails the batch, the good one is created all the same.
		assertFalse(VFItemRevision.CreateRelation(connection, new ModelObject[] { ghost, spec }, part, REF));
		// The good entry of the failed batch still exists.
		assertTrue(related("p.01", "s.01", REF));
		assertFalse(VFItemRevision.CreateRelation(connection, ghost, part, REF));

		// Every lookup, with or without a type filter, returns null rather than an empty result
		// when the server reports an error for the object.
		assertNull(VFItemRevision.GetPrimaryObjectByRelationName(connection, ghost, "VF4_DesignRevision", REF));
		assertNull(VFItemRevision.GetPrimaryObjectByRelationName(connection, ghost, REF));
		assertNull(VFItemRevision.GetSecondaryObjectByRelationName(connection, ghost, "VF4_Note", REF));
		assertNull(VFItemRevision.GetSecondaryObjectByRelationName(connection, ghost, REF));

		// Nothing to remove is a success; a removal the server refuses stops with false.
		assertTrue(VFItemRevision.RemoveRelationOnSecondaryObjectByRelationName(connection, REF, object("n")));
		// An empty relation name is the refusal here; the REF relation between p.02 and s.01
		// therefore survives.
		assertFalse(VFItemRevision.RemoveRelationOnSecondaryObjectByRelationName(connection, "", spec));
		assertTrue(related("p.02", "s.01", REF));
	}

	@Test
	void ownershipGoesToTheGivenUserAndGroup() throws Exception {
		ModelObject spec = object("s.01");
		// Argument order is user, group, object, then connection; the new owner shows up on the
		// same ModelObject without a reload.
		VFItemRevision.changeOwnershipModelObject(object("u.buyer"), object("grp.pur"), spec, connection);
		assertEquals("Buyer (buyer)", spec.getPropertyDisplayableValue("owning_user"));
		assertEquals("Purchasing", spec.getPropertyDisplayableValue("owning_group"));

		// A refused change is only logged.
		VFItemRevision.changeOwnershipModelObject(object("u.demo"), null, spec, connection);
		// The null-group call changed nothing: the owner is still the one set above.
		assertEquals("Buyer (buyer)", spec.getPropertyDisplayableValue("owning_user"));
	}
}
