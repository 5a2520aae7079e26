/*
 * A VFItemRevision subclass whose field holds the map from the inherited getMapPropertyDisplayName
 * and gains one fixed entry in the constructor. Its main logs in, sets a session state flag and
 * looks up a line item by ID over the shared connection.
 */
package seldenor.soa.common.service;

import com.teamcenter.schemas.soa._2006_03.exceptions.InvalidCredentialsException;
import com.teamcenter.services.strong.core.SessionService;
import com.teamcenter.services.strong.core._2007_12.Session;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.Property;
import com.teamcenter.soa.exceptions.CanceledOperationException;
import com.teamcenter.soa.exceptions.NotLoadedException;
import com.vinfast.connect.client.AppXSession;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class Test extends VFItemRevision{

	/**
	 * Field initializers run after super(null) returns and before the constructor body, so this
	 * map is fetched before "test1" is put into it.
	 */
	HashMap<String, String> testProperty = getMapPropertyDisplayName();
	public Test(ModelObject mo) throws NotLoadedException {
		super(null);
		testProperty.put("test1", "test1");
	}
	
	/**
	 * Returns the field's own reference, so the caller sees the constructor's entry and any later
	 * changes made through it.
	 */
	public HashMap<String, String> getMapProperty() {
		return this.testProperty;
	}

	public static void main(String[] args) throws NotLoadedException {
		AppXSession session = new AppXSession("http://tc-server.example:8090/tc", false);
		// Login failures only print a stack trace, and the rest of main still runs.
		try {
			session.login("demo.user", "YOUR_PASSWORD");
		} catch (InvalidCredentialsException e) {
			e.printStackTrace();
		} catch (CanceledOperationException e) {
			e.printStackTrace();
		}
		
	    // A one-element state array sets "bypassFlag" to the boolean string for true on the user
	    // session of the shared connection.
	    Session.StateNameValue[] properties = new Session.StateNameValue[1];  
        properties[0] = new Session.StateNameValue();  
        properties[0].name = "bypassFlag";  
        properties[0].value =Property.toBooleanString(true);  
		
        SessionService.getService(AppXSession.getConnection()).setUserSessionState(properties); 
		
		LinkedHashMap<String, String> queryInput = new LinkedHashMap<>();
		queryInput.put("Item ID", "CHS30008007");
		queryInput.put("Type", "VF Cost Revision");
		
		LinkedHashMap<String, String> exchangeRate = new LinkedHashMap<>();
		exchangeRate.put("USD_VND", "23500");
		exchangeRate.put("USD_EUR", "0.87");
		exchangeRate.put("USD_CNY", "6.927");
		exchangeRate.put("USD_RMB", "6.927");
		exchangeRate.put("USD_AED", "3.67");
		exchangeRate.put("USD_CAD", "1.38");
		exchangeRate.put("USD_GBP", "0.765");
		exchangeRate.put("USD_INR", "75.038");
		exchangeRate.put("USD_SGD", "1.375");
		exchangeRate.put("USD_MYR", "4.222");
		exchangeRate.put("USD_JPY", "105.957");
		exchangeRate.put("USD_BRL", "5.320");
		exchangeRate.put("USD_THB", "31.100");
		exchangeRate.put("USD_AUD", "1.400");

		// Any exception from the lookup is printed as text, and main then ends.
		try {
			VFLineItemRevision.findFirstlyLineItm("STD99000181", AppXSession.getConnection());
		} catch (Exception e) {
			System.out.println( "Exception" + e.toString());
		}
	}

}
