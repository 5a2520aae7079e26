/*
 * Wraps an SAP cost form model object. The constructor registers its cost, currency, order-number
 * and release-date properties with display labels. setPolicy sends the keys of the form's property
 * display-name map, plus checked_out and release_status_list, as the object property policy for
 * type VF4_SAPCostForm.
 */
package seldenor.soa.common.service.form;

import com.teamcenter.soa.client.model.ModelObject;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seldenor.soa.common.service.ObjectPolicy;

public class VFFormSAPCost extends VFForm{

    private static final Logger LOGGER = LogManager.getLogger(VFFormSAPCost.class);
    
    /**
     * Registers 39 properties, each with an empty third argument. Most cost areas (ED&D, facility,
     * LS, PP, PTO1, PTO2, refurbishment, tooling, and the SA piece, freight and insurance costs)
     * come as a cost value paired with a currency field. Order numbers are listed separately.
     * Release dates exist only for ED&D, SA and tooling costs. Direct order number, Incoterm and
     * SA import tax stand alone.
     */
    public VFFormSAPCost(ModelObject mo) {
        super(mo);
        
        makeNewProperty("vf4DirectOrderNumber", "Direct Order Number","");
        makeNewProperty("vf4EDDCost", "ED&D Cost","");
        makeNewProperty("vf4EDDCostCurrency", "ED&D Cost Currency","");
        makeNewProperty("vf4EDDCostReleaseDate", "ED&D Release Date","");
        makeNewProperty("vf4EDDOrderNumber", "ED&D Order Number","");
        makeNewProperty("vf4FacilityCost", "Facility Cost","");
        makeNewProperty("vf4FacilityCostCurrency", "Facility Cost Currency","");
        makeNewProperty("vf4FacilityOrderNumber", "Facility Order Number","");
        makeNewProperty("vf4Incoterm", "Incoterm","");
        makeNewProperty("vf4LSCost", "LS Cost","");
        makeNewProperty("vf4LSCostCurrency", "LS Cost Currency","");
        makeNewProperty("vf4LSOrderNumber", "LS Order Number","");
        makeNewProperty("vf4PPCost", "PP Cost","");
        makeNewProperty("vf4PPCostCurrency", "PP Cost Currency","");
        makeNewProperty("vf4PPOrderNumber", "PP Order Number","");
        makeNewProperty("vf4ProtoPartOrderNumber", "Proto Part Order Number","");
        makeNewProperty("vf4ProtoToolingOrderNumber", "Proto Tooling Order Number","");
        makeNewProperty("vf4PTO1Cost", "PTO1 Cost","");
        makeNewProperty("vf4PTO1CostCurrency", "PTO1 Cost Currency","");
        makeNewProperty("vf4PTO1OrderNumber", "PTO1 Order Number","");
        makeNewProperty("vf4PTO2Cost", "PTO2 Cost","");
        makeNewProperty("vf4PTO2CostCurrency", "PTO2 Cost Currency","");
        makeNewProperty("vf4PTO2OrderNumber", "PTO2 Order Number","");
        makeNewProperty("vf4RefurCost", "Refurbishment Cost","");
        makeNewProperty("vf4RefurCostCurrency", "Refurbishment Cost Currency","");
        makeNewProperty("vf4RefurOrderNumber", "Refurbishment Order Number","");
        makeNewProperty("vf4SACostReleaseDate", "SA Cost Release Date","");
        makeNewProperty("vf4SAFreightCost", "SA Freight Cost","");
        makeNewProperty("vf4SAFreightCostCurrency", "SA Freight Cost Currency","");
        makeNewProperty("vf4SAImportTax", "SA Import Tax","");
        makeNewProperty("vf4SAInsuranceCost", "SA Insurance Cost","");
        makeNewProperty("vf4SAInsuranceCostCurrency", "SA Insurance Cost Currency","");
        makeNewProperty("vf4SAOrderNumber", "SA Order Number","");
        makeNewProperty("vf4SAPieceCost", "SA Piece Cost","");
        makeNewProperty("vf4SAPieceCostCurrency", "SA Piece Cost Currency","");
        makeNewProperty("vf4ToolingCost", "Tooling Cost","");
        makeNewProperty("vf4ToolingCostCurrency", "Tooling Cost Currency","");
        makeNewProperty("vf4ToolingCostReleaseDate", "Tooling Cost Release Date","");
        makeNewProperty("vf4ToolingOrderNumber", "Tooling Order Number","");

    }

    @Override
    public void setPolicy() {
        // The key set is copied into a new list so that adding the two standard properties does
        // not touch the map.
        ArrayList<String> listProps = new ArrayList<String>(this.getVFFormMapPropertyDisplayName().keySet());
        listProps.add("checked_out");
        listProps.add("release_status_list");
        // The policy applies to the VF4_SAPCostForm type only, so other form types keep their own
        // property lists.
        ObjectPolicy.setPolicy("VF4_SAPCostForm", listProps);        
    }
}
