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

/** J25 and J26: cost forms read, costs in USD, dirty ECR forms; the PFEP form of an item. */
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
		assertEquals(new GregorianCalendar(2021, Calendar.MARCH, 5, 14, 30).getTime(), sap.getDateReleased());
		assertTrue(connection.getStore().policy.getPropertyNames("VF4_SAPCostForm").contains("vf4ToolingOrderNumber"));

		VFFormTargetCost target = new VFFormTargetCost(object("f.target"));
		target.loadValue(false);
		assertEquals("90", target.getValue("vf4_piece_cost_value_target"));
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
		assertEquals(1250.0, sap.getUSDCostValue("vf4SAPieceCost", "vf4SAPieceCostCurrency", rates), 1e-9);

		VFFormActualPieceCost actual = new VFFormActualPieceCost(object("f.actual"));
		actual.loadValue(true);
		assertEquals(20.0, actual.getUSDCostValue("vf4_piece_cost_value_status", "vf4_piece_cost_curr", rates), 1e-9);
		// A currency without a rate, an empty cost, no form object: the -8888 marker.
		assertEquals(-8888.0, actual.getUSDCostValue("vf4_tooling_invest_value", "vf4_tooling_invtest_curr", rates));
		assertEquals(-8888.0, actual.getUSDCostValue("vf4_supplier_logisis_cost", "vf4_piece_cost_curr", rates));
		VFFormSAPCost unset = new VFFormSAPCost(null);
		unset.setValue("vf4SAPieceCost", "1000");
		unset.setValue("vf4SAPieceCostCurrency", "EUR");
		assertEquals(-8888.0, unset.getUSDCostValue("vf4SAPieceCost", "vf4SAPieceCostCurrency", rates));
	}

	@Test
	void anEcrFormIsDirtyOnlyThroughItsOwnProperties() throws Exception {
		VFFormECRCostImpactManuf manuf = new VFFormECRCostImpactManuf(object("f.manuf"));
		manuf.loadValue(true);
		assertFalse(manuf.isDirty());
		VFFormECRCostImpactManuf manuf2 = new VFFormECRCostImpactManuf(object("f.manuf2"));
		manuf2.loadValue(true);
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
		assertEquals("A100_PFEP", pfep.getName());
		assertEquals("Part Owner (owner)", forms.get(0).getPropertyDisplayableValue("owning_user"));
		assertEquals("Purchasing", forms.get(0).getPropertyDisplayableValue("owning_group"));
	}

	@Test
	void pfepFormFailuresAfterCreationAreOnlyLogged() throws Exception {
		// A revision is no Item: the form is made and related, the owner stays the session's user.
		ModelObject rev = object("i.01");
		assertTrue(VFFormPFEP.createPFEPForm("A100", rev));
		ModelObject form = VFItemRevision.GetSecondaryObjectByRelationName(connection, rev, "VF4_PFEP_Relation").get(0);
		assertEquals("Demo User (demo.user)", form.getPropertyDisplayableValue("owning_user"));

		// A server without the form type: false, nothing related.
		connection = StandInSession.open("items.txt", "demo.user");
		ModelObject other = object("a");
		assertFalse(VFFormPFEP.createPFEPForm("A100", other));
		assertEquals(0, VFItemRevision.GetSecondaryObjectByRelationName(connection, other, "VF4_PFEP_Relation").size());
	}
}
