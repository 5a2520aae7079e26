/*
 * Holds fixed string identifiers, plus two numeric markers, one count and three code lists,
 * grouped under static nested classes such as VFItem, VFCost, VFLineItemRevision, VFBOMLINE,
 * VFEPMTASK and Query so callers can write Constant.Group.FIELD. There are no methods and no
 * mutable state, only public static final fields. The String, int and double fields are set from
 * literals, so they are compile-time constants: Java copies them into every class that reads them,
 * and a changed value only reaches those callers once they are recompiled. The three array fields
 * are the exception, because callers read them through the field at run time. Several groups hold
 * the same text under different names, and no value is built from another, so changing a shared
 * value means editing every copy.
 */
package seldenor.soa.common.define;

/**
 * Acts only as a namespace for the nested groups below. Being final, it cannot be subclassed, so
 * code cannot add fields to it through inheritance.
 */
public final class Constant 
{
    public static final class Workflow
    {
        
    }
    
    public static final class Preference
    {
 
    }
    
    /**
     * Holds the unprefixed names that the other groups reuse as building blocks. For example, ID's
     * text reappears after a "bl_item_" prefix in VFBOMLINE.ITEM_ID, and ITEM_REVISION_ID's text
     * reappears after "bl_rev_" in VFBOMLINE.ITEM_REVISION_ID.
     */
    public static final class VFWorkspaceObject
    {
        /**
         * This is the bare form. "bl_item_item_id" in VFBOMLINE is a separate literal, so renaming
         * this value does not rename that one.
         */
        public static final String ID                       = "item_id";
        public static final String ITEM_REVISION_ID         = "item_revision_id";
        public static final String NAME                     = "object_name";
        public static final String OBJECT_TYPE              = "object_type";
        public static final String OWNING_USER              = "owning_user";
        public static final String OWNING_GROUP             = "owning_group";
        public static final String LAST_MOD_DATE            = "last_mod_date";
        public static final String CREATION_DATE            = "creation_date";
        public static final String DESCRIPTION              = "object_desc";
        /**
         * The three ATTR_ fields in this group follow the same snake_case style as the unprefixed
         * fields above them. Only the Java names differ in style, and callers see the string
         * values alone.
         */
        public static final String ATTR_REVISION_LIST       = "revision_list";
        public static final String ATTR_RELEASE_STATUS_LIST = "release_status_list";
        public static final String ATTR_DATE_RELEASED       = "date_released";
        
        /**
         * Holds seven codes in the fixed order written here, and any loop over the array sees them
         * in that order. Matching with String.equals is case-sensitive, so "pr" would not match
         * "PR". "P" also appears in VALID_PURCHASE_LEVEL, so the text "P" alone does not show
         * which list a value came from.
         */
        public static final String VF_RELEASE_STATUSES[]    = {"Sourcing","P","I","PR","PCR","ICR","PPR"};         
        /**
         * Holds four codes, and shares "DPT" and "DPS" with VALID_PURCHASE_LEVEL_AFS. As a worked
         * case, a membership test for "BL" succeeds here but fails against the AFS list, while a
         * test for "S" succeeds only against the AFS list.
         */
        public static final String VALID_PURCHASE_LEVEL[]   = {"P","DPT","DPS","BL"};
        
        /**
         * Differs from VALID_PURCHASE_LEVEL in two slots: "D" and "S" take the places of "P" and
         * "BL". Code choosing between the two lists therefore gets different answers only for
         * those four codes.
         */
        public static final String VALID_PURCHASE_LEVEL_AFS[]   = {"D","DPT","DPS","S"};
    };
    
    /**
     * The revision type is the item type with "Revision" appended, but both strings are written
     * out in full. Changing one leaves the other as it was.
     */
    public static final class VFManufacturing
    {               
        public static final String ITEM_OBJECT_TYPE         = "VF3_manuf_part";
        public static final String REVISION_OBJECT_TYPE     = "VF3_manuf_partRevision";
    };
    
    public static final class VFCarPart
    {
        /**
         * Only a revision type string is kept for this group, with no matching item type.
         */
        public static final String OBJECT_TYPE              = "VF3_car_partRevision";
    };
    
    /**
     * Holds the item-level names. Four of them are repeated inside VFBOMLINE values after a
     * "bl_item_" or "bl_rev_" prefix, and those copies are kept in sync by hand only.
     */
    public static final class VFItem
    {
        /**
         * The value is the single word "Item", with no prefix, unlike the VF3_ and VF4_ type names
         * elsewhere in this file.
         */
        public static final String OBEJCT_TYPE              = "Item";
        
        /**
         * The text "vf4_sor_number_rev" reappears as "bl_rev_vf4_sor_number_rev" in
         * VFBOMLINE.SOR_NUMBER. A rename here must be mirrored there.
         */
        public static final String ATTR_SOR_NUMBER          = "vf4_sor_number_rev";
        public static final String ATTR_SOR_NAME            = "vf4_sor_name_rev";
        public static final String ATTR_SOR_RELEASE_DATE    = "vf4_sor_release_date_rev";
        public static final String ATTR_MAKE_BUY            = "vf4_item_make_buy";
        public static final String ATTR_MATERIAL_TYPE       = "vf4_itm_material_type";
        /**
         * Mirrored in VFBOMLINE.ATTR_AFS_Relevant as "bl_item_" followed by this exact text.
         */
        public static final String ATTR_AFS_RELEVANT        = "vf4_itm_after_sale_relevant";
        public static final String ATTR_UOM                 = "uom_tag";
        public static final String ATTR_ITEMS_TAG           = "items_tag";
        /**
         * This value starts with "vl5_", not "vf4_". VFBOMLINE.ATTR_SPECBOOK_NUM repeats it after
         * "bl_rev_", while VFBOMLINE.ATTR_AUTO_SPECBOOK_NUM is the different text
         * "vf4_specbook_number".
         */
        public static final String ATTR_SPECBOOK_NUMBER     = "vl5_specbook_num";
        /**
         * The spelling "orginal" in the value must be kept exactly.
         * VFBOMLINE.ATTR_ORGINAL_PART_NUM embeds the same text after "bl_item_", and any lookup
         * compares the whole string.
         */
        public static final String ATTR_ORIGINAL_PART_NUM   = "vf4_orginal_part_number";
        
        /**
         * A relation type name in mixed case. It sits in this group even though its value follows
         * the VF4_ type-name style, not the lower-case attribute style above it.
         */
        public static final String ATTR_PFEP_RELATION       = "VF4_PFEP_Relation";
    };
    
    /**
     * Holds one object type, five attribute keys and one relation name in a single group. Callers
     * pick which kind they need by the field name alone.
     */
    public static final class VFDesign
    {
        public static final String OBJECT_TYPE              = "VF4_Design";
        
        /**
         * Three different donor-vehicle strings exist in this file: this one,
         * VFLineItemRevision.DONOR_VEHICLE ("vf4_cad_donor_veh") and VFBOMLINE.ATTR_DONOR_VEHICLE
         * ("vf4_DsnRev_donor_veh_type"). They cannot be swapped for one another.
         */
        public static final String ATTR_DONOR_VEHICLE       = "vf4_donor_vehicle";
        public static final String ATTR_LONG_SHORT_LEAD     = "vf4_long_short_lead";
        public static final String ATTR_SUPPLIER_TYPE       = "vf4_supplier_type";
        public static final String ATTR_Q_CHECKER           = "vf4_q_checker";
        public static final String ATTR_CUV_VEHICLE_TYPE    = "vf4_cuv_veh_type";
        
        /**
         * Not prefixed ATTR_, matching its relation-style value "VF4_Costing_Reference". It is
         * distinct from VFCost.SOURCING_COST_FORM_RELATION.
         */
        public static final String COSTING_RELATION         = "VF4_Costing_Reference"; 
        
    };
    
    public static final class VFBPDesign
    {
        public static final String OBJECT_TYPE              = "VF4_BP_Design";
    };
    
    public static final class VFSpecDoc                       
    {
        /**
         * A lone type name whose value begins "VF3_", like the VFManufacturing types, rather than
         * the "VF4_" used by most other types here.
         */
        public static final String OBJECT_TYPE              = "VF3_spec_doc";
    };
    
    /**
     * Mixes one int, two double markers and many strings. The nested classes below split the
     * remaining attribute keys by form type.
     */
    public static final class VFCost                          
    {
        /**
         * The only int in the file. As a constant expression, its value 2 is inlined into callers
         * the same way the strings are.
         */
        public static final int    SOURCING_COST_FORM_AMOUNT        = 2;

        /**
         * Both markers are whole numbers, which a double represents exactly. A value read back as
         * -9999.0 therefore compares equal with ==. The two markers differ from each other, so a
         * caller can tell them apart by value.
         */
        public static final double NO_COST_ALIAS                    = -9999;
        /**
         * Distinct from NO_COST_ALIAS by 1111. Code that compares against only one of the two
         * markers treats the other as an ordinary negative number.
         */
        public static final double BLANK_COST_ALIAS                 = -8888;

        public static final String SOURCING_COST_FORM_RELATION      = "VF4_SourcingCostFormRela";
        
        /**
         * These two type names contain spaces and read as plain words. Beside them,
         * VFTargetCost.OBJECT_TYPE and VFActualPieceCost.OBJECT_TYPE hold different VF4_ strings,
         * so the pairs are not interchangeable.
         */
        public static final String TARGET_COST_FORM_OBJECT_TYPE     = "Target Cost Form";
        public static final String ACTUAL_COST_FORM_OBJECT_TYPE     = "Actual Piece Cost Form";
        public static final String OBJECT_TYPE                      = "VF4_Cost";
        public static final String ECR_COST_IMPACT_RELATION         = "VF4_ECRCostImpactRelation";
        
        /**
         * These ATTR_ keys share the "vf4_final_" stem, except CUTOFF_DATE, FINAL_TAX_COST
         * ("vf4_final_tax"), FINAL_PIECE_COST_TYPE (which ends in "_status") and
         * FINAL_CALCULATE_DATE ("vf4_cal_final_cost_date"). A caller cannot derive a key from its
         * Java name.
         */
        public static final String ATTR_CUTOFF_DATE                 = "vf4_cut_off_date";
        public static final String ATTR_FINAL_PIECE_COST            = "vf4_final_piece_cost";
        public static final String ATTR_FINAL_PACKING_COST          = "vf4_final_packing_cost";
        public static final String ATTR_FINAL_LOGISTIC_COST         = "vf4_final_logistic_cost";
        public static final String ATTR_FINAL_TAX_COST              = "vf4_final_tax";
        public static final String ATTR_FINAL_TOOLING_COST          = "vf4_final_tooling_cost";
        public static final String ATTR_FINAL_EDD_COST              = "vf4_final_edd_cost";
        public static final String ATTR_FINAL_LABOR_COST            = "vf4_final_labor_cost";
        public static final String ATTR_FINAL_PIECE_COST_TYPE       = "vf4_final_piece_cost_status";
        public static final String ATTR_FINAL_CALCULATE_DATE        = "vf4_cal_final_cost_date";
        public static final String ATTR_FINAL_TOTAL_PIECE_COST      = "vf4_final_total_piece_cost";
        
        /**
         * The three IS_..._IN_PARENT_PART values here equal the same-named fields in
         * VFLineItemRevision character for character. The two copies are separate literals and
         * drift apart if only one is edited.
         */
        public static final class VFTargetCost
        {
            public static final String OBJECT_TYPE                          = "VF4_TargetCostForm";
            
            public static final String ATTR_TARGET_TOOLING_COST             = "vf4_tooling_invest_target";
            public static final String ATTR_TARGET_PIECE_COST               = "vf4_piece_cost_value_target";
            public static final String ATTR_TARGET_EDD_COST                 = "vf4_ednd_cost_value_target";
            public static final String ATTR_IS_PIECE_COST_IN_PARENT_PART    = "vf4_isPieceCostInParentPart";
            public static final String ATTR_IS_EDD_COST_IN_PARENT_PART      = "vf4_isEDDCostInParentPart";
            public static final String ATTR_IS_TOOLING_COST_IN_PARENT_PART  = "vf4_isToolCostInParentPart";
        }
        
        /**
         * Holds four parallel sets of cost keys: PRD, PTO, PP and LS. The PRD set carries extra
         * tooling, facility, EDD, proto and industrialization keys that the other three lack.
         */
        public static final class VFActualPieceCost                   
        {                                                             
            public static final String OBJECT_TYPE                          = "VF4_PieceCostForm";
            
            /**
             * The PRD keys mostly omit a set prefix, so "vf4_total_cost" pairs with
             * "vf4_pto_total_cost", "vf4_pp_total_cost" and "vf4_ls_total_cost". The pattern is
             * not uniform, though: PRD_SUPPLIER_LOGISTICS_COST is "vf4_supplier_logisis_cost",
             * while the PTO form is "vf4_pto_supplier_logis_cost". Each key has to be taken from
             * its field, not built by inserting a prefix.
             */
            public static final String PRD_PIECE_COST_VALUE_STATUS          = "vf4_piece_cost_value_status";
            public static final String PRD_PIECE_COST_CURRENCY_STATUS       = "vf4_piece_cost_curr";
            public static final String PRD_SUPPLIER_PACKING_AMOUNT          = "vf4_supplier_package_amount";
            public static final String PRD_SUPPLIER_LOGISTICS_COST          = "vf4_supplier_logisis_cost";
            public static final String PRD_TOTAL_COST                       = "vf4_total_cost";
            public static final String PRD_TAX_ABSOLUTE                     = "vf4_prd_tax_absolute";
            public static final String PRD_TAX_PERCENTAGE                   = "vf4_prd_tax_percentage";
            public static final String PRD_QUALITY_OF_FINANCE               = "vf4_quality_of_finance";
            /**
             * The value text "invtest" differs from "invest" in the next field. Each key matches
             * only its own exact spelling.
             */
            public static final String PRD_TOOLING_INVESTMENT_CURRENCY_STATUS = "vf4_tooling_invtest_curr";
            public static final String PRD_TOOLING_INVESTMENT_VALUE_STATUS  = "vf4_tooling_invest_value";
            public static final String PRD_REFURBISHMENT_TOOLING_CURRENCY   = "vf4_refurbish_tooling_curr";
            public static final String PRD_REFURBISHMENT_TOOLING_VALUE      = "vf4_refurbish_tooling_value";
            public static final String PRD_FACILITY_INVESTMENT_CURRENCY     = "vf4_facility_invest_curr";
            public static final String PRD_FACILITY_INVESTMENT_AMOUNT       = "vf4_facility_invest_amount";
            public static final String PRD_MISCELLANEOUS_COST_CURRENCY      = "vf4_miscellaneous_cost_curr";
            public static final String PRD_MISCELLANEOUS_COST_VALUE         = "vf4_miscellaneous_cost";
            /**
             * These two keys use camel case with no separator ("vf4Ednd_curr", "vf4EdndCost")
             * among mostly snake_case neighbours. Case and underscores both matter in matching.
             */
            public static final String PRD_EDD_COST_CURRENCY                = "vf4Ednd_curr";
            public static final String PRD_EDD_COST_VALUE                   = "vf4EdndCost";
            public static final String PRD_PROTO_TOOLING_CURRENCY           = "vf4_proto_tooling_curr";
            public static final String PRD_PROTO_TOOLING_VALUE              = "vf4_proto_tooling_value";
            public static final String PRD_PROTO_PIECE_PRICE_CURRENCY       = "vf4_proto_piece_price_curr";
            public static final String PRD_PROTO_PIECE_PRICE_VALUE          = "vf4_proto_piece_price";
            public static final String PRD_INDUSTRIALIZATION_CURRENCY       = "vf4_industrialization_curr";
            public static final String PRD_INDUSTRIALIZATION_COST           = "vf4_industrialization_cost";
            
            /**
             * The PTO, PP and LS sets line up field for field: PIECE_COST_VALUE_STATUS,
             * PIECE_COST_VALUE_CURRENCY, SUPPLIER_PACKING_AMOUNT, SUPPLIER_LOGISTICS_COST,
             * TOTAL_COST, TAX_ABSOLUTE, TAX_PERCENTAGE and QUALITY_OF_FINANCE. Code that loops
             * over them must list all eight per set.
             */
            public static final String PTO_PIECE_COST_VALUE_STATUS          = "vf4_pto_piece_cost_value";
            public static final String PTO_PIECE_COST_VALUE_CURRENCY        = "vf4_pto_piece_cost_curr";
            public static final String PTO_SUPPLIER_PACKING_AMOUNT          = "vf4_pto_supplier_pkg_amount";
            public static final String PTO_SUPPLIER_LOGISTICS_COST          = "vf4_pto_supplier_logis_cost";
            public static final String PTO_TOTAL_COST                       = "vf4_pto_total_cost";
            public static final String PTO_TAX_ABSOLUTE                     = "vf4_pto_tax_absolute";
            public static final String PTO_TAX_PERCENTAGE                   = "vf4_pto_tax_percentage";
            public static final String PTO_QUALITY_OF_FINANCE               = "vf4_pto_quality_of_finance";
            
            public static final String PP_PIECE_COST_VALUE_STATUS           = "vf4_pp_piece_cost_value";
            public static final String PP_PIECE_COST_VALUE_CURRENCY         = "vf4_pp_piece_cost_curr";
            public static final String PP_SUPPLIER_PACKING_AMOUNT           = "vf4_pp_supplier_pkg_amount";
            public static final String PP_SUPPLIER_LOGISTICS_COST           = "vf4_pp_supplier_logis_cost";
            public static final String PP_TOTAL_COST                        = "vf4_pp_total_cost";
            public static final String PP_TAX_ABSOLUTE                      = "vf4_pp_tax_absolute";
            public static final String PP_TAX_PERCENTAGE                    = "vf4_pp_tax_percentage";
            public static final String PP_QUALITY_OF_FINANCE                = "vf4_pp_quality_of_finance";
            
            public static final String LS_PIECE_COST_VALUE_STATUS           = "vf4_ls_piece_cost_value";
            public static final String LS_PIECE_COST_VALUE_CURRENCY         = "vf4_ls_piece_cost_curr";
            public static final String LS_SUPPLIER_PACKING_AMOUNT           = "vf4_ls_supplier_pkg_amount";
            public static final String LS_SUPPLIER_LOGISTICS_COST           = "vf4_ls_supplier_logis_cost";
            public static final String LS_TOTAL_COST                        = "vf4_ls_total_cost";
            public static final String LS_TAX_ABSOLUTE                      = "vf4_ls_tax_absolute";
            public static final String LS_TAX_PERCENTAGE                    = "vf4_ls_tax_percentage";
            public static final String LS_QUALITY_OF_FINANCE                = "vf4_ls_quality_of_finance";
                 
        };
        
        /**
         * Every attribute key here is camel case after "vf4", with no underscores, unlike most
         * other groups. Most cost categories come as a triple of cost, currency and order number.
         */
        public static final class VFSAPCostForm
        {
            public static final String OBJECT_TYPE                         = "VF4_SAPCostForm";
            /**
             * The relation name that pairs with OBJECT_TYPE above. Its value differs from
             * VFCost.SOURCING_COST_FORM_RELATION and from VFCost.ECR_COST_IMPACT_RELATION.
             */
            public static final String RELATION_2_COST_REV                 = "VF4_SAPCostRelation";
            
            public static final String ATTR_DIRECT_ORDER_NUM               = "vf4DirectOrderNumber";
            
            public static final String ATTR_EDD_COST                       = "vf4EDDCost";
            public static final String ATTR_EDD_COST_CURR                  = "vf4EDDCostCurrency";
            public static final String ATTR_EDD_COST_RELEASE_DATE          = "vf4EDDCostReleaseDate";
            public static final String ATTR_EDD_ORDER_NUMBER               = "vf4EDDOrderNumber";
            
            public static final String ATTR_FACILITY_COST                  = "vf4FacilityCost";
            public static final String ATTR_FACILITY_COST_CURR             = "vf4FacilityCostCurrency";
            public static final String ATTR_FACILITY_ORDER_NUM             = "vf4FacilityOrderNumber";
             
            /**
             * Incoterm has only this single key, with no currency or order partner.
             * VFLineItemRevision holds two separate incoterm keys, for buyer and SAP input.
             */
            public static final String ATTR_Incoterm                       = "vf4Incoterm";
            public static final String ATTR_LS_COST                        = "vf4LSCost";
            public static final String ATTR_LS_COST_CURR                   = "vf4LSCostCurrency";
            public static final String ATTR_LS_ORDER_NUMBER                = "vf4LSOrderNumber";
            
            public static final String ATTR_PP_COST                        = "vf4PPCost";
            public static final String ATTR_PP_COST_CURR                   = "vf4PPCostCurrency";
            public static final String ATTR_PP_ORDER_NUMBER                = "vf4PPOrderNumber";
            
            /**
             * Both proto keys in this group are order numbers only. No proto cost or currency key
             * is listed here, unlike the PTO1, PTO2 and PP triples.
             */
            public static final String ATTR_PROTO_PART_ORDER_NUMBER       = "vf4ProtoPartOrderNumber";
            
            public static final String ATTR_PROTO_TOOLING_ORDER_NUMBER     = "vf4ProtoToolingOrderNumber";
            
            /**
             * PTO1 and PTO2 each have cost, currency and order-number keys that differ only in the
             * digit. Swapping 1 for 2 in the Java name picks the other set.
             */
            public static final String ATTR_PTO1_COST                      = "vf4PTO1Cost";
            public static final String ATTR_PTO1_COST_CURR                 = "vf4PTO1CostCurrency";
            public static final String ATTR_PTO1_ORDER_NUMBER              = "vf4PTO1OrderNumber";
            
            public static final String ATTR_PTO2_COST                      = "vf4PTO2Cost";
            public static final String ATTR_PTO2_COST_CURR                 = "vf4PTO2CostCurrency";
            public static final String ATTR_PTO2_ORDER_NUMBER              = "vf4PTO2OrderNumber";
            
            public static final String ATTR_REFUR_COST                     = "vf4RefurCost";
            public static final String ATTR_REFUR_COST_CURR                = "vf4RefurCostCurrency";
            public static final String ATTR_REFUR_ORDER_NUMBER             = "vf4RefurOrderNumber";
            
            /**
             * The SA block holds freight and insurance with currencies, an import tax with no
             * currency key, a release date, an order number and the piece cost below.
             */
            public static final String ATTR_SA_COST_RELEASE_DATE           = "vf4SACostReleaseDate";
            public static final String ATTR_SA_FREIGHT_COST                = "vf4SAFreightCost";
            public static final String ATTR_SA_FREIGHT_COST_CURR           = "vf4SAFreightCostCurrency";
            public static final String ATTR_SA_IMPORT_TAX                  = "vf4SAImportTax";
            public static final String ATTR_SA_INSURANCE_COST              = "vf4SAInsuranceCost";
            public static final String ATTR_SA_INSURANCE_COST_CURR         = "vf4SAInsuranceCostCurrency";
            public static final String ATTR_SA_ORDER_NUMBER                = "vf4SAOrderNumber";
           
            public static final String ATTR_SA_PIECE_COST                  = "vf4SAPieceCost";
            public static final String ATTR_SA_PIECE_COST_CURRENCY         = "vf4SAPieceCostCurrency";
            public static final String ATTR_TOOLING_COST                   = "vf4ToolingCost"; 
            public static final String ATTR_TOOLING_COST_CURRENCY          = "vf4ToolingCostCurrency";
            /**
             * The field name reads "RELEAS", but the value is "vf4ToolingCostReleaseDate". Callers
             * see only the value.
             */
            public static final String ATTR_TOOLING_COST_RELEAS_DATE       = "vf4ToolingCostReleaseDate";
            public static final String ATTR_TOOLING_ORDER_NUMBER           = "vf4ToolingOrderNumber";              
        };
        
        /**
         * Purchasing and manufacturing (next group) use the same Java field names but different
         * "vf6_" values. For example, ATTR_PIECE_COST is "vf6_material_costs" here and
         * "vf6_manu_piece_costs" in VFECRCostImpactManufacturing. Changing only the nested class
         * name silently switches the key.
         */
        public static final class VFECRCostImpactPurchase           
        {                                        
            /**
             * Type names in the ECR impact groups begin "Vf6_", with a capital V and lower-case f,
             * unlike the "VF4_" types elsewhere. A case-sensitive comparison needs that exact
             * form.
             */
            public static final String OBJECT_TYPE                          = "Vf6_purchasing";
            
            public static final String ATTR_PACKING_COST                    = "vf6_pur_packing_cost";
            public static final String ATTR_LOGISTIC_COST                   = "vf6_pur_logistic_cost";
            public static final String ATTR_PIECE_COST                      = "vf6_material_costs";
            public static final String ATTR_EDD_COST                        = "vf6_supplier_eng_costs";
            public static final String ATTR_TOOLING_COST                    = "vf6_tooling_costs";
            public static final String ATTR_TRANSFER_EDD_COST               = "vf6_pur_transfer_edd_cost";
            public static final String ATTR_TRANSFER_TOOLING_COST           = "vf6_pur_transfer_tool_cost";
            public static final String ATTR_SCRAP_COST                      = "vf6_scrap_costs";
            public static final String ATTR_SUNK_COST                       = "vf6_pu_sunk_costs";

            public static final String ATTR_QUANTITY_BEFORE                 = "vf6_pur_quantity_before";
            public static final String ATTR_QUANTITY_AFTER                  = "vf6_pur_quantity_after";
            public static final String ATTR_DELTA_PIECE_COST                = "vf6_pur_delta_piece_cost";
            public static final String ATTR_REMARKS                         = "vf6_purchasing_remarks";
            /**
             * The single-letter suffix ties the feasibility and lead-time keys to their group:
             * "_p" here, "_m" for manufacturing, "_l" for logistics and "_e" for engineering.
             */
            public static final String ATTR_FEASIBILITY_CONFIRMED           = "vf6_feasibility_confirmed_p";
            public static final String ATTR_LEAD_TIME                       = "vf6_lead_time_p";
            public static final String ATTR_FIXTURES                        = "vf6_fixtures";                
        };
        
        /**
         * Holds the purchasing fields under manufacturing values, plus plant-and-equipment and
         * manufacturing-time keys. It lacks ATTR_FIXTURES.
         */
        public static final class VFECRCostImpactManufacturing                        
        {                                                                              
            public static final String OBJECT_TYPE                              = "Vf6_manufacturing";
            
            public static final String ATTR_PACKING_COST                        = "vf6_manuf_packing_cost";
            public static final String ATTR_LOGISTIC_COST                       = "vf6_manuf_logistic_cost";
            public static final String ATTR_PIECE_COST                          = "vf6_manu_piece_costs";
            public static final String ATTR_EDD_COST                            = "vf6_manu_supplier_eng_costs";
            public static final String ATTR_TOOLING_COST                        = "vf6_manu_tooling_costs";
            public static final String ATTR_TRANSFER_EDD_COST                   = "vf6_manuf_transfer_edd_cost";
            /**
             * Ends "toolCost" in camel case, while the purchasing twin ends "tool_cost". The two
             * are not formed by one rule.
             */
            public static final String ATTR_TRANSFER_TOOLING_COST               = "vf6_manuf_transfer_toolCost";
            public static final String ATTR_SCRAP_COST                          = "vf6_manu_scrap_costs";
            public static final String ATTR_SUNK_COST                           = "vf6_manu_sunk_costs";
            
            public static final String ATTR_QUANTITY_BEFORE                     = "vf6_manuf_quantity_before";
            public static final String ATTR_QUANTITY_AFTER                      = "vf6_manuf_quantity_after";
            public static final String ATTR_DELTA_PIECE_COST                    = "vf6_manuf_delta_piece_cost";
            public static final String ATTR_PLANT_AND_EQUIP_COST                = "vf6_plant_equipment";
            public static final String ATTR_MANUF_TIME                          = "vf6_manufacturing_time";
            public static final String ATTR_REMARKS                             = "vf6_manufacturing_remark";
            public static final String ATTR_FEASIBILITY_CONFIRMED               = "vf6_feasibility_confirmed_m";
            public static final String ATTR_LEAD_TIME                           = "vf6_lead_time_m";
        };
        
        /**
         * Holds only lead time, feasibility and remarks, with no cost keys.
         */
        public static final class VFECRCostImpactLogistics                        
        {                                                                     
            public static final String OBJECT_TYPE                              = "Vf6_logistics";
            
            public static final String ATTR_LEAD_TIME                           = "vf6_lead_time_l";
            public static final String ATTR_FEASIBILITY_CONFIRMED               = "vf6_feasibility_confirmed_l";
            public static final String ATTR_REMARKS                             = "vf6_logistics_remarks";
        };
        
        /**
         * Holds one cost key, under the name ATTR_PIECE_COST, whose value is
         * "vf6_engineering_costs", plus lead time and feasibility.
         */
        public static final class VFECRCostImpactEngineering                        
        {                                                                    
            public static final String OBJECT_TYPE                              = "Vf6_engineering";
            
            public static final String ATTR_PIECE_COST                          = "vf6_engineering_costs";
            public static final String ATTR_LEAD_TIME                           = "vf6_lead_time_e";
            public static final String ATTR_FEASIBILITY_CONFIRMED               = "vf6_feasibility_confirmed_e";
        };
        
    };
    
    /**
     * Holds text values compared as exact labels (QOF_), a relation, and many attribute keys.
     * Several keys appear twice under different field names, and both fields must be edited
     * together.
     */
    public static final class VFLineItemRevision
    {
        /**
         * The QOF_ values are whole display phrases and must be matched exactly, including inner
         * spaces and case.
         */
        public static final String QOF_FINAL                            = "Final";
        public static final String QOF_INTERIM                          = "Interim";
        public static final String QOF_BUYER                            = "Buyer Estimate";
        /**
         * The text has a space after "(" and after "/". A label typed without those spaces will
         * not equal this constant.
         */
        public static final String QOF_ENGINEER                         = "Cost Engineering Estimate ( New added part/ no quote)";
        public static final String QOF_ENGINEER_FINAL                   = "Final quote ( PR level cost walk)";
        public static final String QOF_SR                               = "Approved Sourcing Recommendation - Supplier On Board (SOB)";
        public static final String QOF_TARGET                           = "Target";
        public static final String QOF_SA                               = "Scheduling Agreement";
        public static final String QOF_LATEST_ECR                       = "Latest ECR";
        /**
         * Upper-case "NO COST", unlike the mixed-case labels above it. Matching with equals does
         * not ignore case.
         */
        public static final String QOF_NO_COST                          = "NO COST";
        
        public static final String LINK_TO_CARPART_BY_RELATION          = "VF4_Sourcing_Reference";
        
        /**
         * The attribute keys below are mostly "vf4_" snake_case, but a few mix upper case, such as
         * "vf4_Supplier_logistic_cost" and "vf4_String25". That case must be kept.
         */
        public static final String VF_PART_NUMBER                       = "vf4_bom_vfPartNumber";
        public static final String SOURCING_PROGRAM                     = "vf4_platform_module";
        public static final String BUYER                                = "vf4_buyer";
        public static final String CL                                   = "vf4_cl";
        public static final String MODULE_NAME                          = "vf4_module_name";
        public static final String MODULE_GROUP                         = "vf4_module_group_bom";
        public static final String MAIN_MODULE                          = "vf4_main_module_bom";
        public static final String VF_PURCHASE_LVL                      = "vf4_purchasing_level";
        public static final String CHANGE_INDEX                         = "vf4_bom_change_index";
        public static final String REFER_NUMBER                         = "vf4_reference_number_bom";
        public static final String AWARD_SUPPLIER                       = "vf4_bmw_nominated_supplier";
        public static final String SUPPLIER_CODE                        = "vf4_supplier_code";
        public static final String SUPPLIER_COUNTRY                     = "vf4_supplier_country";
        public static final String SOR_ACTUAL_DATE                      = "vf4_sor_actual_date";
        /**
         * Holds the same text as ATTR_ENGINEER_OWNER. Either field reads the same key, and the two
         * literals must change together.
         */
        public static final String ENGINEER                             = "vf4_engineering_part_owner";
        public static final String MANUFAC_COUNTRY                      = "vf4_manuf_location";
        public static final String INCOTERM_BUYER_INPUT                 = "vf4_incoterm_buyer_input";
        public static final String INCOTERM_SAP_INPUT                   = "vf4_incoterm";
        public static final String SUPPLIER_LOGIS_COST                  = "vf4_Supplier_logistic_cost";
        public static final String PIECE_COST                           = "vf4_supplier_piece_cost_exw";
        public static final String TOTAL_COST_STATUS                    = "vf4_piece_cost_status";
        public static final String PLAN_DATE_SA                         = "vf4_sched_agree_plan_d";
        /**
         * Keys such as "vf4_date1" to "vf4_date4" and "vf4_string2" to "vf4_string4" are generic.
         * The field name is the only thing that says which one a caller needs.
         */
        public static final String ACTUAL_DATE_RFI_to_PR_QUOTE_RECEIVED = "vf4_date4";
        public static final String ACTUAL_DATE_SA                       = "vf4_sched_agree_actual_d";
        public static final String SA_NUMBER                            = "vf4_sched_agreement";
        public static final String SA_STATUS                            = "vf4_sched_agreement_status";
        /**
         * Same value as ATTR_PURCHASING_COMMENT. Likewise, CO_AGREEMENT equals
         * ATTR_CO_AGREEMENT_STATUS.
         */
        public static final String PUR_COMMENT                          = "vf4_purchasing_comments";
        public static final String SUPPIER_PACKING_AMOUNT               = "vf4_supplier_pkg_amount";
        public static final String PIECE_COST_CURR                      = "vf4_piece_currency";
        public static final String UNIT_OF_MEASURE                      = "vf4_bl_unit_of_measure";
        public static final String VEHICLE_TYPE                         = "vf4_bom_vehicle_type";
        public static final String MATURITY_LEVEL		    			= "vf4_maturity_level";
        public static final String CO_AGREEMENT							= "vf4_co_agreement_status";
        public static final String VF4_STRING_25                        = "vf4_String25";
        public static final String SR_ACTUAL_CURRENCY                   = "vf4_sr_actual_currency";
        public static final String SR_ACTUAL_PIECE_COST                 = "vf4_sr_actual_piece_cost";
        public static final String SR_EDD_COST_CURR                     = "vf4_sr_edd_cost_currency";
        public static final String SR_EDD_COST_VALUE                    = "vf4_sr_edd_cost_value";
        public static final String SR_TOOLING_CURR                      = "vf4_sr_tooling_invest_curr";
        public static final String SR_TOOLING_VALUE	                    = "vf4_sr_tooling_invest_value";
        
        /**
         * The SAP_ keys come in value-and-currency pairs. SAP_PIECE_COST maps to a "gross_price"
         * key, not a "piece_cost" one.
         */
        public static final String SAP_EDD_COST	                        = "vf4_sap_edd_cost";
        public static final String SAP_EDD_COST_CURR	                = "vf4_sap_edd_cost_curr";
        public static final String SAP_TOOLING_COST	                    = "vf4_sap_tooling_cost";
        public static final String SAP_TOOLING_COST_CURR                = "vf4_sap_tooling_curr";
        public static final String SAP_PIECE_COST	                    = "vf4_sap_gross_price";
        public static final String SAP_PIECE_COST_CURR	                = "vf4_sap_gross_price_curr";
        
        public static final String DONOR_VEHICLE                        = "vf4_cad_donor_veh";
        
        public static final String ATTR_CAR_PART_BO_TYPE                = "vf4_car_part_bo_type";
        public static final String ATTR_TOOLING_PO_NUMBER               = "vf4_toolingorder";
        public static final String ATTR_EDD_PO_NUMBER                   = "vf4_eddorder";
        public static final String ATTR_COST_APPROVAL_DATE              = "vf4_cost_approval_date";
        public static final String ATTR_TOTAL_PIECE_COST                = "vf4_piece_cost_auto";
        public static final String ATTR_TOOLING_COST                    = "vf4_tooling_order_2";
        public static final String ATTR_TOOLING_COST_CURR               = "vf4_tooling_currency";
        public static final String ATTR_EDD_COST                        = "vf4_eddorder_value_2";
        public static final String ATTR_EDD_COST_CURR                   = "vf4_eddorder_currency";
        
        public static final String ATTR_PART_NAME_VN                    = "vf4_part_name_vn_2";
        
        /**
         * The two number keys differ in case, "vf4_string10" against "vf4_String11". The same
         * split occurs between ATTR_EDD_REQUIREMENT ("vf4_string12") and ATTR_TOOLING_REQUIREMENT
         * ("vf4_String13").
         */
        public static final String ATTR_ECR_NUMBER                      = "vf4_string10";
        public static final String ATTR_ECN_NUMBER                      = "vf4_String11";
        
        public static final String ATTR_BASE_OLD_PART_NUMBER            = "vf4_base_old_part_number";
        public static final String ATTR_ENGINEER_OWNER                  = "vf4_engineering_part_owner";
        public static final String ATTR_CAD_WEIGHT                      = "vf4_cad_weight"; 
        
        /**
         * The NDA, RFI, quote, sourcing-recommendation and supplier-award keys come as plan,
         * forecast and actual dates. Some slots are missing: NDA has no forecast key, and the RFI
         * and quote-received stages list their forecast keys later in the class.
         */
        public static final String ATTR_MPA_AGREEMENT_STATUS            = "vf4_mpa_bail_agree_st";
        public static final String ATTR_PLAN_DATE_NDA                   = "vf4_clPlan_nda_signed";
        public static final String ATTR_ACTUAL_DATE_NDA                 = "vf4_buyerPlan_NDASIGNED";
        public static final String ATTR_PLAN_DATE_RFI                   = "vf4_plan_rfi";
        public static final String ATTR_FORECAST_DATE_RFI               = "vf4_forecast_rfi_date";
        public static final String ATTR_ACTUAL_RFI                      = "vf4_actual_rfi";
        public static final String ATTR_QUOTE_RECEIVED                  = "vf4_quote_received";
        
        public static final String ATTR_ST_RECOMMENDATION               = "vf4_sourcing_recommendation";
        public static final String ATTR_FORECAST_DATE_ST_RECOMMENDATION = "vf4_date2";
        public static final String ATTR_ACTUAL_DATE_ST_RECOMMENDATION   = "vf4_sourcing_recommendAppr";
        public static final String ATTR_PLAN_DATE_SUPPLIER_AWARD        = "vf4_plan_award_supplier";
        public static final String ATTR_FORECAST_DATE_SUPPLIER_AWARD    = "vf4_date3";
        public static final String ATTR_ACTUAL_DATE_SUPPLIER_AWARD      = "vf4_actual_award_supplier";
        
        public static final String ATTR_EDD_REQUIREMENT                 = "vf4_string12";
        public static final String ATTR_PLAN_DATE_EDD_ORDER             = "vf4_ednd_order_plan_d";
        public static final String ATTR_FORECAST_DATE_EDD_ORDER         = "vf4_forcecast_date_ednd_ord";
        public static final String ATTR_ACTUAL_DATE_EDD_ORDER           = "vf4_actual_eddorder";
        public static final String ATTR_EDD_CONTRACT_STATUS             = "vf4_ednd_contract_status";
        public static final String ATTR_EDD_COMMENT                     = "vf4_ednd_comment";
        
        public static final String ATTR_TOOLING_REQUIREMENT             = "vf4_String13";
        public static final String ATTR_TOOLING_TYPE                    = "vf4_tooling_type";
        public static final String ATTR_TOOLING_ORDER_RELEASE_PLAN      = "vf4_tool_order_release_plan";
        /**
         * Its field name carries FORECAST before TOOLING, unlike its neighbours. The value is
         * "vf4_forecastDateToolOrderRe" in camel case.
         */
        public static final String ATTR_FORECAST_TOOLING_ORDER_RELEASE_PLAN   = "vf4_forecastDateToolOrderRe";
        public static final String ATTR_ACTUAL_TOOLING_ORDER            = "vf4_actual_tooling_order";
        public static final String ATTR_REFURBISHMENT_VALUE             = "vf4_refurbishment_value";
        public static final String ATTR_REFURBISMENT_TOOLING_CURR       = "vf4_string2";
        public static final String ATTR_SAP_REFUR_TOOLING_COST          = "vf4_sap_refur_tooling_cost";
        public static final String ATTR_SAP_REFUR_TOOLING_CURR          = "vf4_sap_refur_tooling_curr";
        public static final String ATTR_REFUR_TOOLING_ORDER_NUMBER      = "vf4_string3";
        public static final String ATTR_TOOLING_CONTRACT_STATUS         = "vf4_tooling_contract_status";
        public static final String ATTR_TOOLING_COMMENT                 = "vf4_tooling_comment";
        public static final String ATTR_FACILITY_ORDER_NUMBER           = "vf4_faci_order_number";
        public static final String ATTR_FACILITY_INVESTMENT             = "vf4_facility_invest_amt_2";
        public static final String ATTR_FACILITY_INVESTMENT_CURR        = "vf4_facility_investment_cur";
        public static final String ATTR_SAP_FACILITY_COST	            = "vf4_sap_facility_cost";
        public static final String ATTR_SAP_FACILITY_CURR               = "vf4_sap_facility_curr";
        public static final String ATTR_TOTAL_PIECE_COST_MANUALLY       = "vf4_piece_cost_2";
        public static final String ATTR_IS_PROTO_TOOLING_REQUIRED       = "vf4_is_proto_tooling_requ";
        public static final String ATTR_PROTO_TOOLING_ORDER_NUMBER      = "vf4_protiTooling_order";
        public static final String ATTR_PROTO_TOOLING_VALUE             = "vf4_proto_tooling_value_2";
        public static final String ATTR_PROTO_TOOLING_CURR              = "vf4_soft_tooling_currency_t";
        public static final String ATTR_PROTO_PIECE_PRICE               = "vf4_proto_pi_price";
        public static final String ATTR_PROTO_PIECE_PRICE_CURR          = "vf4_string4";
        public static final String ATTR_PROTO_CONTRACT_STATUS           = "vf4_proto_contract_status";
        
        /**
         * The target-cost keys end "_2", and the flag keys below equal VFCost.VFTargetCost's flags
         * exactly. Each flag pairs with a parent-part cost key, except the piece-cost flag, which
         * has no parent-part cost key listed.
         */
        public static final String ATTR_TARGET_PIECE_COST                   = "vf4_piece_cost_target_2";
        public static final String ATTR_TARGET_TOOLING_COST                 = "vf4_tooling_cost_target_2";
        public static final String ATTR_TARGET_EDD_COST                     = "vf4_edd_cost_target_2";
        public static final String ATTR_IS_PIECE_COST_IN_PARENT_PART        = "vf4_isPieceCostInParentPart";
        public static final String ATTR_IS_EDD_COST_IN_PARENT_PART          = "vf4_isEDDCostInParentPart";    
        public static final String ATTR_EDD_COST_PARENT_PART                = "vf4_edd_cost_parent_part";
        public static final String ATTR_IS_TOOLING_COST_IN_PARENT_PART      = "vf4_isToolCostInParentPart";
        public static final String ATTR_TOOLING_COST_PARENT_PART            = "vf4_tool_cost_parent_part";
        
        public static final String ATTR_MISCELLANEOUS_COST                  = "vf4_miscellaneous_cost2";
        
        /**
         * PTO1, PP and LS each have order method, order and status keys plus an SAP cost and
         * currency pair. The PTO1 and LS SAP keys are the generic "vf4_double_1"/"vf4_string_30"
         * and "vf4_double_2"/"vf4_string_31".
         */
        public static final String ATTR_PTO1_ORDER_METHOD                   = "vf4_pto1_order_method";
        public static final String ATTR_PTO1_ORDER                          = "vf4_pto1_order";
        public static final String ATTR_SAP_PTO1_COST                       = "vf4_double_1";
        public static final String ATTR_SAP_PTO1_CURR                       = "vf4_string_30";
        public static final String ATTR_PTO1_ORDER_STATUS                   = "vf4_pto1_order_status";
                                                                            
        public static final String ATTR_PP_ORDER_METHOD                     = "vf4_pp_order_method";
        public static final String ATTR_PP_ORDER                            = "vf4_pp_order";
        public static final String ATTR_PP_ORDER_STATUS                     = "vf4_pp_order_status";
        public static final String ATTR_SAP_PP_COST                         = "vf4_sap_pp_cost";
        public static final String ATTR_SAP_PP_CURR                         = "vf4_sap_pp_curr";
                                                                            
        public static final String ATTR_LS_ORDER_METHOD                     = "vf4_ls_order_method";
        public static final String ATTR_LS_ORDER                            = "vf4_ls_order";
        public static final String ATTR_LS_ORDER_STATUS                     = "vf4_ls_order_status";
        public static final String ATTR_LS_SAP_COST                         = "vf4_double_2";
        public static final String ATTR_LS_SAP_CURR                         = "vf4_string_31";
        
        public static final String ATTR_CO_AGREEMENT_STATUS                 = "vf4_co_agreement_status";
        public static final String ATTR_PURCHASING_COMMENT                  = "vf4_purchasing_comments";
        
        /**
         * These date keys complete the quote-received stage: a generic forecast key and a named
         * actual key.
         */
        public static final String ATTR_FORECAST_DATE_QUOTE_RECEIVED        = "vf4_date1";
        public static final String ATTR_ACTUAL_DATE_QUOTE_RECEIVED          = "vf4_actual_quote_received";
        public static final String ATTR_AFS_CRITICAL                        = "vf4_critical";
        public static final String ATTR_AFS_ANNUAL_VOLUME                   = "vf4_annual_volume";
        
    };
    
    /**
     * Keys here mix several styles: a "bl_" prefix, a "bl_item_" or "bl_rev_" prefix in front of
     * an item or revision key, "VL5_" and "VF3_" module keys, and plain "vf4_" weight keys.
     */
    public static final class VFBOMLINE
    {
        /**
         * The key text ends "starting_0", so levels read through it count from zero.
         */
        public static final String LEVEL                             = "bl_level_starting_0";
        public static final String BOMLINE                           = "bl_indented_title";
        public static final String MODULE_GROUP_ENGLISH              = "VL5_module_group";
        public static final String MAIN_MODULE_ENGLISH               = "VL5_main_module";
        public static final String MODULE_ENGLISH                    = "VL5_module_name";
        public static final String POS_ID                            = "VL5_pos_id";
        public static final String CHANGE_INDEX                      = "VL5_change_index";
        public static final String MAKE_BUY                          = "bl_rev_vl5_make_buy";
        public static final String PUR_LEVEL_VF                      = "VL5_purchase_lvl_vf";
        /**
         * Worked example of the prefix pattern: "bl_item_" plus VFWorkspaceObject.ID "item_id"
         * gives "bl_item_item_id". The result is written here as a literal, not built at run time.
         */
        public static final String ITEM_ID                           = "bl_item_item_id";
        public static final String ITEM_NAME                         = "bl_item_object_name";
        public static final String ATTR_ITEM_TYPE                    = "bl_item_object_type";
        public static final String ITEM_REVISION_ID                  = "bl_rev_item_revision_id";
        public static final String FIND_NO                           = "bl_sequence_no";
        /**
         * The Java name reads "QUANTIY", but the value is "bl_quantity". Only the field name is
         * used in code.
         */
        public static final String QUANTIY                           = "bl_quantity";
        public static final String UOM                               = "bl_item_uom_tag";
        public static final String CAD_WEIGHT                        = "vf4_catia_weight";
        public static final String MEASURED_WEIGHT                   = "vf4_measured_weight";
        public static final String ESTIMATED_WEIGHT                  = "vf4_estimated_weight";
        /**
         * Equals "bl_rev_" plus VFItem.ATTR_SOR_NUMBER. SOR_NAME on the next line does not follow
         * the pattern; it is "vf4_DsnRev_sor_name".
         */
        public static final String SOR_NUMBER                        = "bl_rev_vf4_sor_number_rev";
        public static final String SOR_NAME                          = "vf4_DsnRev_sor_name";
        public static final String VARIANT_FORMULA                   = "bl_formula";
        public static final String RELEASE_STATUSES                  = "bl_rev_release_statuses";
        
        public static final String REFERENCE_NUMBER                  = "bl_rev_vl5_ref_num";
        public static final String VEHICLE_TYPE                      = "VL5_vehicle_type";
        
        
        /**
         * The VF3_ purchase-level and change-index keys sit beside the VL5_ ones at PUR_LEVEL_VF
         * and CHANGE_INDEX. They are different strings, so each caller must pick one explicitly.
         */
        public static final String ATTR_VF3_PURCHASE_LVL                = "VF3_purchase_lvl_vf";
        public static final String ATTR_VF3_CHANGE_INDEX                = "VF3_change_index";
        public static final String ATTR_AFS_CRITICAL                    = "VF4_LNT_af_critical";
        public static final String ATTR_SPECBOOK_NUM                    = "bl_rev_vl5_specbook_num";
        public static final String ATTR_AUTO_SPECBOOK_NUM               = "vf4_specbook_number";
        public static final String ATTR_AFS_Relevant                    = "bl_item_vf4_itm_after_sale_relevant";
        public static final String ATTR_AFS_PART_VOLUME                 = "VF4_AFS_Part_Volumne";
        public static final String ATTR_DONOR_VEHICLE                   = "vf4_DsnRev_donor_veh_type";
        public static final String ATTR_ORGINAL_PART_NUM                = "bl_item_vf4_orginal_part_number";
        // For S'N'S
        public static final String ATTR_SNS_MODULE_GROUP_ENGLISH        = "VF3_module_group";
        /**
         * Parallels the VL5_ module keys above with "VF3_" values. The reference-number and
         * vehicle-type keys follow other forms ("vf3_reference_number_bl",
         * "VF3_vehicle_type_car").
         */
        public static final String ATTR_SNS_MODULE_NAME                 = "VF3_module_name";
        public static final String ATTR_SNS_MAIN_MODULE                 = "VF3_main_module";
        public static final String ATTR_SNS_REFERENCE_NUM               = "vf3_reference_number_bl";
        public static final String ATTR_SNS_VEHICLE_TYPE                = "VF3_vehicle_type_car";
        
        public static final String ATTR_CAD_MATERIAL                    = "vf4_catia_material";
        
        /**
         * Plain key with no "bl_" prefix, unlike most keys in this group.
         */
        public static final String ATTR_STRUCTURE_REVISIONS             = "structure_revisions";
    }
    
    /**
     * The values here are names looked up by exact text. Some end in a literal "..." and some
     * start with "__", and both the dots and underscores are part of the string.
     */
    public static final class Query
    {               
        public static final String LATEST_ITEM_REV_QUERY                = "Latest Item Revision...";
        public static final String LATEST_COST_REVISION_QUERY           = "Admin - Latest Cost Revision";
        public static final String ITEM_QUERY                           = "Item...";
        public static final String ITEM_REVISION_QUERY                  = "Item Revision...";
        public static final String SOURCE_PART_QUERY                    = "Source Part";
        public static final String PART_HAS_ECR_APPROVED_QUERY          = "__partHasECRApproved";
        /**
         * Differs from LATEST_COST_REVISION_QUERY, which is the separate name "Admin - Latest Cost
         * Revision". The two are not aliases.
         */
        public static final String GET_LATEST_COST_REV_QUERY            = "__TNH_CostRev_VFWorkingRule";
        public static final String GENERAL_QUERY                        = "General...";
        public static final String JOB_QUERY                            = "__TNH_JobNameQuery";
        
        /**
         * These values are multi-word labels with spaces, unlike the snake_case keys with the same
         * Java names in VFLineItemRevision.
         */
        public static final class QuerySourcePart
        {
            // Query in Source Part
            public static final String VF_PART_NUMBER                   = "VF Part Number";
            public static final String SOURCING_PROGRAM                 = "Sourcing Program";
            public static final String CHANGE_INDEX                     = "Change Index";
        }
    };
    
    /**
     * Holds one relation, several attribute keys and three task-type names. The "fnd0" keys use
     * camel case, while the others use snake_case.
     */
    public static final class VFEPMTASK 
    {
        public static final String RELA_TARGET                     = "Fnd0EPMTarget";
        
        public static final String ATTR_JOB_START_DATE             = "fnd0StartDate";
        public static final String ATTR_ROOT_TASK                  = "root_task";
        public static final String ATTR_REAL_STATE                 = "real_state";
        public static final String ATTR_JOB_END_DATE               = "fnd0EndDate";
        public static final String ATTR_TASK_START_DATE            = "fnd0StartedTasks";
        public static final String ATTR_JOB_NAME                   = "job_name";
        
        public static final String ATTR_RELEASE_STATUS_ATTACH      = "release_status_attachments";    
        public static final String ATTR_ROOT_TARGET_ATTACH         = "root_target_attachments";
        public static final String ATTR_SIGNOFF_ATTACH             = "signoff_attachments";
        public static final String ATTR_PEFORMER                   = "fnd0Performer";
        /**
         * Holds the same text as ATTR_TASK_START_DATE. Both fields resolve to one key.
         */
        public static final String ATTR_STARTED_TASKS              = "fnd0StartedTasks";
        
        /**
         * The three task-type values are plain class-style names with no prefix, compared by exact
         * text.
         */
        public static final String TASK_TYPE_EPM_REVIEW            = "EPMReviewTask";
        public static final String TASK_TYPE_EPM_KNOWLEDGE         = "EPMAcknowledgeTask";
        public static final String TASK_TYPE_EPM_PERFORM_SIGNOFF   = "EPMPerformSignoffTask";
    };
    
    /**
     * All three keys start with "cfg0" followed by camel case.
     */
    public static final class VFProductCfgRule
    {
        public static final String ATTR_APPLICABLITY               = "cfg0ApplicabilityCondition";
        public static final String ATTR_SUBJECT                    = "cfg0SubjectCondition";
        public static final String ATTR_RULE_ID                    = "cfg0ObjectId";
    };
    
    /**
     * The plan-date, not-required and why-not-required keys each come in I, P and PR variants. The
     * suffix letters match codes in VFWorkspaceObject.VF_RELEASE_STATUSES, and the key text uses
     * those exact capitals.
     */
    public final static class VFFormPFEP              
    {
        // Attribute of PFEP Form
        public static final String ATTR_I_REL_PLAN_DATE                 = "vf4_I_release_plan_date";
        public static final String ATTR_P_REL_PLAN_DATE                 = "vf4_P_release_plan_date";
        public static final String ATTR_PR_REL_PLAN_DATE                = "vf4_PR_release_plan_date";
        public static final String ATTR_IS_NOT_REQUIRED_I               = "vf4_isNotRequired_I";
        public static final String ATTR_IS_NOT_REQUIRED_P               = "vf4_isNotRequired_P";
        public static final String ATTR_IS_NOT_REQUIRED_PR              = "vf4_isNotRequired_PR";
        public static final String ATTR_PROTO_PLAN_COMMENT              = "vf4_protoToolPlan_comment";
        public static final String ATTR_PROTOTYPE_TOOL_PLAN             = "vf4_prototype_tool_plan";
        public static final String ATTR_PROTOTYPE_TOOLING               = "vf4_prototype_tooling";
        public static final String ATTR_SERIAL_TOOL                     = "vf4_serial_tool";
        public static final String ATTR_SERIAL_TOOL_PLAN                = "vf4_serial_tool_plan";
        public static final String ATTR_SERIAL_TOOL_PLAN_COMMENT        = "vf4_serialToolPlan_comment";
        public static final String ATTR_SOFT_TOOL_PLAN                  = "vf4_soft_tool_plan";
        public static final String ATTR_SOFT_TOOLING                    = "vf4_soft_tooling";
        public static final String ATTR_SOFT_TOOL_PLAN_COMMENT          = "vf4_softToolPlan_comment";
        public static final String ATTR_SUPPLIER_PROTOTYPE              = "vf4_supplier_prototype";
        public static final String ATTR_SUPPLIER_SERIAL_TOOL            = "vf4_supplier_serial_tool";
        public static final String ATTR_SUPPLIER_SOFT_TOOL              = "vf4_supplier_soft_tool";
        public static final String ATTR_WHY_NOT_REQUIRED_I              = "vf4_why_notRequired_I";
        public static final String ATTR_WHY_NOT_REQUIRED_P              = "vf4_why_notRequired_P";
        public static final String ATTR_WHY_NOT_REQUIRED_PR             = "vf4_why_notRequired_PR";
        public static final String ATTR_PART_NUMBER                     = "vf4_part_number";
        
        /**
         * Defined last in this group, after the attribute keys, but it is an object type name.
         * VFItem.ATTR_PFEP_RELATION is the separate relation string "VF4_PFEP_Relation".
         */
        public static final String OBJECT_TYPE                          = "VF4_PFEP_Form";
 
    };
    
    /**
     * The revision type is the item type with "Revision" appended, both written in full. The
     * "Vf6_" casing matches the ECR impact types in VFCost.
     */
    public final static class VFECR                  
    {
        public static final String ITEM_TYPE = "Vf6_ECR";
        public static final String ITEM_REVISION_TYPE = "Vf6_ECRRevision";
        public static final String ATTR_MODULE_GROUP = "vf6_module_group_comp";
        public static final String ATTR_MODEL = "vf6_model";
        /**
         * Its value "Vf6_change_forms" differs from VFCost.ECR_COST_IMPACT_RELATION
         * ("VF4_ECRCostImpactRelation"), so the two are not substitutes.
         */
        public static final String ATTR_COST_IMPACT_RELATION = "Vf6_change_forms";
    };
}
