package uk.co.eldavan.base.model;

import com.renvolia.framework.model.okhttp3.JSONFeed;
import com.renvolia.framework.utils.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.utils.RPFeedUtils;

/**
 * One page of the episodes of a series, from page.content. The feed remembers which series and
 * page it was asked for, so the observer knows where the episodes belong.
 */
public class OnDemandEpisodesFeed extends JSONFeed {

    private String seriesId;
    private int page = 0;
    private ArrayList<BearerIP> items = null;

    /**
     * An entry that fails to parse is skipped. Without "page.content" the items are an empty list.
     */
    @Override
    public synchronized void parseData(JSONObject json) {
        items = new ArrayList<>();
        try {
            final JSONArray content = json.getJSONObject("page").getJSONArray("content");
            for (int i = 0; i < content.length(); i++) {
                try {
                    final BearerIP episode = new BearerIP();
                    episode.populate(content.getJSONObject(i));
                    items.add(episode);
                } catch (JSONException e) {
                    Log.d("JSONException: " + e.getMessage());
                }
            }
        } catch (JSONException e) {
            Log.w("JSONException: " + e.getMessage());
        }
        setChanged();
        notifyObservers(items);
    }

    public synchronized ArrayList<BearerIP> getItems() {
        return items;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * No URL is set; the caller sets the episodes URL of the series and page.
     */
    public static OnDemandEpisodesFeed newInstance(RPMainApplication app) {
        final OnDemandEpisodesFeed feed = new OnDemandEpisodesFeed();
        RPFeedUtils.applyFeedDefaults(feed, app);
        return feed;
    }
}
