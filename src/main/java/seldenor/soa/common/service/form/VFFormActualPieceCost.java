/*
 * Extends the base form with 24 cost, currency, tax and tooling properties, all starting empty,
 * under the VF4_PieceCostForm policy type. Because each one is registered with makeNewProperty,
 * isValidProperty accepts it and loadValue fills it. A cost key together with its currency key can
 * therefore be passed to getUSDCostValue for a USD figure.
 */
package seldenor.soa.common.service.form;

import com.teamcenter.soa.client.model.ModelObject;

import java.util.ArrayList;

import seldenor.soa.common.service.ObjectPolicy;

public class VFFormActualPieceCost extends VFForm {
    /**
     * super must run first to seed the four base keys. No name below matches those keys or another
     * name in this list, so none of these calls takes the duplicate branch, and every label shown
     * is the label that gets stored.
     */
    public VFFormActualPieceCost(ModelObject mo) {
        super(mo);
        makeNewProperty("vf4Ednd_curr", "ED&D Cost Currency", "");
        makeNewProperty("vf4EdndCost", "ED&D Cost", "");
        makeNewProperty("vf4_facility_invest_amount", "Facility Investment Amount", "");
        makeNewProperty("vf4_facility_invest_curr", "Facility Investment Currency", "");
        makeNewProperty("vf4_industrialization_cost", "Industrialization Cost", "");
        makeNewProperty("vf4_industrialization_curr", "Industrialization Cost Currency", "");
        makeNewProperty("vf4_miscellaneous_cost", "Miscellaneous Cost", "");
        makeNewProperty("vf4_miscellaneous_cost_curr", "Miscellaneous Cost Currency", "");
        makeNewProperty("vf4_piece_cost_curr", "Piece Cost Currency", "");
        makeNewProperty("vf4_piece_cost_value_status", "Piece Cost", "");
        makeNewProperty("vf4_proto_piece_price", "Proto Piece Price", "");
        makeNewProperty("vf4_proto_piece_price_curr", "Proto Piece Price Currency", "");
        makeNewProperty("vf4_proto_tooling_curr", "Proto Tooling Currency", "");
        makeNewProperty("vf4_proto_tooling_value", "Proto Tooling Value", "");
        makeNewProperty("vf4_quality_of_finance", "Quality of Finance", "");
        makeNewProperty("vf4_refurbish_tooling_curr", "Refurbishment Tooling Currency", "");
        makeNewProperty("vf4_refurbish_tooling_value", "Refurbishment Tooling Value", "");
        makeNewProperty("vf4_supplier_logisis_cost", "Supplier Logistics Cost", "");
        makeNewProperty("vf4_supplier_package_amount", "Supplier Packing Cost", "");
        makeNewProperty("vf4_prd_tax_absolute", "Tax Absolute", "");
        makeNewProperty("vf4_prd_tax_percentage", "Tax Percentage", "");
        makeNewProperty("vf4_tooling_invtest_curr", "Tooling Investment Currency", "");
        makeNewProperty("vf4_tooling_invest_value", "Tooling Investment Value", "");
        makeNewProperty("vf4_total_cost", "Total Cost", "");
    }

    /**
     * Builds the same list as the base setPolicy. When loadValue runs with the flag set, these 24
     * keys are therefore requested for VF4_PieceCostForm rather than the generic Form type.
     */
    public void setPolicy() {
        ArrayList<String> listProps = new ArrayList<>(getVFFormMapPropertyDisplayName().keySet());
        listProps.add("checked_out");
        listProps.add("release_status_list");
        ObjectPolicy.setPolicy("VF4_PieceCostForm", listProps);
    }
}
