package seldenor.soa.common.service;

import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;
import com.vinfast.connect.client.AppXSession;

/**
 * Opens a session the way a calling program does, on the Teamcenter stand-in filled from a test
 * data file in src/test/data.
 */
public final class StandInSession {
	private StandInSession() {
	}

	public static Connection open(String dataFile, String user) throws Exception {
		System.setProperty("teamcenter.standin.data", "src/test/data/" + dataFile);
		AppXSession session = new AppXSession("http://localhost/tc", false);
		session.login(user, "password");
		return AppXSession.getConnection();
	}

	/** An object loaded by its UID, as the library loads it. */
	public static ModelObject object(String uid) {
		return VFItemRevision.getMOfromUID(new String[] { uid }, AppXSession.getConnection())[0];
	}
}
