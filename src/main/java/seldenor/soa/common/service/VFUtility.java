package seldenor.soa.common.service;

import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;
import com.teamcenter.services.strong.query.SavedQueryService;
import com.teamcenter.services.strong.query._2006_03.SavedQuery.ExecuteSavedQueryResponse;
import com.teamcenter.services.strong.query._2006_03.SavedQuery.GetSavedQueriesResponse;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helpers shared by the wrappers: service error text, saved queries, date strings for the
 * server, and small text checks.
 */
public class VFUtility {
	private static final Logger LOGGER = LogManager.getLogger(VFUtility.class);

	/**
	 * The messages of every partial error, each followed by "; ". An empty string when there is
	 * none.
	 */
	public static String HanlderServiceData(ServiceData sd) {
		StringBuilder message = new StringBuilder();
		for (int i = 0; i < sd.sizeOfPartialErrors(); i++) {
			for (String msg : sd.getPartialError(i).getMessages()) {
				message.append(msg).append("; ");
			}
		}
		return message.toString();
	}

	/**
	 * Runs a saved query by name. The keys of queryInput are the query's entry labels; a value
	 * may hold alternatives separated by ";" and "*" wildcards. An unknown query name throws
	 * ServiceException.
	 */
	private static ModelObject[] runSavedQuery(String queryName, LinkedHashMap<String, String> queryInput, Connection connection) throws ServiceException {
		SavedQueryService queryService = SavedQueryService.getService(connection);
		GetSavedQueriesResponse savedQueries = queryService.getSavedQueries();
		ModelObject query = null;
		for (int i = 0; i < savedQueries.queries.length; i++) {
			if (savedQueries.queries[i].name.equals(queryName)) {
				query = savedQueries.queries[i].query;
				break;
			}
		}
		if (query == null)
			throw new ServiceException("[VFUtility] Saved query not found: " + queryName);

		String[] entries = new String[queryInput.size()];
		String[] values = new String[queryInput.size()];
		int i = 0;
		for (Map.Entry<String, String> entry : queryInput.entrySet()) {
			entries[i] = entry.getKey();
			values[i] = entry.getValue();
			i++;
		}
		ExecuteSavedQueryResponse response = queryService.executeSavedQuery(query, entries, values, 0);
		if (response.serviceData.sizeOfPartialErrors() > 0)
			throw new ServiceException("[VFUtility] " + queryName + ": " + HanlderServiceData(response.serviceData));
		LOGGER.info("[VFUtility] " + queryName + " " + queryInput + " found: " + response.nFound);
		return response.objects;
	}

	/**
	 * The UIDs of the objects found, an empty array when nothing matches.
	 */
	public static String[] ExecuteSavedQuery(String queryName, LinkedHashMap<String, String> queryInput, Connection connection) throws ServiceException {
		ModelObject[] found = runSavedQuery(queryName, queryInput, connection);
		String[] uids = new String[found.length];
		for (int i = 0; i < found.length; i++)
			uids[i] = found[i].getUid();
		return uids;
	}

	/**
	 * The first object found, or null when nothing matches.
	 */
	public static ModelObject ExecuteSavedQuery2(String queryName, LinkedHashMap<String, String> queryInput, Connection connection) throws ServiceException {
		ModelObject[] found = runSavedQuery(queryName, queryInput, connection);
		return found.length > 0 ? found[0] : null;
	}

	/**
	 * The objects found, an empty array when nothing matches.
	 */
	public static ModelObject[] ExecuteSavedQuery3(String queryName, LinkedHashMap<String, String> queryInput, Connection connection) throws ServiceException {
		return runSavedQuery(queryName, queryInput, connection);
	}

	/**
	 * The date string that the server takes for a date property, for example
	 * 2021-03-05T14:30:00+07:00.
	 */
	public static String CalendarToTcDateString(Calendar cal) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
		formatter.setTimeZone(cal.getTimeZone());
		return formatter.format(cal.getTime());
	}

	/**
	 * Splits text on the separator, trims each word and joins the words again with the separator,
	 * keeping only the first of repeated words.
	 */
	public static String removeDupicateWord(String text, String separator) {
		LinkedHashSet<String> words = new LinkedHashSet<String>();
		for (String word : text.split(java.util.regex.Pattern.quote(separator))) {
			if (!word.trim().isEmpty())
				words.add(word.trim());
		}
		return String.join(separator, words);
	}

	/**
	 * True for a whole or decimal number, with an optional minus sign.
	 */
	public static boolean isNumeric(String text) {
		return text != null && text.matches("-?\\d+(\\.\\d+)?");
	}

	/**
	 * True when one of the object's release statuses is named status.
	 */
	public static boolean isHasStatus(ModelObject mo, String status) {
		try {
			String listStatuses = mo.getPropertyDisplayableValue("release_status_list");
			for (String aStatus : listStatuses.split(",")) {
				if (aStatus.trim().equals(status))
					return true;
			}
		} catch (Exception e) {
			LOGGER.error("[isHasStatus] Exception: " + e.toString());
		}
		return false;
	}
}
