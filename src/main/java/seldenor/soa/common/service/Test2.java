/*
 * Works like Test: a VFItemRevision subclass that takes the inherited display-name map, adds one
 * fixed entry and returns that map.
 */
package seldenor.soa.common.service;

import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.exceptions.NotLoadedException;

import java.util.HashMap;

public class Test2 extends VFItemRevision{

	HashMap<String, String> testProperty = getMapPropertyDisplayName();
	public Test2(ModelObject mo) throws NotLoadedException {
		super(null);
		testProperty.put("test2", "test2");
	}
	
	public HashMap<String, String> getMapProperty() {
		return this.testProperty;
	}

}
