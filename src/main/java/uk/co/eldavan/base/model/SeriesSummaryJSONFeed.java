/*
 * Builds the POST body for a series summary request and keeps the response as a raw JSONObject,
 * which it passes on to observers without parsing. The shows list is only stored and returned
 * through its accessors. newInstance points the feed at the fixed series summary URL.
 */
package uk.co.eldavan.base.model;

import com.renvolia.framework.model.okhttp3.Feed;
import com.renvolia.framework.model.okhttp3.JSONFeed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.utils.RPFeedUtils;

public class SeriesSummaryJSONFeed extends JSONFeed implements RPFeedUtils.RPFeedType {

	private JSONObject json = null;
	private List<Services.Service> shows = null;

	public void setShows(final List<Services.Service> shows) { this.shows = shows; }
	public List<Services.Service> getShows() { return shows; }

	@Override
	public void parseData(final JSONObject data) {
		json = data;
		setChanged();
		notifyObservers(json);
	}

    /**
     * Produces {"series":[{"rpId":..,"seriesId":..},...]} with one entry for each service whose
     * getIPODBearer result is non-null, taking the first of that bearer's odRpIds. Given three
     * services where one has no such bearer, the array holds two entries. Returns null when
     * services is null or no entry was added.
     */
    public static String getSeriesSummaryPostBody(final List<Services.Service> services) {

        if (services == null) {
            return null;
        }

        final JSONObject rootObj = new JSONObject();
        boolean okToPost = false;

        try {
            final JSONArray arrObj = new JSONArray();
            for (int i=0; i<services.size(); i++) {
                final Services.Service s = services.get(i);
				if (s != null) {
					final BearerIP bearer = s.getIPODBearer();
					if (bearer != null) {
						final JSONObject serviceObj = new JSONObject();
						serviceObj.put("rpId", bearer.odRpIds[0]);
						serviceObj.put("seriesId", bearer.seriesId);
						arrObj.put(serviceObj);
						okToPost = true;
					}
				}
			}
            rootObj.put("series", arrObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (okToPost) {
            return rootObj.toString();
        }

        return null;
    }

	@Override
	public SeriesSummaryJSONFeed getNewFeed(final RPMainApplication app) {
		return newInstance(app);
	}

	public static SeriesSummaryJSONFeed newInstance(final RPMainApplication app) {
		final SeriesSummaryJSONFeed feed = new SeriesSummaryJSONFeed();
		RPFeedUtils.applyFeedDefaults(feed, app);
		feed.setUrl(APIManager.getSeriesSummaryUrl());
		return feed;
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
