/* Stand-in for the Teamcenter SOA client library and server, written for this project: not Siemens code. */
package com.teamcenter.services.strong.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;
import com.teamcenter.services.strong.query._2006_03.SavedQuery.ExecuteSavedQueryResponse;
import com.teamcenter.services.strong.query._2006_03.SavedQuery.GetSavedQueriesResponse;
import com.teamcenter.services.strong.query._2006_03.SavedQuery.SavedQueryObject;
import com.teamcenter.soa.client.Connection;
import com.teamcenter.soa.client.StandInStore;
import com.teamcenter.soa.client.model.ModelObject;
import com.teamcenter.soa.client.model.ServiceData;
import com.teamcenter.soa.client.model.strong.ImanQuery;

/** Lists and runs the server's saved queries. */
public class SavedQueryService {
	private final StandInStore store;

	private SavedQueryService(Connection connection) {
		this.store = connection.getStore();
	}

	public static SavedQueryService getService(Connection connection) {
		return new SavedQueryService(connection);
	}

	public GetSavedQueriesResponse getSavedQueries() throws ServiceException {
		GetSavedQueriesResponse response = new GetSavedQueriesResponse();
		response.serviceData = new ServiceData();
		List<SavedQueryObject> list = new ArrayList<SavedQueryObject>();
		for (Map.Entry<String, StandInStore.SavedQuery> entry : store.queries.entrySet()) {
			SavedQueryObject q = new SavedQueryObject();
			q.query = (ImanQuery) store.getObject(entry.getKey());
			q.name = entry.getValue().name;
			list.add(q);
		}
		response.queries = list.toArray(new SavedQueryObject[0]);
		return response;
	}

	/** Runs the query with the entry labels and values given; limit 0 returns every match. */
	public ExecuteSavedQueryResponse executeSavedQuery(ModelObject query, String[] entries, String[] values, int limit) throws ServiceException {
		StandInStore.SavedQuery def = query == null ? null : store.queries.get(query.getUid());
		if (def == null)
			throw new ServiceException("The saved query does not exist.");
		List<ModelObject> found;
		try {
			found = store.runQuery(def, entries, values);
		} catch (IllegalArgumentException e) {
			throw new ServiceException(e.getMessage());
		}
		if (limit > 0 && found.size() > limit)
			found = found.subList(0, limit);
		ExecuteSavedQueryResponse response = new ExecuteSavedQueryResponse();
		response.serviceData = new ServiceData();
		response.nFound = found.size();
		response.objects = found.toArray(new ModelObject[0]);
		for (ModelObject mo : found)
			response.serviceData.addPlainObject(mo);
		return response;
	}
}
