/*
 * Turns a search response into an array of Services.Service objects and hands that array to
 * observers. Each hit is read as a BearerIP and then matched to an existing service: on-demand
 * hits go through Services.getODServiceForBearer, and live hits are looked up by id among the live
 * services. setQueryLive or setQueryOD should run before a fetch, since they build the URL from
 * the query, the installation id given at construction and an optional rpId. The raw hit objects
 * are kept separately for getJSONObject and getAllJSONObjects.
 */
package uk.co.eldavan.base.model;

import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;
import com.renvolia.framework.utils.Installation;
import com.renvolia.framework.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.utils.RPFeedUtils;

public class SearchJSONFeed extends JSONFeed implements RPFeedUtils.RPFeedType {

	private String query = null;

	private Services.Service[] items = null;
	private ArrayList<JSONObject> jsonItems = null;
	private final String installationId;

	public SearchJSONFeed(final String installationId) {
		this.installationId = installationId;
	}

	@Override
	public synchronized void parseData(final JSONObject data) {
		List<Services.Service> list = new ArrayList<>();
		jsonItems = new ArrayList<>();

		JSONArray searchResults = null;
		try {
			// A missing "results" array leaves searchResults null, so the loop does nothing and
			// items becomes an empty array rather than null.
			searchResults = data.getJSONArray("results");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		for (int counter = 0; searchResults != null && counter < searchResults.length(); counter++) {
			try {
				JSONObject result = searchResults.getJSONObject(counter);
				// A JSONException anywhere in one result drops that result's remaining hits, but
				// the outer loop carries on with the next result.
				JSONArray datas = result.getJSONArray("searchResults");
				for (int counter2 = 0; counter2 < datas.length(); counter2++) {
					final BearerIP bearer = new BearerIP();
					final JSONObject jsonObj = datas.getJSONObject(counter2);
					bearer.populate(jsonObj);

					// If there is no service name, set it from name
					if (bearer.serviceName == null) {
						bearer.serviceName = bearer.name;
					}
					if (bearer.onDemand) {
						// If this is an OD bearer...
						final Services.Service s = Services.getODServiceForBearer(bearer);
						if (s != null) {
							// fill in missing startTime and stopTime on the
							// OD service's bearer from the result item bearer
							final BearerIP ipodBearer = s.getIPODBearer();
							if (ipodBearer != null) {
								// This writes into the bearer held by the shared OD service, so
								// the hit's times persist there beyond this feed. Times that are
								// already set on that bearer are kept.
								ipodBearer.startTime = ipodBearer.startTime != null ? ipodBearer.startTime : bearer.startTime;
								ipodBearer.stopTime = ipodBearer.stopTime != null ? ipodBearer.stopTime : bearer.stopTime;
							}
							list.add(s);
						}
					} else {
						// If this is a live bearer, just grab the corresponding
						// live service
						final Services.Service s = Services.getInstance().getLiveServiceById(bearer.id);
						if (s != null) {
							list.add(s);
						}
					}
					// Every parsed hit is kept here, including hits with no matching service, so
					// positions in jsonItems need not line up with positions in items.
					jsonItems.add(jsonObj);
				}
			} catch (JSONException e) {
				Log.e("JSONException: " + e.getMessage());
				e.printStackTrace();
			}
		}
		items = list.toArray(new Services.Service[list.size()]);

		setChanged();
		notifyObservers(items);
	}

	public synchronized Services.Service[] getItems() {
		return items;
	}

	public synchronized int getSize() {
		return items == null ? 0 : items.length;
	}

	public synchronized JSONObject getJSONObject(final int idx) {
		return jsonItems != null && idx < jsonItems.size() ? jsonItems.get(idx) : null;
	}

	/**
	 * Assumes parseData has already run, because jsonItems is null before that.
	 */
	public synchronized JSONObject[] getAllJSONObjects() {	return jsonItems.toArray(new JSONObject[jsonItems.size()]); }

	@Override
	public SearchJSONFeed getNewFeed(RPMainApplication app) {
		return newInstance(app);
	}

	public static SearchJSONFeed newInstance(RPMainApplication app) {
		final SearchJSONFeed feed = new SearchJSONFeed(Installation.id(app));
		RPFeedUtils.applyFeedDefaults(feed, app);
		return feed;
	}

	public void setQueryLive(final String searchString, final String rpId) {
		this.query = searchString;
		// A null rpId is sent to the URL builder as an empty string.
		setUrl(APIManager.getSearchLiveRadioUrl(searchString, installationId, rpId == null ? "" : rpId));
	}

	public void setQueryOD(final String searchString, final String rpId) {
		this.query = searchString;
		setUrl(APIManager.getSearchCatchupUrl(searchString, installationId, rpId == null ? "" : rpId));
	}

	public String getQuery() {
		return this.query;
	}

	@Override
	public int getBundledResource() {
		return -1;
	}

	@Override
	public Feed getFeed() {
		return this;
	}

}
