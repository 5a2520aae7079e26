/*
 * Adds 17 manufacturing cost, quantity, time and remark properties under the Vf6_manufacturing
 * policy type. parsingFormName turns the loaded object_name into a part ID and a revision, so
 * loadValue has to run first. isDirty tells whether any of the 17 properties holds a value.
 */
package seldenor.soa.common.service.form;

import com.teamcenter.soa.client.model.ModelObject;

import java.util.ArrayList;

import seldenor.soa.common.service.ObjectPolicy;
import seldenor.soa.common.service.VFUtility;

public class VFFormECRCostImpactManuf extends VFForm {
    /**
     * Both fields stay null until parsingFormName runs while a form object is set.
     */
    private String partID;
    private String partRevNumber;

    /**
     * super runs first to seed the base keys. The 17 names below differ from those keys and from
     * each other, so each one is registered.
     */
    public VFFormECRCostImpactManuf(ModelObject mo) {
        super(mo);
        makeNewProperty("vf6_manuf_delta_piece_cost", "Delta Piece Cost", "");
        makeNewProperty("vf6_manu_supplier_eng_costs", "ED&D Cost", "");
        makeNewProperty("vf6_feasibility_confirmed_m", "Feasibility Confirmed", "");
        makeNewProperty("vf6_lead_time_m", "Lead Time", "");
        makeNewProperty("vf6_manuf_logistic_cost", "Logistics Cost", "");
        makeNewProperty("vf6_manufacturing_time", "Manufacturing Time", "");
        makeNewProperty("vf6_manuf_packing_cost", "Packing Cost", "");
        makeNewProperty("vf6_manu_piece_costs", "Piece Cost", "");
        makeNewProperty("vf6_plant_equipment", "Plan and Equipment Cost", "");
        makeNewProperty("vf6_manuf_quantity_after", "Quantity After", "");
        makeNewProperty("vf6_manuf_quantity_before", "Quantity Before", "");
        makeNewProperty("vf6_manufacturing_remark", "Remarks", "");
        makeNewProperty("vf6_manu_scrap_costs", "Scrap Cost", "");
        makeNewProperty("vf6_manu_sunk_costs", "Sunk Cost", "");
        makeNewProperty("vf6_manu_tooling_costs", "Tooling Cost", "");
        makeNewProperty("vf6_manuf_transfer_edd_cost", "Transfer EDD Cost", "");
        makeNewProperty("vf6_manuf_transfer_toolCost", "Transfer Tooling Cost", "");
    }

    public void setPolicy() {
        ArrayList<String> listProps = new ArrayList<>(getVFFormMapPropertyDisplayName().keySet());
        listProps.add("checked_out");
        listProps.add("release_status_list");
        ObjectPolicy.setPolicy("Vf6_manufacturing", listProps);
    }

    public String getPartID() {
        return this.partID;
    }

    public String getPartRevNumber() {
        return this.partRevNumber;
    }

    /**
     * Example without a spaced dash: "ECR-55-M7/01" is split at its last dash into "ECR-55" and
     * "M7/01". That gives part "M7" and revision "01" when isNumeric accepts "01".
     */
    public void parsingFormName() {
        if (getVFForm() != null) {
            String formName = getValue("object_name");
            // Parsing needs both a dash and a slash in the name. Otherwise both fields get the
            // whole name: "M7 rev 01" sets the part ID and the revision to "M7 rev 01".
            if (formName.contains("-") && formName.contains("/")) {
                String[] splitFormName = new String[2];
                if (formName.contains(" - "))
                    splitFormName = formName.split(" - ");
                else if (formName.contains(" -"))
                    splitFormName = formName.split(" -");
                // A dash without a space: the part follows the last dash, as an ECR id may hold dashes.
                else
                    splitFormName = formName.split("-(?=[^-]*$)");
                // Only the second piece is kept. With " - " appearing twice, as in "A - B/02 - C",
                // the result is "B/02" and the text after it is dropped.
                String partNumandRev = splitFormName[1];
                String[] partAndRevSplit = new String[2];
                String revNumber = "01";
                String partNumber = "";
                if (partNumandRev.contains("/")) {
                    // Only the first two slash pieces are read: "M7/01/X" gives part "M7" and
                    // revision "01" if isNumeric accepts "01".
                    partAndRevSplit = partNumandRev.split("/");
                    revNumber = partAndRevSplit[1];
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
     * Returns false only when all 17 added values are empty. Any one non-empty value, even a
     * remark, makes it true.
     */
    public boolean isDirty() {
        if (getValue("vf6_manuf_delta_piece_cost").isEmpty() && getValue("vf6_manu_supplier_eng_costs")
            .isEmpty() && getValue("vf6_feasibility_confirmed_m")
            .isEmpty() && getValue("vf6_lead_time_m")
            .isEmpty() && getValue("vf6_manuf_logistic_cost")
            .isEmpty() && getValue("vf6_manufacturing_time")
            .isEmpty() && getValue("vf6_manuf_packing_cost")
            .isEmpty() && getValue("vf6_manu_piece_costs")
            .isEmpty() && getValue("vf6_plant_equipment")
            .isEmpty() && getValue("vf6_manuf_quantity_after")
            .isEmpty() && getValue("vf6_manuf_quantity_before")
            .isEmpty() && getValue("vf6_manufacturing_remark")
            .isEmpty() && getValue("vf6_manu_scrap_costs")
            .isEmpty() && getValue("vf6_manu_sunk_costs")
            .isEmpty() && getValue("vf6_manu_tooling_costs")
            .isEmpty() && getValue("vf6_manuf_transfer_edd_cost")
            .isEmpty() && getValue("vf6_manuf_transfer_toolCost")
            .isEmpty())
            return false; 
        return true;
    }
}
