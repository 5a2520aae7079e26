/*
 * Loads form wrappers on objects from ir-forms.txt, each built on a ModelObject and loaded with
 * loadValue before getValue, getName or getDateReleased are used. Tests check labels and release
 * dates, and convert costs to USD using a map keyed "USD_" plus the currency. They check ECR
 * forms' dirty flags and PFEP forms made by createPFEPForm. That method creates the form, relates
 * it to the item by VF4_PFEP_Relation and gives it the item's owner. It returns false when a later
 * step fails, although the form may already exist.
 */
package seldenor.soa.common.service.form;

import static seldenor.soa.common.service.StandInSession.object;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;

import seldenor.soa.common.service.StandInSession;
import seldenor.soa.common.service.VFItemRevision;

/** Cost forms read, costs in USD, dirty ECR forms; the PFEP form of an item. */
class FormTest {
	private Connection connection;

	@BeforeEach
	void login() throws Exception {
		connection = StandInSession.open("ir-forms.txt", "demo.user");
	}

	@Test
	void formsLoadTheirOwnPropertiesAndReleaseDate() throws Exception {
		VFFormSAPCost sap = new VFFormSAPCost(object("f.sap"));
		sap.loadValue(true);
		assertEquals("A100/01 SAP", sap.getName());
		assertEquals("SAP Cost Form", sap.getValue("object_type"));
		assertEquals("1000", sap.getValue("vf4SAPieceCost"));
		assertEquals("EUR", sap.getValue("vf4SAPieceCostCurrency"));
		// The release date comes back as a Date for 5 March 2021 14:30 in the JVM's default time
		// zone.
		assertEquals(new GregorianCalendar(2021, Calendar.MARCH, 5, 14, 30).getTime(), sap.getDateReleased());
		// Loading the SAP form also registers its properties in the session policy for
		// VF4_SAPCostForm.
		assertTrue(connection.getStore().policy.getPropertyNames("VF4_SAPCostForm").contains("vf4ToolingOrderNumber"));
		// Each field shows under its own label.
		String[] labels = { "vf4EDDCost", "ED&D Cost", "vf4EDDCostCurrency", "ED&D Cost Currency", "vf4EDDCostReleaseDate",
				"ED&D Release Date", "vf4FacilityCost", "Facility Cost", "vf4FacilityCostCurrency", "Facility Cost Currency",
				"vf4LSCost", "LS Cost", "vf4LSCostCurrency", "LS Cost Currency", "vf4PPCost", "PP Cost", "vf4PPCostCurrency",
				"PP Cost Currency", "vf4ProtoPartOrderNumber", "Proto Part Order Number", "vf4ProtoToolingOrderNumber",
				"Proto Tooling Order Number", "vf4PTO1Cost", "PTO1 Cost", "vf4PTO1CostCurrency", "PTO1 Cost Currency",
				"vf4PTO1OrderNumber", "PTO1 Order Number", "vf4PTO2Cost", "PTO2 Cost", "vf4PTO2CostCurrency",
				"PTO2 Cost Currency", "vf4PTO2OrderNumber", "PTO2 Order Number", "vf4RefurCost", "Refurbishment Cost",
				"vf4RefurCostCurrency", "Refurbishment Cost Currency", "vf4SAFreightCost", "SA Freight Cost",
				"vf4SAFreightCostCurrency", "SA Freight Cost Currency", "vf4SAInsuranceCost", "SA Insurance Cost",
				"vf4SAInsuranceCostCurrency", "SA Insurance Cost Currency", "vf4SAPieceCost", "SA Piece Cost",
				"vf4SAPieceCostCurrency", "SA Piece Cost Currency", "vf4ToolingCost", "Tooling Cost", "vf4ToolingCostCurrency",
				"Tooling Cost Currency", "vf4ToolingCostReleaseDate", "Tooling Cost Release Date" };
		// The property name is passed as the assertion message, so a failure names the field whose
		// label is wrong.
		for (int i = 0; i < labels.length; i += 2)
			assertEquals(labels[i + 1], sap.getDisplayName(labels[i]), labels[i]);
		// Another object without a release date leaves none behind.
		sap.setVFForm(object("f.target"), false);
		// Switching to f.target, which has no release date, clears the date read from f.sap.
		assertNull(sap.getDateReleased());

		VFFormTargetCost target = new VFFormTargetCost(object("f.target"));
		target.loadValue(false);
		assertEquals("90", target.getValue("vf4_piece_cost_value_target"));
		// Values are kept as displayable strings, so a boolean reads "True".
		assertEquals("True", target.getValue("vf4_isPieceCostInParentPart"));
		assertNull(target.getDateReleased());
	}

	@Test
	void costsAreDividedByTheRateOfTheirCurrency() throws Exception {
		LinkedHashMap<String, String> rates = new LinkedHashMap<String, String>();
		rates.put("USD_EUR", "0.8");
		rates.put("USD_VND", "25000");
		VFFormSAPCost sap = new VFFormSAPCost(object("f.sap"));
		sap.loadValue(false);
		// 1000 EUR divided by the USD_EUR rate 0.8 gives 1250 USD.
		assertEquals(1250.0, sap.getUSDCostValue("vf4SAPieceCost", "vf4SAPieceCostCurrency", rates), 1e-9);

		VFFormActualPieceCost actual = new VFFormActualPieceCost(object("f.actual"));
		actual.loadValue(true);
		assertEquals(20.0, actual.getUSDCostValue("vf4_piece_cost_value_status", "vf4_piece_cost_curr", rates), 1e-9);
		// A currency without a rate, an empty cost, no form object: the -8888 marker.
		assertEquals(-8888.0, actual.getUSDCostValue("vf4_tooling_invest_value", "vf4_tooling_invtest_curr", rates));
		// A currency with no rate and an empty cost both give the -8888 marker rather than an
		// exception.
		assertEquals(-8888.0, actual.getUSDCostValue("vf4_supplier_logisis_cost", "vf4_piece_cost_curr", rates));
		VFFormSAPCost unset = new VFFormSAPCost(null);
		unset.setValue("vf4SAPieceCost", "1000");
		unset.setValue("vf4SAPieceCostCurrency", "EUR");
		// Without a form object the marker comes back even though the values were set in memory.
		assertEquals(-8888.0, unset.getUSDCostValue("vf4SAPieceCost", "vf4SAPieceCostCurrency", rates));
	}

	@Test
	void anEcrFormIsDirtyOnlyThroughItsOwnProperties() throws Exception {
		VFFormECRCostImpactManuf manuf = new VFFormECRCostImpactManuf(object("f.manuf"));
		manuf.loadValue(true);
		assertFalse(manuf.isDirty());
		VFFormECRCostImpactManuf manuf2 = new VFFormECRCostImpactManuf(object("f.manuf2"));
		manuf2.loadValue(true);
		// Of the two manufacturing forms, only f.manuf2 is dirty; the purchasing form is dirty as
		// well.
		assertTrue(manuf2.isDirty());
		VFFormECRCostImpactPurchasing pur = new VFFormECRCostImpactPurchasing(object("f.pur"));
		pur.loadValue(true);
		assertTrue(pur.isDirty());
	}

	@Test
	void pfepFormIsCreatedRelatedAndOwnedLikeTheItem() throws Exception {
		ModelObject item = object("i");
		assertTrue(VFFormPFEP.createPFEPForm("A100", item));

		ArrayList<ModelObject> forms = VFItemRevision.GetSecondaryObjectByRelationName(connection, item, "VF4_PFEP_Form", "VF4_PFEP_Relation");
		assertEquals(1, forms.size());
		VFFormPFEP pfep = new VFFormPFEP(forms.get(0));
		pfep.loadValue(true);
		// The form is named after the given id with "_PFEP" appended.
		assertEquals("A100_PFEP", pfep.getName());
		assertEquals("P Release Comment", pfep.getDisplayName("vf4_why_notRequired_P"));
		assertEquals("I Release Comment", pfep.getDisplayName("vf4_why_notRequired_I"));
		// The form takes the item's owning user and group.
		assertEquals("Part Owner (owner)", forms.get(0).getPropertyDisplayableValue("owning_user"));
		assertEquals("Purchasing", forms.get(0).getPropertyDisplayableValue("owning_group"));
	}

	@Test
	void pfepFormFailuresAfterCreationGiveFalse() throws Exception {
		// A revision is no Item: the form is made and related, the owner stays the session's user.
		ModelObject rev = object("i.01");
		// Ownership cannot be taken from a revision, so the result is false even though the form
		// was created and related.
		assertFalse(VFFormPFEP.createPFEPForm("A100", rev));
		ModelObject form = VFItemRevision.GetSecondaryObjectByRelationName(connection, rev, "VF4_PFEP_Relation").get(0);
		assertEquals("Demo User (demo.user)", form.getPropertyDisplayableValue("owning_user"));

		// An item that is gone by then: no relation.
		ModelObject item = object("i");
		// Removing the item from the store's objects map makes the relation step fail.
		connection.getStore().objects.remove("i");
		assertFalse(VFFormPFEP.createPFEPForm("A100", item));

		// A server without the form type: false, nothing related.
		connection = StandInSession.open("items.txt", "demo.user");
		ModelObject other = object("a");
		assertFalse(VFFormPFEP.createPFEPForm("A100", other));
		assertEquals(0, VFItemRevision.GetSecondaryObjectByRelationName(connection, other, "VF4_PFEP_Relation").size());
	}
}
