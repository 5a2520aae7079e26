/*
 * Collects property names per object type into one shared policy. Every call sends the whole
 * accumulated policy to the current session.
 */
package seldenor.soa.common.service;

import com.teamcenter.services.strong.core.SessionService;
import com.teamcenter.soa.common.ObjectPropertyPolicy;
import com.vinfast.connect.client.AppXSession;

import java.util.ArrayList;

public class ObjectPolicy {
	/**
	 * All callers share this one policy, so types added in earlier calls stay in it when later
	 * types are added.
	 */
	private static ObjectPropertyPolicy policy = new ObjectPropertyPolicy();
	
	public static void setPolicy(String objType, ArrayList<String> attrNames){
		String[] lsAttr = attrNames.toArray(new String[0]);
		policy.addType(objType, lsAttr);
		
		SessionService sessionService = SessionService.getService(AppXSession.getConnection()) ;
        sessionService.setObjectPropertyPolicy(policy);
	}
}
