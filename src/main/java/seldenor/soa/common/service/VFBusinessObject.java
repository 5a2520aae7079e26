/*
 * Declares the contract of the property-table wrappers: stored values and display labels by
 * property name, a check for known names, creation of new properties, a server load step that
 * takes a policy flag, and a policy step.
 */
package seldenor.soa.common.service;

import com.teamcenter.soa.exceptions.NotLoadedException;

public abstract class VFBusinessObject {
    
    public abstract void setValue(String property, String value);
    public abstract String getValue(String property);
 
    public abstract void setDisplayName(String property, String displayName);
    public abstract String getDisplayName(String property);

    public abstract void makeNewProperty(String property, String displayName, String value);
    
    public abstract boolean isValidProperty(String property);
    
    public abstract void loadValue(boolean isNeedSetPolicy) throws NotLoadedException;
    
    public abstract void setPolicy();
    
}
