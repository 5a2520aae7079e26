/*
 * Adds three engineering properties under the Vf6_engineering policy type and derives a part ID
 * and revision from the form's name. parsingFormName reads object_name, so it needs loadValue or
 * setName to run first. Before either runs, the name is empty, and both results become empty
 * strings. isDirty reports whether any of the three added properties holds a value.
 */
package seldenor.soa.common.service.form;

import com.teamcenter.soa.client.model.ModelObject;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import seldenor.soa.common.service.ObjectPolicy;
import seldenor.soa.common.service.VFUtility;

public class VFFormECRCostImpactEngineering extends VFForm {
    private static final Logger LOGGER = LogManager.getLogger(VFFormECRCostImpactEngineering.class);
    /**
     * Both part fields stay null until parsingFormName runs while a form object is set.
     */
    private String partID;
    private String partRevNumber;

    public VFFormECRCostImpactEngineering(ModelObject mo) {
        super(mo);
        makeNewProperty("vf6_engineering_costs", "Piece Cost", "");
        makeNewProperty("vf6_lead_time_e", "Lead Time", "");
        makeNewProperty("vf6_feasibility_confirmed_e", "Feasibility Confirmed", "");
    }

    public void setPolicy() {
        ArrayList<String> listProps = new ArrayList<>(getVFFormMapPropertyDisplayName().keySet());
        listProps.add("checked_out");
        listProps.add("release_status_list");
        ObjectPolicy.setPolicy("Vf6_engineering", listProps);
    }

    public String getPartID() {
        return this.partID;
    }

    public String getPartRevNumber() {
        return this.partRevNumber;
    }

    /**
     * Example: "ECR-7 - AB12/03" splits on " - " into "ECR-7" and "AB12/03". That second piece
     * splits on "/" into part "AB12" and revision "03", provided isNumeric accepts "03". A name
     * without a dash or without a slash is copied unchanged into both fields.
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
                // If the piece after the dash has no slash, the part stays empty and the revision
                // keeps its default "01".
                if (partNumandRev.contains("/")) {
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
     * Returns false only when all three added values are empty. Base properties such as
     * object_name play no part.
     */
    public boolean isDirty() {
        if (getValue("vf6_engineering_costs").isEmpty() && getValue("vf6_lead_time_e")
            .isEmpty() && getValue("vf6_feasibility_confirmed_e")
            .isEmpty())
            return false; 
        return true;
    }
}
