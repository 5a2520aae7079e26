/*
 * Adds 16 purchasing cost, quantity, remark and fixture properties under the Vf6_purchasing policy
 * type. parsingFormName derives a part ID and a revision from the loaded object_name, so loadValue
 * must run first. isDirty tells whether any of the 16 properties holds a value.
 */
package seldenor.soa.common.service.form;

import com.teamcenter.soa.client.model.ModelObject;

import java.util.ArrayList;

import seldenor.soa.common.service.ObjectPolicy;
import seldenor.soa.common.service.VFUtility;

public class VFFormECRCostImpactPurchasing extends VFForm {
    /**
     * Both fields stay null until parsingFormName runs while a form object is set.
     */
    private String partID;
    private String partRevNumber;

    /**
     * super seeds the base keys first. The 16 names below are distinct from those keys and from
     * each other, so each one is registered with its label.
     */
    public VFFormECRCostImpactPurchasing(ModelObject mo) {
        super(mo);
        makeNewProperty("vf6_pur_delta_piece_cost", "Delta Piece Cost", "");
        makeNewProperty("vf6_supplier_eng_costs", "ED&D Cost", "");
        makeNewProperty("vf6_feasibility_confirmed_p", "Feasibility Confirmed", "");
        makeNewProperty("vf6_lead_time_p", "Lead Time", "");
        makeNewProperty("vf6_pur_logistic_cost", "Logistics Cost", "");
        makeNewProperty("vf6_pur_packing_cost", "Packing Cost", "");
        makeNewProperty("vf6_material_costs", "Piece Cost", "");
        makeNewProperty("vf6_pur_quantity_after", "Quantity After", "");
        makeNewProperty("vf6_pur_quantity_before", "Quantity Before", "");
        makeNewProperty("vf6_purchasing_remarks", "Remarks", "");
        makeNewProperty("vf6_scrap_costs", "Scrap Cost", "");
        makeNewProperty("vf6_pu_sunk_costs", "Sunk Cost", "");
        makeNewProperty("vf6_tooling_costs", "Tooling Cost", "");
        makeNewProperty("vf6_pur_transfer_edd_cost", "Transfer EDD Cost", "");
        makeNewProperty("vf6_pur_transfer_tool_cost", "Transfer Tooling Cost", "");
        makeNewProperty("vf6_fixtures", "Fixtures", "");
    }

    public void setPolicy() {
        ArrayList<String> listProps = new ArrayList<>(getVFFormMapPropertyDisplayName().keySet());
        listProps.add("checked_out");
        listProps.add("release_status_list");
        ObjectPolicy.setPolicy("Vf6_purchasing", listProps);
    }

    public String getPartID() {
        return this.partID;
    }

    public String getPartRevNumber() {
        return this.partRevNumber;
    }

    /**
     * Example: "ECR-3 - P9/04" splits on " - " into "ECR-3" and "P9/04". That gives part "P9" and
     * revision "04" if isNumeric accepts "04". A name with no slash, such as "P9-04", is copied
     * into both fields.
     */
    public void parsingFormName() {
        if (getVFForm() != null) {
            String formName = getValue("object_name");
            if (formName.contains("-") && formName.contains("/")) {
                String[] splitFormName = new String[2];
                if (formName.contains(" - "))
                    splitFormName = formName.split(" - ");
                else if (formName.contains(" -"))
                    splitFormName = formName.split(" -");
                // A dash without a space: the part follows the last dash, as an ECR id may hold dashes.
                else
                    splitFormName = formName.split("-(?=[^-]*$)");
                String partNumandRev = splitFormName[1];
                String[] partAndRevSplit = new String[2];
                String revNumber = "01";
                String partNumber = "";
                // With no slash after the dash, the part ID is empty and the revision stays at the
                // default "01". For example, "A/B - C" yields part "" and revision "01".
                if (partNumandRev.contains("/")) {
                    partAndRevSplit = partNumandRev.split("/");
                    revNumber = partAndRevSplit[1];
                    // A non-numeric revision, as in "P9/X", resets the revision to "01" and keeps
                    // the whole piece "P9/X" as the part ID.
                    if (!VFUtility.isNumeric(revNumber)) {
                        revNumber = "01";
                        partNumber = partNumandRev;
                    } else {
                        partNumber = partAndRevSplit[0];
                    } 
                } 
                this.partID = partNumber;
                this.partRevNumber = revNumber;
            } else {
                this.partID = formName;
                this.partRevNumber = formName;
            } 
        } 
    }

    /**
     * Returns false only when all 16 added values are empty. The base properties are not checked.
     */
    public boolean isDirty() {
        if (getValue("vf6_pur_delta_piece_cost").isEmpty() && getValue("vf6_supplier_eng_costs")
            .isEmpty() && getValue("vf6_feasibility_confirmed_p")
            .isEmpty() && getValue("vf6_lead_time_p")
            .isEmpty() && getValue("vf6_pur_logistic_cost")
            .isEmpty() && getValue("vf6_pur_packing_cost")
            .isEmpty() && getValue("vf6_material_costs")
            .isEmpty() && getValue("vf6_pur_quantity_after")
            .isEmpty() && getValue("vf6_pur_quantity_before")
            .isEmpty() && getValue("vf6_purchasing_remarks")
            .isEmpty() && getValue("vf6_scrap_costs")
            .isEmpty() && getValue("vf6_pu_sunk_costs")
            .isEmpty() && getValue("vf6_tooling_costs")
            .isEmpty() && getValue("vf6_pur_transfer_edd_cost")
            .isEmpty() && getValue("vf6_pur_transfer_tool_cost")
            .isEmpty() && getValue("vf6_fixtures")
            .isEmpty())
            return false; 
        return true;
    }
}
