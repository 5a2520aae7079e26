/*
 * Gathers the cost history of one cost item revision from several attached forms and one related
 * sourcing part, converts amounts with the supplied exchange-rate map, and picks one current value
 * per cost category. extractCost fills seven maps, one per category, each keyed by the date a
 * value applies from; the first entry stored for a date stays and later ones are logged as
 * duplicates. The getFinal* methods then take the entry with the latest date, except that an SAP
 * entry with a value of zero or more wins for piece, packing, logistic, tooling and EDD cost. The
 * static helpers create the cost item, its revision and an SAP cost form, and link them through
 * relations. The constructor has to run first, since it sets the cut-off date, make/buy flag and
 * rates that extraction reads.
 */
package seldenor.soa.common.service;

import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;
import com.teamcenter.services.strong.core.DataManagementService;
import com.teamcenter.services.strong.core._2008_06.DataManagement;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.Item;
import com.teamcenter.soa.client.model.strong.ItemRevision;
import com.teamcenter.soa.exceptions.NotLoadedException;
import com.vinfast.connect.client.AppXSession;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seldenor.soa.common.define.Constant;
import seldenor.soa.common.service.form.VFFormActualPieceCost;
import seldenor.soa.common.service.form.VFFormECRCostImpactManuf;
import seldenor.soa.common.service.form.VFFormECRCostImpactPurchasing;
import seldenor.soa.common.service.form.VFFormSAPCost;
import seldenor.soa.common.service.form.VFFormTargetCost;

public class VFCostItemRevision extends VFItemRevision {
	private static final Logger LOGGER = LogManager.getLogger(VFCostItemRevision.class);
  private VFFormSAPCost sapCostForm;
  private VFFormActualPieceCost actualPieceCostForm;
  private VFFormTargetCost targetCostForm;
  /**
   * Rates keyed as "USD_" followed by a currency code, each held as a numeric string; amounts are
   * divided by the rate, so with "USD_EUR" at "0.9" an amount of 90 becomes 100.
   */
  private LinkedHashMap<String, String> mapExchangeRate = new LinkedHashMap<String, String>();
  /**
   * Approved ECR cost impacts merged per release date; the manufacturing and purchasing forms both
   * add into the same entry when their dates match.
   */
  private LinkedHashMap<Date, ECRCostData> relDate2ECRCost = new LinkedHashMap<Date, ECRCostData>();
  /**
   * The category maps below all share one rule: the key is the date a value applies from, and
   * getFinal* and printCostMatrix sort the keys to find the newest one.
   */
  private LinkedHashMap<Date, CostData> logisCost2CaptureDate = new LinkedHashMap<Date, CostData>();
  private LinkedHashMap<Date, CostData> packingCost2CaptureDate = new LinkedHashMap<Date, CostData>();
  private LinkedHashMap<Date, CostData> pieceCost2CaptureDate = new LinkedHashMap<Date, CostData>();
  private LinkedHashMap<Date, CostData> toolingCost2CaptureDate = new LinkedHashMap<Date, CostData>();
  private LinkedHashMap<Date, CostData> eddCost2CaptureDate = new LinkedHashMap<Date, CostData>();
  private LinkedHashMap<Date, CostData> laborCost2CaptureDate = new LinkedHashMap<Date, CostData>();
  private LinkedHashMap<Date, CostData> tax2CaptureDate = new LinkedHashMap<Date, CostData>();
  /**
   * Compared case-insensitively with "Buy"; only a Buy part gets sourcing values and SAP piece,
   * packing and logistic values, and it must be non-null before extractCost runs.
   */
  private String partMakeBuy;
  /**
   * Date text in the "dd-MMM-yyyy HH:mm" pattern; extractSTCostInfo uses it when the sourcing part
   * has no approval date, and extractECRCostInfo uses it to keep only later ECRs.
   */
  private String cutOffDate;
  /**
   * Result holders for the getFinal* methods; each keeps the default CostData (blank value, TARGET
   * type) until its getter finds a dated entry.
   */
  private CostData finalPieceCost = new CostData();
  private CostData finalPackingCost = new CostData();
  private CostData finalLogisticCost = new CostData();
  private CostData finalToolingCost = new CostData();
  private CostData finalEDDCost = new CostData();
  private CostData finalLaborCost = new CostData();
  private CostData finalTax = new CostData();
  /**
   * Set only when extractSAPCostInfo stores an SAP entry; the matching getFinal* method returns it
   * in place of the newest dated entry whenever its value is zero or more.
   */
  private CostData sapPieceCost = new CostData();
  private CostData sapPackingCost = new CostData();
  private CostData sapLogisticCost = new CostData();
  private CostData sapToolingCost = new CostData();
  private CostData sapEDDCost = new CostData();
  private CostData sapLaborCost = new CostData();
  private CostData sapTax = new CostData();

  /**
   * Ranks where a cost came from; a higher value means a more settled source, from TARGET at 1 to
   * SAP at 5.
   */
  public enum COST_TYPE {
    /**
     * NO_COST and ENGINEER share the value 2, so isWorseThan treats them as equal and neither is
     * worse than the other.
     */
    TARGET(1), NO_COST(2), ENGINEER(2), SOURCING(3), LATEST_ECR(4), SAP(5);
    private final int value;

    private COST_TYPE(int newValue) {
      value = newValue;
    }

    public int getValue() {
      return value;
    }

    /**
     * True only when this source ranks strictly lower, so TARGET.isWorseThan(SOURCING) is true (1
     * < 3) and ENGINEER.isWorseThan(NO_COST) is false (2 < 2 fails).
     */
    public boolean isWorseThan(COST_TYPE costType) {
      return ((this.value < costType.getValue()) ? true : false);
    }
  };

  /**
   * One dated cost value with its source rank and a free-text label that printCostMatrix shows in
   * its first column.
   */
  public class CostData {
    private Date approvedDate;
    private double costValue;
    private COST_TYPE costType;
    private String costTypeDetail;

    /**
     * A new entry holds the blank alias rather than 0, so callers can tell "no value" from a real
     * zero cost.
     */
    public CostData() {
      this.costValue = Constant.VFCost.BLANK_COST_ALIAS;
      this.costType = COST_TYPE.TARGET;
      this.costTypeDetail = "Target";
    }

    public String getCostTypeDetail() {
      return costTypeDetail;
    }

    public void setCostTypeDetail(String costTypeDetail) {
      this.costTypeDetail = costTypeDetail;
    }

    public Date getApprovedDate() {
      return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
      this.approvedDate = approvedDate;
    }

    public double getCostValue() {
      return costValue;
    }

    public void setCostValue(double costValue) {
      this.costValue = costValue;
    }

    public COST_TYPE getCostType() {
      return costType;
    }

    public void setCostType(COST_TYPE costType) {
      this.costType = costType;
    }

  }

  /**
   * Running totals of one ECR release date's cost impacts; every category starts as the blank
   * alias so that a category no form filled can be skipped later.
   */
  public class ECRCostData {
    Date releasedDate;
    String ECRNumber;
    double pieceCost;
    double logisticCost;
    double packingCost;
    double toolingCost;
    double EDDCost;

    /**
     * The blank alias marks a category no form has reported yet; extractECRCostInfo skips any
     * category still holding it.
     */
    public ECRCostData() {
      pieceCost = Constant.VFCost.BLANK_COST_ALIAS;
      logisticCost = Constant.VFCost.BLANK_COST_ALIAS;
      packingCost = Constant.VFCost.BLANK_COST_ALIAS;
      toolingCost = Constant.VFCost.BLANK_COST_ALIAS;
      EDDCost = Constant.VFCost.BLANK_COST_ALIAS;
    }

    public String getECRNumber() {
      return ECRNumber;
    }

    public void setECRNumber(String eCRNumber) {
      ECRNumber = eCRNumber;
    }

    public Date getReleasedDate() {
      return releasedDate;
    }

    public void setReleasedDate(Date releasedDate) {
      this.releasedDate = releasedDate;
    }

    public double getPieceCost() {
      return pieceCost;
    }

    /**
     * Adds rather than replaces: the first call turns the blank alias into 0, then each call sums,
     * so a manufacturing piece cost of 5 and a purchasing piece cost of 3 on the same date give 8;
     * the other setters below work the same way.
     */
    public void setPieceCost(double pieceCost) {
      if (this.pieceCost == Constant.VFCost.BLANK_COST_ALIAS)
        this.pieceCost = 0;
      this.pieceCost += pieceCost;
    }

    public double getToolingCost() {
      return toolingCost;
    }

    public void setToolingCost(double toolingCost) {
      if (this.toolingCost == Constant.VFCost.BLANK_COST_ALIAS)
        this.toolingCost = 0;
      this.toolingCost += toolingCost;
    }

    public double getEDDCost() {
      return EDDCost;
    }

    public void setEDDCost(double eDDCost) {
      if (EDDCost == Constant.VFCost.BLANK_COST_ALIAS)
        EDDCost = 0;
      EDDCost += eDDCost;
    }

    public double getLogisticCost() {
      return logisticCost;
    }

    public double getPackingCost() {
      return packingCost;
    }

    public void setLogisticCost(double cost) {
      if (logisticCost == Constant.VFCost.BLANK_COST_ALIAS)
        logisticCost = 0;
      logisticCost += cost;
    }

    public void setPackingCost(double cost) {
      if (packingCost == Constant.VFCost.BLANK_COST_ALIAS)
        packingCost = 0;
      packingCost += cost;
    }
  }

  /**
   * Reads the cut-off date from the cost item right away, so a connection and a loaded item
   * revision are needed at construction.
   */
  public VFCostItemRevision(ModelObject mo, String partMakeBuy, LinkedHashMap<String, String> mapExchangeRate,
      String defaultCutOffDate) throws NotLoadedException {
    super(mo);
    // Falls back to defaultCutOffDate when the cost item's vf4_cut_off_date is empty.
    setCutOffDate(defaultCutOffDate);
    setMapExchangeRate(mapExchangeRate);
    setPartMakeBuy(partMakeBuy);
  }

  /**
   * The order matters: SAP entries are stored first, so they keep a shared date against later
   * sources, and the target form must be loaded before extractActualPieceCostInfo reads
   * targetCostForm.
   */
  public void extractCost() {
    extractSAPCostInfo();
    extractTargetCostInfo();
    extractActualPieceCostInfo();
    extractECRCostInfo();
    extractSTCostInfo();
  }

  /**
   * Adds SOURCING entries from the first sourcing line item of this ID, each dated at that part's
   * cost approval date and converted by dividing by the matching exchange rate.
   */
  private void extractSTCostInfo() {
    VFLineItemRevision stPart = null;
    String pattern = "dd-MMM-yyyy HH:mm";
    DateFormat df = new SimpleDateFormat(pattern);
    try {
      // Make parts and any other flag value skip sourcing costs entirely.
      if (partMakeBuy.compareToIgnoreCase("Buy") != 0)
        return;
      // Looks up the sourcing part over the shared session connection; when none exists only a
      // warning is logged and no sourcing entries are added.
      stPart = VFLineItemRevision.findFirstlyLineItm(this.getID(), AppXSession.getConnection());
      if (stPart == null) {
        LOGGER.warn("[setStRev] Cannot find the first sourcing part: " + this.getID());
        return;
      }
      // An empty approval date is replaced by the cut-off date, and only when both are empty is
      // the error branch at the end taken.
      String costApprovalDateInStr = stPart.getValue("vf4_cost_approval_date");
      if (costApprovalDateInStr.isEmpty())
        costApprovalDateInStr = cutOffDate;
      if (!costApprovalDateInStr.isEmpty()) {
        // Calculate cost approval date
        Date costApprDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm").parse(costApprovalDateInStr);
        // Calculate piece cost
        if (stPart.getValue("vf4_piece_cost_status").isEmpty())
          return;
        // Piece, packing and logistic costs all use the piece currency; an unknown currency logs
        // one error and skips all three, but tooling and EDD are still tried.
        if (!stPart.getValue("vf4_piece_currency").isEmpty()) {
          StringBuilder pairCurr = new StringBuilder("USD_").append(stPart.getValue("vf4_piece_currency"));
          if (mapExchangeRate.containsKey(pairCurr.toString())) {
            // With a rate of 25000 for the piece currency, a supplier piece cost of 50000 is
            // stored as 2.
            double exRate = Double.valueOf(mapExchangeRate.get(pairCurr.toString()));
            if (!stPart.getValue("vf4_supplier_piece_cost_exw").isEmpty()) {
              // An entry already at this date, such as one stored by SAP, ECR or target
              // extraction, is kept and the sourcing value is only logged.
              if (pieceCost2CaptureDate.containsKey(costApprDate))
                LOGGER.error(
                    "[extractSTCostInfo] Duplicated piece cost with date: " + df.format(costApprDate));
              else {
                // An empty piece cost status already ended the method above, so every sourcing
                // entry carries a non-empty status as its label.
                double pieceCost = Double.valueOf(stPart.getValue("vf4_supplier_piece_cost_exw")) / exRate;
                CostData cd = new CostData();
                cd.setApprovedDate(costApprDate);
                cd.setCostType(COST_TYPE.SOURCING);
                cd.setCostTypeDetail(stPart.getValue("vf4_piece_cost_status"));
                cd.setCostValue(pieceCost);
                pieceCost2CaptureDate.put(costApprDate, cd);
              }
            }
            // Calculate packaging cost
            if (!stPart.getValue("vf4_supplier_pkg_amount").isEmpty()) {
              if (packingCost2CaptureDate.containsKey(costApprDate))
                LOGGER.error("[extractSTCostInfo] Duplicated packing cost with date: "
                    + df.format(costApprDate));
              else {
                double pkgCost = Double.valueOf(stPart.getValue("vf4_supplier_pkg_amount")) / exRate;
                CostData cd = new CostData();
                cd.setApprovedDate(costApprDate);
                cd.setCostType(COST_TYPE.SOURCING);
                cd.setCostTypeDetail(stPart.getValue("vf4_piece_cost_status"));
                cd.setCostValue(pkgCost);
                packingCost2CaptureDate.put(costApprDate, cd);
              }
            }
            // Calculate logistic cost
            if (!stPart.getValue("vf4_Supplier_logistic_cost").isEmpty()) {
              if (logisCost2CaptureDate.containsKey(costApprDate))
                LOGGER.error("[extractSTCostInfo] Duplicated logistic cost with date: "
                    + df.format(costApprDate));
              else {
                double logisCost = Double.valueOf(stPart.getValue("vf4_Supplier_logistic_cost")) / exRate;
                CostData cd = new CostData();
                cd.setApprovedDate(costApprDate);
                cd.setCostType(COST_TYPE.SOURCING);
                cd.setCostTypeDetail(stPart.getValue("vf4_piece_cost_status"));
                cd.setCostValue(logisCost);
                logisCost2CaptureDate.put(costApprDate, cd);
              }
            }
          } else {
            LOGGER.error("[extractSTCostInfo] This currency in not in the list: "
                + stPart.getValue("vf4_piece_currency"));
          }
        }
        // Calculate tooling cost
        if (!stPart.getValue("vf4_tooling_order_2").isEmpty()
            && !stPart.getValue("vf4_tooling_currency").isEmpty()) {
          // Tooling is converted with its own currency, so it can differ from the piece currency
          // used above.
          StringBuilder pairCurr = new StringBuilder("USD_").append(stPart.getValue("vf4_tooling_currency"));
          if (mapExchangeRate.containsKey(pairCurr.toString())) {
            if (toolingCost2CaptureDate.containsKey(costApprDate))
              LOGGER.error("[extractSTCostInfo] Duplicated tooling cost with date: "
                  + df.format(costApprDate));
            else {
              // The rate is only parsed after the duplicate check, so a duplicate date never
              // touches the rate map.
              double exRate = Double.valueOf(mapExchangeRate.get(pairCurr.toString()));
              double toolingCost = Double.valueOf(stPart.getValue("vf4_tooling_order_2")) / exRate;
              CostData cd = new CostData();
              cd.setApprovedDate(costApprDate);
              cd.setCostType(COST_TYPE.SOURCING);
              cd.setCostTypeDetail(stPart.getValue("vf4_piece_cost_status"));
              cd.setCostValue(toolingCost);
              toolingCost2CaptureDate.put(costApprDate, cd);
            }
          } else {
            LOGGER.error("[setStRev] This currency in not in the list: "
                + stPart.getValue("vf4_tooling_currency"));
          }
        }
        // Calculate edd cost
        if (!stPart.getValue("vf4_eddorder_value_2").isEmpty()
            && !stPart.getValue("vf4_eddorder_currency").isEmpty()) {
          StringBuilder pairCurr = new StringBuilder("USD_").append(stPart.getValue("vf4_eddorder_currency"));
          if (mapExchangeRate.containsKey(pairCurr.toString())) {
            // EDD is the last step, so returning here only ends the method after the other
            // categories are stored.
            if (eddCost2CaptureDate.containsKey(costApprDate)) {
              LOGGER.error("[extractSTCostInfo] Duplicated edd cost with date: " + df.format(costApprDate));
              return;
            }
            double exRate = Double.valueOf(mapExchangeRate.get(pairCurr.toString()));
            double eddCost = Double.valueOf(stPart.getValue("vf4_eddorder_value_2")) / exRate;
            CostData cd = new CostData();
            cd.setApprovedDate(costApprDate);
            cd.setCostType(COST_TYPE.SOURCING);
            cd.setCostTypeDetail(stPart.getValue("vf4_piece_cost_status"));
            cd.setCostValue(eddCost);
            eddCost2CaptureDate.put(costApprDate, cd);
          } else {
            LOGGER.error("[setStRev] This currency in not in the list: "
                + stPart.getValue("vf4_eddorder_currency"));
            return;
          }
        }
      } else {
        // Reached only when both the part's approval date and the cut-off date are empty.
        LOGGER.error("[extractSTCostInfo] Cost approval date empty");
        return;
      }
    } catch (ParseException | NotLoadedException e1) {
      LOGGER.error("[setStRev] Exception: " + e1.toString());
    }
  }
  /**
   * Loads items_tag and then vf4_cut_off_date through two getProperties calls; partial errors are
   * logged but the displayable value is still read.
   */
  private void setCutOffDate(String defaultDate) throws NotLoadedException {
    String cutOffDate = "";
    ItemRevision costRev = (ItemRevision) this.getItemRevision();
    if (costRev != null) {
      DataManagementService dm = DataManagementService.getService(AppXSession.getConnection());
      // The item reference must be loaded before get_items_tag is called, or the model object
      // raises NotLoadedException.
      ServiceData sd = dm.getProperties(new ModelObject[] { costRev }, new String[] { "items_tag" });
      if (sd.sizeOfPartialErrors() > 0) {
        LOGGER.error("[setCutOffDate] Error: " + VFUtility.HanlderServiceData(sd));
      }
      Item costItem = costRev.get_items_tag();
      sd = dm.getProperties(new ModelObject[] { costItem }, new String[] { "vf4_cut_off_date" });
      if (sd.sizeOfPartialErrors() > 0) {
        LOGGER.error("[setCutOffDate] Error: " + VFUtility.HanlderServiceData(sd));
      }
      // The displayable value is used as-is, so it must match "dd-MMM-yyyy HH:mm" for the later
      // parses to succeed.
      cutOffDate = costItem.getPropertyDisplayableValue("vf4_cut_off_date");
    }
    // A missing cost revision also leaves the local value empty, so the default date is used.
    if (!cutOffDate.isEmpty())
      this.cutOffDate = cutOffDate;
    else
      this.cutOffDate = defaultDate;
  }

  public void setPartMakeBuy(String partMakeBuy) {
    this.partMakeBuy = partMakeBuy;
  }

  public void setMapExchangeRate(LinkedHashMap<String, String> mapExchangeRate) {
    this.mapExchangeRate = mapExchangeRate;
  }

  public VFFormTargetCost getTargetCostForm() {
    return targetCostForm;
  }

  /**
   * Uses the first form attached by VF4_SAPCostRelation and stores its values as SAP entries at
   * each release date; these entries are also kept in the sap* fields that the final getters
   * prefer.
   */
  private void extractSAPCostInfo() {
    ArrayList<ModelObject> list2ndObj = VFItemRevision.GetSecondaryObjectByRelationName(
        AppXSession.getConnection(), this.getItemRevision(), "VF4_SAPCostForm",
        "VF4_SAPCostRelation");
    String pattern = "dd-MMM-yyyy HH:mm";
    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    DateFormat df = new SimpleDateFormat(pattern);
    // With no form attached, nothing is stored and the sap* fields keep their default blank
    // entries.
    if (list2ndObj != null && list2ndObj.size() > 0) {
      VFFormSAPCost sapCostForm = new VFFormSAPCost(list2ndObj.get(0));
      // Loads the form's mapped properties for every attached form in one call, though only the
      // first form's values are read.
      ServiceData sd = DataManagementService.getService(AppXSession.getConnection()).getProperties(
          list2ndObj.toArray(new ModelObject[list2ndObj.size()]),
          sapCostForm.getVFFormMapPropertyValue().keySet().toArray(new String[0]));
      if (sd.sizeOfPartialErrors() > 0) {
        VFUtility.HanlderServiceData(sd);
      }
      try {
        // The form is assigned to the field only after loadValue succeeds; a NotLoadedException
        // leaves sapCostForm unset.
        sapCostForm.loadValue(false);
        this.sapCostForm = sapCostForm;
        // Calculate piece cost
        if (this.sapCostForm.getValue("vf4SACostReleaseDate") != null
            && !this.sapCostForm.getValue("vf4SACostReleaseDate").isEmpty())
          if (partMakeBuy.compareToIgnoreCase("Buy") == 0) {
            // The scheduling-agreement release date gates piece, packing and logistic together,
            // and only for Buy parts; tooling and EDD below use their own dates for any part.
            Date saRelDate = sdf.parse(this.sapCostForm.getValue("vf4SACostReleaseDate"));

            // Logistic and packing are recorded as 0 under SAP, so an SAP release makes both final
            // values 0 rather than blank.
            if (logisCost2CaptureDate.containsKey(saRelDate))
              LOGGER.error("[extractSAPCostInfo] Duplicated logistic cost with date: "
                  + df.format(saRelDate));
            else {
              CostData cd = new CostData();
              cd.setApprovedDate(saRelDate);
              cd.setCostType(COST_TYPE.SAP);
              cd.setCostTypeDetail("Scheduling Agreement");
              cd.setCostValue(0);
              logisCost2CaptureDate.put(saRelDate, cd);
              sapLogisticCost = cd;
            }

            if (packingCost2CaptureDate.containsKey(saRelDate))
              LOGGER.error("[extractSAPCostInfo] Duplicated packing cost with date: "
                  + df.format(saRelDate));
            else {
              CostData cd = new CostData();
              cd.setApprovedDate(saRelDate);
              cd.setCostType(COST_TYPE.SAP);
              cd.setCostTypeDetail("Scheduling Agreement");
              cd.setCostValue(0);
              packingCost2CaptureDate.put(saRelDate, cd);
              sapPackingCost = cd;
            }

            // The piece entry is added only when the converted value is not the blank alias, so a
            // missing amount or rate leaves sapPieceCost at its default.
            if (pieceCost2CaptureDate.containsKey(saRelDate))
              LOGGER.error("[extractSAPCostInfo] Duplicated piece cost with date: "
                  + df.format(saRelDate));
            else if (this.sapCostForm.getUSDCostValue("vf4SAPieceCost",
                "vf4SAPieceCostCurrency", mapExchangeRate) != Constant.VFCost.BLANK_COST_ALIAS) {
              double saPieceCost = this.sapCostForm.getUSDCostValue("vf4SAPieceCost",
                  "vf4SAPieceCostCurrency", mapExchangeRate);
              CostData cd = new CostData();
              cd.setApprovedDate(saRelDate);
              cd.setCostType(COST_TYPE.SAP);
              cd.setCostTypeDetail("Scheduling Agreement");
              cd.setCostValue(saPieceCost);
              pieceCost2CaptureDate.put(saRelDate, cd);
              sapPieceCost = cd;
            }
          }
        // Extract tooling cost
        if (this.sapCostForm.getValue("vf4ToolingCostReleaseDate") != null
            && !this.sapCostForm.getValue("vf4ToolingCostReleaseDate").isEmpty()) {
          // A release date that does not match "dd-MMM-yyyy HH:mm" throws ParseException, which
          // skips this and every later SAP category.
          Date toolRelDate = sdf.parse(this.sapCostForm.getValue("vf4ToolingCostReleaseDate"));
          if (toolingCost2CaptureDate.containsKey(toolRelDate))
            LOGGER.error("[extractSAPCostInfo] Duplicated tooling cost with date: "
                + df.format(toolRelDate));
          else if (this.sapCostForm.getUSDCostValue("vf4ToolingCost",
              "vf4ToolingCostCurrency", mapExchangeRate) != Constant.VFCost.BLANK_COST_ALIAS) {
            double toolingCost = this.sapCostForm.getUSDCostValue("vf4ToolingCost",
                "vf4ToolingCostCurrency", mapExchangeRate);
            CostData cd = new CostData();
            cd.setApprovedDate(toolRelDate);
            cd.setCostType(COST_TYPE.SAP);
            cd.setCostTypeDetail("Scheduling Agreement");
            cd.setCostValue(toolingCost);
            toolingCost2CaptureDate.put(toolRelDate, cd);
            sapToolingCost = cd;
          }
        }
        // Extract EDD cost
        if (this.sapCostForm.getValue("vf4EDDCostReleaseDate") != null
            && !this.sapCostForm.getValue("vf4EDDCostReleaseDate").isEmpty()) {
          // EDD works the same way as tooling: its own release date, a duplicate check, then
          // conversion through its own currency field.
          Date eddRelDate = sdf.parse(this.sapCostForm.getValue("vf4EDDCostReleaseDate"));
          if (eddCost2CaptureDate.containsKey(eddRelDate))
            LOGGER.error("[extractSAPCostInfo] Duplicated edd cost with date: "
                + df.format(eddRelDate));
          else if (this.sapCostForm.getUSDCostValue("vf4EDDCost", "vf4EDDCostCurrency",
              mapExchangeRate) != Constant.VFCost.BLANK_COST_ALIAS) {
            double eddCost = this.sapCostForm.getUSDCostValue("vf4EDDCost",
                "vf4EDDCostCurrency", mapExchangeRate);
            CostData cd = new CostData();
            cd.setApprovedDate(eddRelDate);
            cd.setCostType(COST_TYPE.SAP);
            cd.setCostTypeDetail("Scheduling Agreement");
            cd.setCostValue(eddCost);
            eddCost2CaptureDate.put(eddRelDate, cd);
            sapEDDCost = cd;
          }
        }
      } catch (NotLoadedException | ParseException e) {
        LOGGER.error("[setSAPCostForm] Exception: " + e.toString());
      }
    } else {
      LOGGER.info("[setSAPCostForm] There are no SAP Cost Form in Cost Revision: " + this.getID() + "/"
          + this.getRevisionID());
    }
  }

  /**
   * Stores TARGET entries for piece, EDD and tooling cost from the first form attached by
   * VF4_SourcingCostFormRela, all at one fixed early date.
   */
  private void extractTargetCostInfo() {
    ArrayList<ModelObject> list2ndObj = VFItemRevision.GetSecondaryObjectByRelationName(
        AppXSession.getConnection(), this.getItemRevision(), "VF4_TargetCostForm",
        "VF4_SourcingCostFormRela");
    // Leaves targetCostForm null when no form is attached, which sends extractActualPieceCostInfo
    // down its engineering branch.
    if (list2ndObj != null && list2ndObj.size() > 0) {
      VFFormTargetCost targetCostForm = new VFFormTargetCost(list2ndObj.get(0));
      ServiceData sd = DataManagementService.getService(AppXSession.getConnection()).getProperties(
          list2ndObj.toArray(new ModelObject[list2ndObj.size()]),
          targetCostForm.getVFFormMapPropertyValue().keySet().toArray(new String[0]));
      if (sd.sizeOfPartialErrors() > 0) {
        VFUtility.HanlderServiceData(sd);
      }
      try {
        targetCostForm.loadValue(false);
        this.targetCostForm = targetCostForm;
        // The fixed date sorts before any real approval date, so a target value becomes final only
        // when no dated source exists; it is parsed in the default time zone.
        Date costApprDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm").parse("01-Jan-1970 00:00");

        // Target amounts are parsed as they stand with no currency conversion, and a non-numeric
        // value throws NumberFormatException, which the catch below does not handle.
        if (!this.getTargetCostForm().getValue("vf4_piece_cost_value_target").isEmpty()) {
          double pieceCost = Double.valueOf(this.getTargetCostForm().getValue("vf4_piece_cost_value_target"));
          CostData cd = new CostData();
          cd.setApprovedDate(costApprDate);
          cd.setCostType(COST_TYPE.TARGET);
          cd.setCostTypeDetail("Target");
          cd.setCostValue(pieceCost);
          pieceCost2CaptureDate.put(costApprDate, cd);
        }
        if (!this.getTargetCostForm().getValue("vf4_ednd_cost_value_target").isEmpty()) {
          double eddCost = Double.valueOf(this.getTargetCostForm().getValue("vf4_ednd_cost_value_target"));
          CostData cd = new CostData();
          cd.setApprovedDate(costApprDate);
          cd.setCostType(COST_TYPE.TARGET);
          cd.setCostTypeDetail("Target");
          cd.setCostValue(eddCost);
          eddCost2CaptureDate.put(costApprDate, cd);
        }
        if (!this.getTargetCostForm().getValue("vf4_tooling_invest_target").isEmpty()) {
          double toolingCost = Double
              .valueOf(this.getTargetCostForm().getValue("vf4_tooling_invest_target"));
          CostData cd = new CostData();
          cd.setApprovedDate(costApprDate);
          cd.setCostType(COST_TYPE.TARGET);
          cd.setCostTypeDetail("Target");
          cd.setCostValue(toolingCost);
          toolingCost2CaptureDate.put(costApprDate, cd);
        }
      } catch (NotLoadedException | ParseException e) {
        LOGGER.error("[setSAPCostForm] Exception: " + e.toString());
      }
    } else {
      LOGGER.info("[setTargetCostForm] There are no Target Cost Form in Cost Revision: " + this.getID() + "/"
          + this.getRevisionID());
    }
  }

  /**
   * Adds ENGINEER entries from the first piece-cost form attached by VF4_SourcingCostFormRela,
   * dated one day after the target date so they rank just above target and below any real date.
   */
  private void extractActualPieceCostInfo() {
    ArrayList<ModelObject> list2ndObj = VFItemRevision.GetSecondaryObjectByRelationName(
        AppXSession.getConnection(), this.getItemRevision(), "VF4_PieceCostForm",
        "VF4_SourcingCostFormRela");
    if (list2ndObj != null && list2ndObj.size() > 0) {
      VFFormActualPieceCost actualCostForm = new VFFormActualPieceCost(list2ndObj.get(0));
      ServiceData sd = DataManagementService.getService(AppXSession.getConnection()).getProperties(
          list2ndObj.toArray(new ModelObject[list2ndObj.size()]),
          actualCostForm.getVFFormMapPropertyValue().keySet().toArray(new String[0]));
      if (sd.sizeOfPartialErrors() > 0) {
        VFUtility.HanlderServiceData(sd);
      }
      try {
        actualCostForm.loadValue(false);
        this.actualPieceCostForm = actualCostForm;
        Date costApprDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm").parse("02-Jan-1970 00:00");
        // Reads targetCostForm, which only extractTargetCostInfo sets. That method has to run
        // first in extractCost; without a target cost form the engineering values are read.
        if (targetCostForm != null && targetCostForm.getValue("vf4_isEDDCostInParentPart")
            .compareToIgnoreCase("True") == 0) {
          // One shared zero-cost entry goes into the piece, packing and logistic maps, so a change
          // to one of those entries shows in all three.
          CostData cd = new CostData();
          cd.setApprovedDate(costApprDate);
          cd.setCostType(COST_TYPE.TARGET);
          cd.setCostTypeDetail("Target");
          cd.setCostValue(0);
          pieceCost2CaptureDate.put(costApprDate, cd);
          packingCost2CaptureDate.put(costApprDate, cd);
          logisCost2CaptureDate.put(costApprDate, cd);
        } else {
          // Only the two listed quality-of-finance texts add any engineering entry; any other
          // value, including empty, adds nothing.
          String engiQOF = actualPieceCostForm.getValue("vf4_quality_of_finance");
          if (engiQOF.compareToIgnoreCase("Cost Engineering Estimate ( New added part/ no quote)") == 0
              || engiQOF.compareToIgnoreCase("Final quote ( PR level cost walk)") == 0) {
            // Piece cost
            if (actualPieceCostForm.getValue("vf4_piece_cost_curr").compareToIgnoreCase("NO COST") != 0) {
              // Logistic, packing, labor and tax below are all converted with the piece currency,
              // and each is stored only when its converted value is not the blank alias.
              if (actualPieceCostForm.getUSDCostValue("vf4_piece_cost_value_status",
                  "vf4_piece_cost_curr", mapExchangeRate) != Constant.VFCost.BLANK_COST_ALIAS) {
                double pieceCost = actualPieceCostForm.getUSDCostValue("vf4_piece_cost_value_status",
                    "vf4_piece_cost_curr", mapExchangeRate);
                CostData cd = new CostData();
                cd.setApprovedDate(costApprDate);
                cd.setCostType(COST_TYPE.ENGINEER);
                cd.setCostTypeDetail(engiQOF);
                cd.setCostValue(pieceCost);
                pieceCost2CaptureDate.put(costApprDate, cd);
              }
              // Logistic cost
              if (actualPieceCostForm.getUSDCostValue("vf4_supplier_logisis_cost",
                "vf4_piece_cost_curr", mapExchangeRate) != Constant.VFCost.BLANK_COST_ALIAS) {
                // The value is computed twice, once for the check and once here, so both calls
                // must give the same result for the same form state.
                double logisticsCost = actualPieceCostForm.getUSDCostValue("vf4_supplier_logisis_cost",
                          "vf4_piece_cost_curr", mapExchangeRate);
                CostData cd = new CostData();
                cd.setApprovedDate(costApprDate);
                cd.setCostType(COST_TYPE.ENGINEER);
                cd.setCostTypeDetail(engiQOF);
                cd.setCostValue(logisticsCost);
                logisCost2CaptureDate.put(costApprDate, cd);
              }
              // Packing cost
              if (actualPieceCostForm.getUSDCostValue("vf4_supplier_package_amount",
                        "vf4_piece_cost_curr", mapExchangeRate) != Constant.VFCost.BLANK_COST_ALIAS) {
                double supplierPkgAmount = actualPieceCostForm.getUSDCostValue("vf4_supplier_package_amount",
                      "vf4_piece_cost_curr", mapExchangeRate);
                CostData cd = new CostData();
                cd.setApprovedDate(costApprDate);
                cd.setCostType(COST_TYPE.ENGINEER);
                cd.setCostTypeDetail(engiQOF);
                cd.setCostValue(supplierPkgAmount);
                packingCost2CaptureDate.put(costApprDate, cd);
              }
              // Labor cost
              if (actualPieceCostForm.getUSDCostValue("vf4_miscellaneous_cost",
                      "vf4_piece_cost_curr", mapExchangeRate) != Constant.VFCost.BLANK_COST_ALIAS) {
                double laborCost = actualPieceCostForm.getUSDCostValue("vf4_miscellaneous_cost",
                      "vf4_piece_cost_curr", mapExchangeRate);
                CostData cd = new CostData();
                cd.setApprovedDate(costApprDate);
                cd.setCostType(COST_TYPE.ENGINEER);
                cd.setCostTypeDetail(engiQOF);
                cd.setCostValue(laborCost);
                laborCost2CaptureDate.put(costApprDate, cd);
              }
              // Tax cost
              if (actualPieceCostForm.getUSDCostValue("vf4_prd_tax_absolute",
                      "vf4_piece_cost_curr", mapExchangeRate) != Constant.VFCost.BLANK_COST_ALIAS) {
                double taxAbs = actualPieceCostForm.getUSDCostValue("vf4_prd_tax_absolute",
                        "vf4_piece_cost_curr", mapExchangeRate);
                CostData cd = new CostData();
                cd.setApprovedDate(costApprDate);
                cd.setCostType(COST_TYPE.ENGINEER);
                cd.setCostTypeDetail(engiQOF);
                cd.setCostValue(taxAbs);
                tax2CaptureDate.put(costApprDate, cd);
              }
            } else {
                // A "NO COST" piece currency stores one shared blank entry in five maps, so they
                // show an engineering label but no value for that date.
                CostData cd = new CostData();
                cd.setApprovedDate(costApprDate);
                cd.setCostType(COST_TYPE.ENGINEER);
                cd.setCostTypeDetail(engiQOF);
                cd.setCostValue(Constant.VFCost.BLANK_COST_ALIAS);
                pieceCost2CaptureDate.put(costApprDate, cd);
                packingCost2CaptureDate.put(costApprDate, cd);
                logisCost2CaptureDate.put(costApprDate, cd);
                laborCost2CaptureDate.put(costApprDate, cd);
                tax2CaptureDate.put(costApprDate, cd);
            }
            // EDD cost
            if (actualPieceCostForm.getValue("vf4Ednd_curr").compareToIgnoreCase("NO COST") != 0) {
              // EDD has its own "NO COST" test on its own currency, independent of the piece
              // currency outcome above.
              if (actualPieceCostForm.getUSDCostValue("vf4EdndCost",
                  "vf4Ednd_curr", mapExchangeRate) != Constant.VFCost.BLANK_COST_ALIAS) {
                double eddCost = actualPieceCostForm.getUSDCostValue("vf4EdndCost",
                    "vf4Ednd_curr", mapExchangeRate);
                CostData cd = new CostData();
                cd.setApprovedDate(costApprDate);
                cd.setCostType(COST_TYPE.ENGINEER);
                cd.setCostTypeDetail(engiQOF);
                cd.setCostValue(eddCost);
                eddCost2CaptureDate.put(costApprDate, cd);
              }
            } else {
              // A blank EDD entry at this date can still be passed over by a later-dated EDD value
              // when getFinalEDDCost sorts the keys.
              CostData cd = new CostData();
              cd.setApprovedDate(costApprDate);
              cd.setCostType(COST_TYPE.ENGINEER);
              cd.setCostTypeDetail(engiQOF);
              cd.setCostValue(Constant.VFCost.BLANK_COST_ALIAS);
              eddCost2CaptureDate.put(costApprDate, cd);
            }
            // Tooling cost
            if (actualPieceCostForm.getValue("vf4_tooling_invtest_curr").compareToIgnoreCase("NO COST") != 0) {
              // Tooling follows the same pattern with its own currency field.
              if (actualPieceCostForm.getUSDCostValue("vf4_tooling_invest_value",
                  "vf4_tooling_invtest_curr", mapExchangeRate) != Constant.VFCost.BLANK_COST_ALIAS) {
                double toolingCost = actualPieceCostForm.getUSDCostValue("vf4_tooling_invest_value",
                    "vf4_tooling_invtest_curr", mapExchangeRate);
                CostData cd = new CostData();
                cd.setApprovedDate(costApprDate);
                cd.setCostType(COST_TYPE.ENGINEER);
                cd.setCostTypeDetail(engiQOF);
                cd.setCostValue(toolingCost);
                toolingCost2CaptureDate.put(costApprDate, cd);
              }
            } else {
              // The blank tooling entry is also stored for a "NO COST" tooling currency so the
              // matrix shows the engineering label on this date.
              CostData cd = new CostData();
              cd.setApprovedDate(costApprDate);
              cd.setCostType(COST_TYPE.ENGINEER);
              cd.setCostTypeDetail(engiQOF);
              cd.setCostValue(Constant.VFCost.BLANK_COST_ALIAS);
              toolingCost2CaptureDate.put(costApprDate, cd);
            }
          }
        }
      } catch (NotLoadedException | ParseException e) {
        LOGGER.error("[extractActualPieceCostForm] Exception: " + e.toString());
      }
    } else {
      LOGGER.info("[extractActualPieceCostForm] There are no Actual Cost Form in Cost Revision: " + this.getID()
          + "/" + this.getRevisionID());
    }
  }

  /**
   * Adds each approved manufacturing cost impact form to relDate2ECRCost, adding its amounts onto
   * any entry already present for the same release date.
   */
  private void extractECRManufCostForm() {
    ArrayList<ModelObject> list2ndObj = VFItemRevision.GetSecondaryObjectByRelationName(
        AppXSession.getConnection(), this.getItemRevision(), "Vf6_manufacturing",
        "VF4_ECRCostImpactRelation");
    if (list2ndObj != null && list2ndObj.size() > 0) {
      try {
        // A form built without an object only supplies the property names for the bulk
        // getProperties call.
        VFFormECRCostImpactManuf tmpForm = new VFFormECRCostImpactManuf(null);
        ServiceData sd = DataManagementService.getService(AppXSession.getConnection()).getProperties(
            list2ndObj.toArray(new ModelObject[list2ndObj.size()]),
            tmpForm.getVFFormMapPropertyDisplayName().keySet().toArray(new String[0]));
        if (sd.sizeOfPartialErrors() > 0) {
          VFUtility.HanlderServiceData(sd);
        }
        // Forms that are not approved are loaded but contribute nothing.
        for (int i = 0; i < list2ndObj.size(); i++) {
          VFFormECRCostImpactManuf manufForm = new VFFormECRCostImpactManuf(list2ndObj.get(i));
          manufForm.loadValue(false);
          if (VFUtility.isHasStatus(list2ndObj.get(i), "Approved")) {
            // The release date is the map key, so two approved forms released at the same moment
            // are summed into one entry.
            Date relDate = manufForm.getDateReleased();
            ECRCostData newData = new ECRCostData();
            // The ECR number comes from whichever form first created the entry for this date;
            // later forms on that date do not change it.
            if (relDate2ECRCost.containsKey(relDate))
              newData = relDate2ECRCost.get(relDate);
            else
              newData.setECRNumber(manufForm.getValue("object_desc"));
            if (!manufForm.getValue("vf6_manuf_logistic_cost").isEmpty())
              newData.setLogisticCost(Double.valueOf(manufForm.getValue("vf6_manuf_logistic_cost")));
            if (!manufForm.getValue("vf6_manuf_packing_cost").isEmpty())
              newData.setPackingCost(Double.valueOf(manufForm.getValue("vf6_manuf_packing_cost")));
            if (!manufForm.getValue("vf6_manu_piece_costs").isEmpty())
              newData.setPieceCost(Double.valueOf(manufForm.getValue("vf6_manu_piece_costs")));
            if (!manufForm.getValue("vf6_manu_tooling_costs").isEmpty())
              newData.setToolingCost(Double.valueOf(manufForm.getValue("vf6_manu_tooling_costs")));
            if (!manufForm.getValue("vf6_manu_supplier_eng_costs").isEmpty())
              newData.setEDDCost(Double.valueOf(manufForm.getValue("vf6_manu_supplier_eng_costs")));
            // Putting back an existing entry is harmless; for a new date this is what adds it to
            // the map.
            relDate2ECRCost.put(relDate, newData);
          }
        }
      } catch (NotLoadedException e) {
        LOGGER.error("[extractECRManufCostForm] Exception: " + e.toString());
      }
    } else {
      LOGGER.info(
          "[extractECRManufCostForm] There are no Manufacturing Cost Impact Form in Cost Revision: "
              + this.getID() + "/" + this.getRevisionID());
    }
  }

  /**
   * Same merge as the manufacturing method but with the purchasing form's fields; because it runs
   * second, its amounts add onto manufacturing totals at matching dates.
   */
  private void extractECRPurchasingCostForm() {
    ArrayList<ModelObject> list2ndObj = VFItemRevision.GetSecondaryObjectByRelationName(
        AppXSession.getConnection(), this.getItemRevision(), "Vf6_purchasing",
        "VF4_ECRCostImpactRelation");
    if (list2ndObj != null && list2ndObj.size() > 0) {
      try {
        // Built without an object only to supply the property names to load.
        VFFormECRCostImpactPurchasing tmpForm = new VFFormECRCostImpactPurchasing(null);
        ServiceData sd = DataManagementService.getService(AppXSession.getConnection()).getProperties(
            list2ndObj.toArray(new ModelObject[list2ndObj.size()]),
            tmpForm.getVFFormMapPropertyDisplayName().keySet().toArray(new String[0]));
        if (sd.sizeOfPartialErrors() > 0) {
          VFUtility.HanlderServiceData(sd);
        }
        for (int i = 0; i < list2ndObj.size(); i++) {
          VFFormECRCostImpactPurchasing purForm = new VFFormECRCostImpactPurchasing(list2ndObj.get(i));
          purForm.loadValue(false);
          if (VFUtility.isHasStatus(list2ndObj.get(i), "Approved")) {
            Date relDate = purForm.getDateReleased();
            ECRCostData newData = new ECRCostData();
            // A date already filled by a manufacturing form reuses that entry, so the purchasing
            // amounts are summed into it.
            if (relDate2ECRCost.containsKey(relDate))
              newData = relDate2ECRCost.get(relDate);
            else
              newData.setECRNumber(purForm.getValue("object_desc"));
            if (!purForm.getValue("vf6_pur_logistic_cost").isEmpty())
              newData.setLogisticCost(Double.valueOf(purForm.getValue("vf6_pur_logistic_cost")));
            if (!purForm.getValue("vf6_pur_packing_cost").isEmpty())
              newData.setPackingCost(Double.valueOf(purForm.getValue("vf6_pur_packing_cost")));
            if (!purForm.getValue("vf6_material_costs").isEmpty())
              newData.setPieceCost(Double.valueOf(purForm.getValue("vf6_material_costs")));
            if (!purForm.getValue("vf6_tooling_costs").isEmpty())
              newData.setToolingCost(Double.valueOf(purForm.getValue("vf6_tooling_costs")));
            if (!purForm.getValue("vf6_supplier_eng_costs").isEmpty())
              newData.setEDDCost(Double.valueOf(purForm.getValue("vf6_supplier_eng_costs")));
            relDate2ECRCost.put(relDate, newData);
          }
        }
      } catch (NotLoadedException e) {
        LOGGER.error("[extractECRPurchasingCostForm] Exception: " + e.toString());
      }
    } else {
      LOGGER.info(
          "[extractECRPurchasingCostForm] There are no Manufacturing Cost Impact Form in Cost Revision: "
              + this.getID() + "/" + this.getRevisionID());
    }
  }
  
  /**
   * Creates one form named after the cost ID and relates it to costRev; on a partial error nothing
   * is related and only a log entry remains.
   */
  public static void createSAPCostForm(String costID, ModelObject costRev) {
    LOGGER.info("[createSAPCostForm] Processing: " + costID);
    // For a cost ID "C1" the form is named "C1_SAPCost".
    String formName = costID.concat("_SAPCost");
    DataManagement.CreateIn formDef[] = new DataManagement.CreateIn[1];
    formDef[0] = new DataManagement.CreateIn();
    formDef[0].data.stringProps.put("object_name", formName);
    formDef[0].data.boName = "VF4_SAPCostForm";
    try {
      // One CreateIn is sent, so exactly one created object is expected in output[0].
      DataManagement.CreateResponse res = DataManagementService.getService(AppXSession.getConnection()).createObjects(formDef);
      if (res.serviceData.sizeOfPartialErrors() > 0) {
        LOGGER.error(
            "[createSAPCostForm] Cannot create SAP Cost Form: " + VFUtility.HanlderServiceData(res.serviceData));
      } else {
        // Relates the new form with the same relation name that extractSAPCostInfo searches.
        ModelObject objForm = res.output[0].objects[0];
        VFItemRevision.CreateRelation(AppXSession.getConnection(), objForm, costRev, "VF4_SAPCostRelation");
      }
    } catch (ServiceException e) {
      LOGGER.error("[createSAPCostForm] Exception: " + e.toString());
    }
  }

  /**
   * Returns the new cost revision, or null when the name lookup finds nothing or creation fails;
   * exceptions are logged, not thrown.
   */
  public static ModelObject createCostItem(String id, String name) {
    // An empty name is resolved from a design or manufacturing item with the same ID through the
    // "Item..." saved query.
    if (name.isEmpty()) {
      LinkedHashMap<String, String> queryInput = new LinkedHashMap<String, String>();
      queryInput.put("Item ID", id);
      queryInput.put("Type", "VF4_Design;VF4_BP_Design;VF3_manuf_part");
      try {
        // The query is limited to the three item types listed above.
        ModelObject mo = VFUtility.ExecuteSavedQuery2("Item...", queryInput, AppXSession.getConnection());
        DataManagementService
            .getService(AppXSession.getConnection()).getProperties(new ModelObject[] { mo },
                new String[] { "object_name" });
        if (mo == null) {
          LOGGER.error("[createCostItem] Not found Design/Manuf of item: " + id);
          return null;
        }
        // A failure during the lookup is only logged, so creation goes ahead with the name still
        // empty.
        name = ((Item) mo).get_object_name();
      } catch (Exception e) {
        LOGGER.error("[createCostItem] Exception: " + e.toString());
      }
    }
    // Stays null unless creation succeeds and the latest revision is found.
    ModelObject costRev = null;
    DataManagement.CreateIn itemDef[] = new DataManagement.CreateIn[1];
    itemDef[0] = new DataManagement.CreateIn();
    itemDef[0].data.stringProps.put("object_name", name);
    itemDef[0].data.stringProps.put("item_id", id);
    itemDef[0].data.boName = "VF4_Cost";
    DataManagement.CreateInput itemRevisionDef = new DataManagement.CreateInput();
    itemRevisionDef.boName = "VF4_CostRevision";
    // The compound input creates revision "01" together with the item in a single request.
    itemRevisionDef.stringProps.put("item_revision_id", "01");
    itemDef[0].data.compoundCreateInput.put("revision", new DataManagement.CreateInput[] { itemRevisionDef });

    try {
      DataManagement.CreateResponse response = DataManagementService.getService(AppXSession.getConnection())
          .createObjects(new DataManagement.CreateIn[] { itemDef[0] });
      if (response.serviceData.sizeOfPartialErrors() > 0) {
        LOGGER.error("[createCostItem] " + VFUtility.HanlderServiceData(response.serviceData));
      } else {
        // revision_list is loaded next because getLatestRevision needs it on the new item.
        Item costItem = (Item) response.output[0].objects[0];
        DataManagementService.getService(AppXSession.getConnection()).getProperties(
            new ModelObject[] { response.output[0].objects[0] }, new String[] { "revision_list" });
        costRev = VFItemRevision.getLatestRevision(costItem, AppXSession.getConnection());
        LinkedHashMap<String, String> queryInput = new LinkedHashMap<String, String>();
        queryInput.put("Item ID", id);
        // Finds every revision that shares the item ID, so the cost revision can be linked to the
        // part revisions it costs.
        ModelObject[] searchRes = VFUtility.ExecuteSavedQuery3("Item Revision...", queryInput,
            AppXSession.getConnection());
        for (int i = 0; i < searchRes.length; i++) {
          // Cost revisions with the same ID, including the one just created, are skipped so none
          // is related to itself.
          if (searchRes[i].getTypeObject()
              .getName().compareToIgnoreCase("VF4_CostRevision") == 0)
            continue;
          VFItemRevision.CreateRelation(AppXSession.getConnection(), costRev, searchRes[i],
              "VF4_Costing_Reference");
        }
      }
    } catch (ServiceException e) {
      LOGGER.error("[createCostItem] Exception: " + e.toString());
    } catch (Exception ex) {
      LOGGER.error("[createCostItem] Exception: " + ex.toString());
    }
    // Still null when the create response had partial errors.
    return costRev;
  }

  /**
   * Adds every element that is not the blank alias, so {blank, 2, 3} gives 5; an empty array or
   * one holding only blanks returns the blank alias, not 0.
   */
  public static double sumCost(double[] costs) {
    double totalCost = Constant.VFCost.BLANK_COST_ALIAS;
    for (int i = 0; i < costs.length; i++)
      if (costs[i] != Constant.VFCost.BLANK_COST_ALIAS) {
        // The first real value switches the total from the blank alias to 0 before adding.
        if (totalCost == Constant.VFCost.BLANK_COST_ALIAS)
          totalCost = 0;
        totalCost += costs[i];
      }
    return totalCost;
  }

  /**
   * Collects both kinds of ECR form, then adds LATEST_ECR entries for each release date strictly
   * after the cut-off date.
   */
  private void extractECRCostInfo() {
    this.extractECRManufCostForm();
    this.extractECRPurchasingCostForm();
    String pattern = "dd-MMM-yyyy HH:mm";
    DateFormat df = new SimpleDateFormat(pattern);
    // When no approved ECR form was found, nothing else is done.
    if (relDate2ECRCost.size() > 0) {
      SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
      Date cutOffDate = null;
      // If the cut-off date cannot be parsed it stays null, and every ECR date is then treated as
      // after it.
      try {
        cutOffDate = sdf.parse(this.cutOffDate);
      } catch (ParseException e) {
       LOGGER.error("[extractECRCostInfo] Cut off date empty.");
      }
      // Newest date first; each date fills its own key, so the order only changes the order of any
      // duplicate log lines.
      SortedSet<Date> keys = new TreeSet<Date>(relDate2ECRCost.keySet()).descendingSet();
      for (Date key : keys) {
        ECRCostData value = relDate2ECRCost.get(key);
        // A release exactly at the cut-off instant is excluded, because after() is strict.
        boolean isAfterCutOffDate = (cutOffDate == null) ? true : key.after(cutOffDate);
        if (isAfterCutOffDate) {
          if (value.getPieceCost() != Constant.VFCost.BLANK_COST_ALIAS) {
            // SAP, target and engineering entries were stored earlier, so any of them keeps a
            // shared date and the ECR value is only logged.
            if (pieceCost2CaptureDate.containsKey(key))
              LOGGER.error("[extractECRCostInfo] Duplicated piece cost with date: " + df.format(key));
            else {
              double pieceCost = value.getPieceCost();
              CostData cd = new CostData();
              cd.setApprovedDate(key);
              cd.setCostType(COST_TYPE.LATEST_ECR);
              cd.setCostTypeDetail("Latest ECR");
              cd.setCostValue(pieceCost);
              pieceCost2CaptureDate.put(key, cd);
            }
          }
          if (value.getLogisticCost() != Constant.VFCost.BLANK_COST_ALIAS) {
            if (logisCost2CaptureDate.containsKey(key))
              LOGGER.error("[extractECRCostInfo] Duplicated logistic cost with date: "
                  + df.format(key));
            else {
              double logisCost = value.getLogisticCost();
              CostData cd = new CostData();
              cd.setApprovedDate(key);
              cd.setCostType(COST_TYPE.LATEST_ECR);
              cd.setCostTypeDetail("Latest ECR");
              cd.setCostValue(logisCost);
              logisCost2CaptureDate.put(key, cd);
            }
          }
          if (value.getPackingCost() != Constant.VFCost.BLANK_COST_ALIAS) {
            if (packingCost2CaptureDate.containsKey(key))
              LOGGER.error("[extractECRCostInfo] Duplicated packing cost with date: "
                  + df.format(key));
            else {
              double pkgCost = value.getPackingCost();
              CostData cd = new CostData();
              cd.setApprovedDate(key);
              cd.setCostType(COST_TYPE.LATEST_ECR);
              cd.setCostTypeDetail("Latest ECR");
              cd.setCostValue(pkgCost);
              packingCost2CaptureDate.put(key, cd);
            }
          }
          if (value.getToolingCost() != Constant.VFCost.BLANK_COST_ALIAS) {
            if (toolingCost2CaptureDate.containsKey(key))
              LOGGER.error("[extractECRCostInfo] Duplicated tooling cost with date: "
                  + df.format(key));
            else {
              double toolingCost = value.getToolingCost();
              CostData cd = new CostData();
              cd.setApprovedDate(key);
              cd.setCostType(COST_TYPE.LATEST_ECR);
              cd.setCostTypeDetail("Latest ECR");
              cd.setCostValue(toolingCost);
              toolingCost2CaptureDate.put(key, cd);
            }
          }
          if (value.getEDDCost() != Constant.VFCost.BLANK_COST_ALIAS) {
            if (eddCost2CaptureDate.containsKey(key)) {
              LOGGER.error("[extractECRCostInfo] Duplicated edd cost with date: " + df.format(key));
            } else {
              double eddCost = value.getEDDCost();
              CostData cd = new CostData();
              cd.setApprovedDate(key);
              cd.setCostType(COST_TYPE.LATEST_ECR);
              cd.setCostTypeDetail("Latest ECR");
              cd.setCostValue(eddCost);
              eddCost2CaptureDate.put(key, cd);
            }
          }
        }
      }
    }
  }

  /**
   * Returns the SAP piece entry when its value is zero or more; otherwise the entry with the
   * newest date, or the default blank TARGET entry when the map is empty.
   */
  public CostData getFinalPieceCost() {
    if (sapPieceCost.costValue >= 0)
      return sapPieceCost;
    else {
      // If a sourcing entry is dated later than the engineering entry, the sourcing entry is
      // returned, whatever its COST_TYPE rank.
      if (pieceCost2CaptureDate != null && pieceCost2CaptureDate.size() > 0) {
        // Only the first key of the descending set is needed, which is the newest date.
        SortedSet<Date> keys = new TreeSet<Date>(pieceCost2CaptureDate.keySet()).descendingSet();
        Iterator<Date> iterator = keys.iterator();
        if (iterator.hasNext()) {
          Date key = iterator.next();
          finalPieceCost = pieceCost2CaptureDate.get(key);
        }
      }
      // The chosen entry is cached in finalPieceCost, so the returned object is the same one held
      // in the map.
      return finalPieceCost;
    }
  }

  /**
   * Same rule as getFinalPieceCost; after a Buy part's SAP release this returns the zero SAP
   * packing entry.
   */
  public CostData getFinalPackingCost() {
    if (sapPackingCost.costValue >= 0)
      return sapPackingCost;
    else {
      if (packingCost2CaptureDate != null && packingCost2CaptureDate.size() > 0) {
        SortedSet<Date> keys = new TreeSet<Date>(packingCost2CaptureDate.keySet()).descendingSet();
        Iterator<Date> iterator = keys.iterator();
        if (iterator.hasNext()) {
          Date key = iterator.next();
          finalPackingCost = packingCost2CaptureDate.get(key);
        }
      }
      return finalPackingCost;
    }
  }

  /**
   * Same rule as getFinalPieceCost, using the SAP logistic entry, which extractSAPCostInfo always
   * sets to 0 when it stores one.
   */
  public CostData getFinalLogisticCost() {
    if (sapLogisticCost.costValue >= 0)
      return sapLogisticCost;
    else {
      if (logisCost2CaptureDate != null && logisCost2CaptureDate.size() > 0) {
        SortedSet<Date> keys = new TreeSet<Date>(logisCost2CaptureDate.keySet()).descendingSet();
        Iterator<Date> iterator = keys.iterator();
        if (iterator.hasNext()) {
          Date key = iterator.next();
          finalLogisticCost = logisCost2CaptureDate.get(key);
        }
      }
      return finalLogisticCost;
    }
  }

  /**
   * Same rule as getFinalPieceCost; the SAP tooling entry uses its own release date.
   */
  public CostData getFinalToolingCost() {
    if (sapToolingCost.costValue >= 0)
      return sapToolingCost;
    else {
      if (toolingCost2CaptureDate != null && toolingCost2CaptureDate.size() > 0) {
        SortedSet<Date> keys = new TreeSet<Date>(toolingCost2CaptureDate.keySet()).descendingSet();
        Iterator<Date> iterator = keys.iterator();
        if (iterator.hasNext()) {
          Date key = iterator.next();
          finalToolingCost = toolingCost2CaptureDate.get(key);
        }
      }
      return finalToolingCost;
    }
  }

  /**
   * Same rule as getFinalPieceCost, preferring the SAP EDD entry.
   */
  public CostData getFinalEDDCost() {
    if (sapEDDCost.costValue >= 0)
      return sapEDDCost;
    else {
      if (eddCost2CaptureDate != null && eddCost2CaptureDate.size() > 0) {
        SortedSet<Date> keys = new TreeSet<Date>(eddCost2CaptureDate.keySet()).descendingSet();
        Iterator<Date> iterator = keys.iterator();
        if (iterator.hasNext()) {
          Date key = iterator.next();
          finalEDDCost = eddCost2CaptureDate.get(key);
        }
      }
      return finalEDDCost;
    }
  }

  /**
   * Labor has no SAP source, so the newest dated entry always decides; only the engineering form
   * fills this map.
   */
  public CostData getFinalLaborCost() {
    if (laborCost2CaptureDate != null && laborCost2CaptureDate.size() > 0) {
      SortedSet<Date> keys = new TreeSet<Date>(laborCost2CaptureDate.keySet()).descendingSet();
      Iterator<Date> iterator = keys.iterator();
      if (iterator.hasNext()) {
        Date key = iterator.next();
        finalLaborCost = laborCost2CaptureDate.get(key);
      }
    }
    return finalLaborCost;
  }

  /**
   * Like getFinalLaborCost, the newest dated tax entry decides, and with no entry the default
   * blank one is returned.
   */
  public CostData getFinalTax() {
    if (tax2CaptureDate != null && tax2CaptureDate.size() > 0) {
      SortedSet<Date> keys = new TreeSet<Date>(tax2CaptureDate.keySet()).descendingSet();
      Iterator<Date> iterator = keys.iterator();
      if (iterator.hasNext()) {
        Date key = iterator.next();
        finalTax = tax2CaptureDate.get(key);
      }
    }
    return finalTax;
  }

  /**
   * Prints one row per date found in any category map, newest first, with costs in the column
   * order given by the headers.
   */
  public void printCostMatrix(String partNumber) {
    DecimalFormat df = new DecimalFormat();
    // Up to three decimals and no grouping, so 1234.56789 prints as 1234.568.
    df.setMaximumFractionDigits(3);
    df.setGroupingUsed(false);
    DateFormat dft = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
    CommandLineTable st = new CommandLineTable();
    st.setShowVerticalLines(true);
    st.setHeaders(partNumber, "Logistic", "Packing", "Piece", "Tax", "Labor", "EDD", "Tooling", "Release Date");
    // The descending view keeps its reversed order as the other key sets are added, so the merged
    // rows stay newest first.
    SortedSet<Date> keys = new TreeSet<Date>(pieceCost2CaptureDate.keySet()).descendingSet();
    SortedSet<Date> keys1 = new TreeSet<Date>(logisCost2CaptureDate.keySet()).descendingSet();
    SortedSet<Date> keys2 = new TreeSet<Date>(packingCost2CaptureDate.keySet()).descendingSet();
    SortedSet<Date> keys3 = new TreeSet<Date>(laborCost2CaptureDate.keySet()).descendingSet();
    SortedSet<Date> keys4 = new TreeSet<Date>(tax2CaptureDate.keySet()).descendingSet();
    SortedSet<Date> keys5 = new TreeSet<Date>(eddCost2CaptureDate.keySet()).descendingSet();
    SortedSet<Date> keys6 = new TreeSet<Date>(toolingCost2CaptureDate.keySet()).descendingSet();
    // Dates shared by several maps collapse to one row because the set holds each date once.
    keys.addAll(keys1);
    keys.addAll(keys2);
    keys.addAll(keys3);
    keys.addAll(keys4);
    keys.addAll(keys5);
    keys.addAll(keys6);
    // Cells for categories without an entry on this date stay empty strings.
    for (Date key : keys) {
      String pieceCostType = "";
      String pieceCost = "";
      String logisCost = "";
      String pkgCost = "";
      String tax = "";
      String labor = "";
      String eddCost = "";
      String toolingCost = "";
      String pieceCostRelDate = "";
      
      // The label column is overwritten by each later category that has a non-empty label, so the
      // tooling label shows when present, then EDD, labor, tax, packing, logistic and finally
      // piece.
      if (pieceCost2CaptureDate.containsKey(key)) {
        if (!pieceCost2CaptureDate.get(key).getCostTypeDetail().isEmpty())
          pieceCostType = pieceCost2CaptureDate.get(key).getCostTypeDetail();
        // Blank-alias values print as empty cells rather than as the alias number.
        pieceCost = (pieceCost2CaptureDate.get(key).getCostValue() != Constant.VFCost.BLANK_COST_ALIAS)
            ? df.format(pieceCost2CaptureDate.get(key).getCostValue())
            : "";
      }
      if (logisCost2CaptureDate.containsKey(key)) {
        if (!logisCost2CaptureDate.get(key).getCostTypeDetail().isEmpty())
          pieceCostType = logisCost2CaptureDate.get(key).getCostTypeDetail();
        logisCost = (logisCost2CaptureDate.get(key).getCostValue() != Constant.VFCost.BLANK_COST_ALIAS)
            ? df.format(logisCost2CaptureDate.get(key).getCostValue())
            : "";
      }
      if (packingCost2CaptureDate.containsKey(key)) {
        if (!packingCost2CaptureDate.get(key).getCostTypeDetail().isEmpty())
          pieceCostType = packingCost2CaptureDate.get(key).getCostTypeDetail();
        pkgCost = (packingCost2CaptureDate.get(key).getCostValue() != Constant.VFCost.BLANK_COST_ALIAS)
            ? df.format(packingCost2CaptureDate.get(key).getCostValue())
            : "";
      }
      if (tax2CaptureDate.containsKey(key)) {
        if (!tax2CaptureDate.get(key).getCostTypeDetail().isEmpty())
          pieceCostType = tax2CaptureDate.get(key).getCostTypeDetail();
       tax = (tax2CaptureDate.get(key).getCostValue() != Constant.VFCost.BLANK_COST_ALIAS)
          ? df.format(tax2CaptureDate.get(key).getCostValue())
          : "";
     }
     if (laborCost2CaptureDate.containsKey(key)) {
       if (!laborCost2CaptureDate.get(key).getCostTypeDetail().isEmpty())
         pieceCostType = laborCost2CaptureDate.get(key).getCostTypeDetail();
        labor = (laborCost2CaptureDate.get(key).getCostValue() != Constant.VFCost.BLANK_COST_ALIAS)
           ? df.format(laborCost2CaptureDate.get(key).getCostValue())
           : "";
     }
     if (eddCost2CaptureDate.containsKey(key)) {
      if (!eddCost2CaptureDate.get(key).getCostTypeDetail().isEmpty())
        pieceCostType = eddCost2CaptureDate.get(key).getCostTypeDetail();
       eddCost = (eddCost2CaptureDate.get(key).getCostValue() != Constant.VFCost.BLANK_COST_ALIAS)
          ? df.format(eddCost2CaptureDate.get(key).getCostValue())
          : "";
     }
     if (toolingCost2CaptureDate.containsKey(key)) {
      if (!toolingCost2CaptureDate.get(key).getCostTypeDetail().isEmpty())
        pieceCostType = toolingCost2CaptureDate.get(key).getCostTypeDetail();
        toolingCost = (toolingCost2CaptureDate.get(key).getCostValue() != Constant.VFCost.BLANK_COST_ALIAS)
           ? df.format(toolingCost2CaptureDate.get(key).getCostValue())
           : "";
     }
     pieceCostRelDate = dft.format(key);
     // Columns follow the header order: label, logistic, packing, piece, tax, labor, EDD, tooling
     // and the formatted date.
     st.addRow(pieceCostType, logisCost, pkgCost, pieceCost, tax, labor, eddCost, toolingCost, pieceCostRelDate);
   }
    st.print();
  }
}
