package seldenor.soa.common.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;


import seldenor.soa.common.service.VFCostItemRevision.COST_TYPE;
import seldenor.soa.common.service.VFCostItemRevision.CostData;

/**
 * A cost revision's final costs from its SAP, target, piece cost, ECR and sourcing data, the
 * rules that pick them (SAP first, latest date, Make or Buy, cut-off date, ECR sums, NO COST) and
 * the cost matrix.
 */
class CostItemRevisionTest {
	@BeforeEach
	void login() throws Exception {
		StandInSession.open("cost-matrix.txt", "demo.user");
	}

	private VFCostItemRevision cost(String uid, String makeBuy, String cutOff, String... rates) throws Exception {
		LinkedHashMap<String, String> exchangeRates = new LinkedHashMap<String, String>();
		for (int i = 0; i < rates.length; i += 2)
			exchangeRates.put(rates[i], rates[i + 1]);
		VFCostItemRevision cost = new VFCostItemRevision(StandInSession.object(uid), makeBuy, exchangeRates, cutOff);
		cost.loadValue(true);
		cost.extractCost();
		return cost;
	}

	private static void assertCost(double value, COST_TYPE type, CostData cost) {
		assertEquals(value, cost.getCostValue(), 1e-9);
		assertEquals(type, cost.getCostType());
	}

	/** The matrix rows below the header and separator, cells trimmed and joined by "|". */
	private static List<String> matrix(VFCostItemRevision cost, String partNumber) {
		PrintStream out = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		System.setOut(new PrintStream(text, true));
		try {
			cost.printCostMatrix(partNumber);
		} finally {
			System.setOut(out);
		}
		List<String> rows = new ArrayList<String>();
		for (String line : text.toString().split("\\R"))
			rows.add(String.join("|", line.trim().split("\\s*\\|\\s*")));
		assertEquals(partNumber + "|Logistic|Packing|Piece|Tax|Labor|EDD|Tooling|Release Date", rows.get(0));
		return rows.subList(2, rows.size());
	}

	@Test
	void extractCostChoosesEveryFinalCostAndPrintsTheMatrixNewestFirst() throws Exception {
		VFCostItemRevision cost = cost("c1.01", "Buy", "01-Dec-2023 00:00", "USD_USD", "1", "USD_EUR", "0.8");

		assertEquals("P100", cost.getID());
		assertCost(250, COST_TYPE.SAP, cost.getFinalPieceCost());
		assertCost(0, COST_TYPE.SAP, cost.getFinalPackingCost());
		assertCost(0, COST_TYPE.SAP, cost.getFinalLogisticCost());
		assertCost(1000, COST_TYPE.SAP, cost.getFinalToolingCost());
		assertCost(100, COST_TYPE.SOURCING, cost.getFinalEDDCost());
		assertEquals("Quoted", cost.getFinalEDDCost().getCostTypeDetail());
		assertCost(3, COST_TYPE.ENGINEER, cost.getFinalLaborCost());
		assertCost(4, COST_TYPE.ENGINEER, cost.getFinalTax());

		// The ECR form released on 01-Jun-2023, before the default cut-off, gives no row.
		assertEquals(Arrays.asList(
				"Quoted|5|10|500|||100|3000|01-Apr-2024 00:00",
				"Scheduling Agreement|0|0|250|||||01-Mar-2024 00:00",
				"Scheduling Agreement|||||||1000|01-Feb-2024 00:00",
				"Latest ECR|0.5||3|||||10-Jan-2024 00:00",
				"Final quote ( PR level cost walk)|1|2|6|4|3|8|10|02-Jan-1970 00:00",
				"Target|||5|||7|9|01-Jan-1970 00:00"), matrix(cost, "P100"));
	}

	@Test
	void sapWinsForABuyPartAndOtherwiseTheLatestDateWins() throws Exception {
		// Make: the SAP piece, packing and logistic values and the sourcing part are not read;
		// the SAP tooling value still is.
		VFCostItemRevision make = cost("c1.01", "Make", "01-Dec-2023 00:00", "USD_USD", "1", "USD_EUR", "0.8");
		assertCost(3, COST_TYPE.LATEST_ECR, make.getFinalPieceCost());
		assertCost(2, COST_TYPE.ENGINEER, make.getFinalPackingCost());
		assertCost(0.5, COST_TYPE.LATEST_ECR, make.getFinalLogisticCost());
		assertCost(1000, COST_TYPE.SAP, make.getFinalToolingCost());
		assertCost(8, COST_TYPE.ENGINEER, make.getFinalEDDCost());

		// Buy without a EUR rate: no SAP or sourcing piece cost, so the latest dated one wins;
		// the SAP packing 0 and tooling still beat the later sourcing values.
		VFCostItemRevision buy = cost("c1.01", "buy", "01-Dec-2023 00:00", "USD_USD", "1");
		assertCost(3, COST_TYPE.LATEST_ECR, buy.getFinalPieceCost());
		assertCost(0, COST_TYPE.SAP, buy.getFinalPackingCost());
		assertCost(1000, COST_TYPE.SAP, buy.getFinalToolingCost());
		assertCost(8, COST_TYPE.ENGINEER, buy.getFinalEDDCost());
	}

	@Test
	void ecrCostsCountWhenApprovedAndReleasedAfterTheCutOffAndAddUpPerDate() throws Exception {
		// The item's cut-off date (01-Dec-2023) replaces the default one.
		VFCostItemRevision cost = cost("c2.01", "Make", "01-Jan-2023 00:00");

		assertCost(3, COST_TYPE.LATEST_ECR, cost.getFinalPieceCost());
		assertEquals("Latest ECR", cost.getFinalPieceCost().getCostTypeDetail());
		assertCost(9, COST_TYPE.LATEST_ECR, cost.getFinalToolingCost());
		assertCost(-8888, COST_TYPE.TARGET, cost.getFinalPackingCost());
	}

	@Test
	void aPieceCostFormWithoutATargetFormGivesTheEngineeringValues() throws Exception {
		VFCostItemRevision cost = cost("c4.01", "Make", "01-Dec-2023 00:00", "USD_USD", "1");

		assertCost(6, COST_TYPE.ENGINEER, cost.getFinalPieceCost());
	}

	@Test
	void noCostCurrencyRecordsEmptyEngineeringEntriesThatHideTheTarget() throws Exception {
		VFCostItemRevision cost = cost("c3.01", "Make", "01-Dec-2023 00:00", "USD_USD", "1");

		assertCost(-8888, COST_TYPE.ENGINEER, cost.getFinalPieceCost());
		assertCost(-8888, COST_TYPE.ENGINEER, cost.getFinalLaborCost());
		assertCost(-8888, COST_TYPE.ENGINEER, cost.getFinalEDDCost());
		assertCost(12, COST_TYPE.ENGINEER, cost.getFinalToolingCost());
		assertEquals(Arrays.asList(
				"Cost Engineering Estimate ( New added part/ no quote)|||||||12|02-Jan-1970 00:00",
				"Target|||5|||7||01-Jan-1970 00:00"), matrix(cost, "P300"));
	}
}
