/*
 * Wraps a target cost form model object that carries three target cost values and three flags.
 * setPolicy sends the registered property keys, plus two standard properties, as the policy for
 * VF4_TargetCostForm.
 */
package seldenor.soa.common.service.form;

import com.teamcenter.soa.client.model.ModelObject;

import java.util.ArrayList;

import seldenor.soa.common.service.ObjectPolicy;

public class VFFormTargetCost extends VFForm{

    /**
     * The piece, ED&D and tooling costs each have a matching "in parent part" flag.
     */
    public VFFormTargetCost(ModelObject mo) {
        super(mo);
        makeNewProperty("vf4_piece_cost_value_target", "Piece Cost","");
        makeNewProperty("vf4_ednd_cost_value_target", "ED&D Cost","");
        makeNewProperty("vf4_tooling_invest_target", "Tooling Cost","");
        makeNewProperty("vf4_isEDDCostInParentPart", "Is EDD Cost In Parent Part","");
        makeNewProperty("vf4_isToolCostInParentPart", "Is Tooling Cost In Parent Part","");
        makeNewProperty("vf4_isPieceCostInParentPart", "Is Piece Cost In Parent Part","");
    }

    @Override
    public void setPolicy() {
        // The keys are copied so the two additions do not change the map.
        ArrayList<String> listProps = new ArrayList<String>(this.getVFFormMapPropertyDisplayName().keySet());
        listProps.add("checked_out");
        listProps.add("release_status_list");
        ObjectPolicy.setPolicy("VF4_TargetCostForm", listProps);        
    }

}
