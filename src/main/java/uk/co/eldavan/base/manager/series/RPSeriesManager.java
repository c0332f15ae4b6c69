/*
 * Keeps favourite shows' summaries and per-series episode lists current by driving two feeds and
 * passing their results on to its own observers. beginMonitoringShowsForNewEpisodes hooks a list
 * callback so that changes to the favourites restart the series summary feed with a new post body.
 * When summary results arrive, update matches each returned series to a show by series id, fills
 * in its latest episode and episode count, and decides from timestamps kept in the app settings
 * whether that episode counts as new. Episode pages are fetched one feed at a time into a map of
 * observable lists keyed by series id.
 */
package uk.co.eldavan.base.manager.series;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.model.BearerIP;
import uk.co.eldavan.base.model.OnDemandEpisodesFeed;
import uk.co.eldavan.base.model.SeriesSummaryJSONFeed;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.utils.OnDemandUtils;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.utils.SimpleOnListChangedCallback;

public class RPSeriesManager extends Observable implements Observer {
    protected RPMainApplication rpApp;
    private Handler handler;

    // Episodes
    private OnDemandEpisodesFeed episodeFeed;

    // Series Summary
    private SeriesSummaryJSONFeed seriesSummaryFeed;
    private String currentSeriesPostBody;
    private ObservableArrayList<Services.Service> favouriteShows;

    /**
     * Holds one list per series id; startEpisodesFeed creates the entry before fetching, and
     * updateEpisodesForSeries rejects results for a series that has no entry.
     */
    private HashMap<String, ObservableArrayList<Services.Service>> seriesEpisodesMap = new HashMap<>();

    /**
     * Raised when a show becomes marked as new; nothing in this class sets it back to false.
     */
    private ObservableField<Boolean> newEpisodesAvailableFoFavouriteShows = new ObservableField<>(false);

    private static RPSeriesManager instance;

    /**
     * Lazy singleton: only the rpApp passed on the first call is kept, and later arguments are
     * ignored.
     */
    public static RPSeriesManager getInstance(RPMainApplication rpApp) {
        if (instance == null) {
            instance = new RPSeriesManager(rpApp);
        }
        return instance;
    }

    private RPSeriesManager(RPMainApplication rpApp) {
        this.rpApp = rpApp;
        // The handler posts to the main thread's looper; with no app it stays null, and
        // setNumberOfEpisodesFromMainThread then does nothing.
        if (rpApp != null) handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Detaches from both feeds and from the favourites list, and drops every cached episode list;
     * the singleton instance itself is kept and can be reused.
     */
    public void cleanUp() {
        deleteObservers();
        if (seriesSummaryFeed != null) {
            seriesSummaryFeed.stopFeed();
            seriesSummaryFeed.deleteObserver(this);
            seriesSummaryFeed = null;
        }
        if (episodeFeed != null) {
            episodeFeed.stopFeed();
            episodeFeed.deleteObserver(this);
            episodeFeed = null;
        }
        if (favouriteShows != null) favouriteShows.removeOnListChangedCallback(onFavouriteShowsChange);
        if (seriesEpisodesMap != null) seriesEpisodesMap.clear();
    }

    /**
     * A null list is ignored; the callback is added so that later edits to this same list restart
     * the summary feed.
     */
    public void beginMonitoringShowsForNewEpisodes(ObservableArrayList<Services.Service> episodes) {
        if (episodes == null) return;

        episodes.addOnListChangedCallback(onFavouriteShowsChange);
        favouriteShows = episodes;
        startSeriesSummaryFeed(episodes);
    }

    /**
     * Only whole-list changes and insertions restart the feed from these overrides, always using
     * the stored favouriteShows rather than the list passed in.
     */
    private ObservableList.OnListChangedCallback<ObservableList<Services.Service>> onFavouriteShowsChange = new SimpleOnListChangedCallback() {
        @Override
        public void onChanged(ObservableList list) {
            startSeriesSummaryFeed(favouriteShows);
        }

        @Override
        public void onItemRangeInserted(ObservableList list, int positionStart, int itemCount) {
            startSeriesSummaryFeed(favouriteShows);
        }
    };

    // Series Summary Feed Management
    public void startSeriesSummaryFeed(List<Services.Service> shows) {
        String postBody = SeriesSummaryJSONFeed.getSeriesSummaryPostBody(shows);

        // A null post body returns early and leaves any running feed and its shows as they were.
        if (postBody == null) return;

        // One summary feed is reused: an existing one is stopped and reconfigured, otherwise one
        // is created, observed once and given the app's update interval.
        if (seriesSummaryFeed != null) {
            seriesSummaryFeed.stopFeed();
        } else {
            seriesSummaryFeed = SeriesSummaryJSONFeed.newInstance(rpApp);
            seriesSummaryFeed.addObserver(this);
            seriesSummaryFeed.setUpdateInterval(rpApp.getSeriesSummaryUpdateInterval());
        }

        seriesSummaryFeed.setShows(shows);
        seriesSummaryFeed.setPostData(postBody);
        seriesSummaryFeed.startFeed();

        currentSeriesPostBody = postBody;
    }

    // Series Episodes Feed Management
    public void startEpisodesFeed(String seriesNid, String baseUrl, int page) {
        // Pages hold 10 items, matching the page * 10 insertion offset used in
        // updateEpisodesForSeries.
        startEpisodesFeed(seriesNid, baseUrl, page, 10);
    }

    public void startEpisodesFeedAllEpisodes(String seriesNid, String baseUrl) {
        // Asks for the whole series as page 0, so the cached list is cleared and refilled when it
        // arrives.
        startEpisodesFeed(seriesNid, baseUrl, 0, Integer.MAX_VALUE);
    }

    public void startEpisodesFeed(String seriesNid, String baseUrl, int page, int numberOfItems) {
        // The previous feed is stopped, and a new feed object is created and observed on every
        // call.
        if (episodeFeed != null) episodeFeed.stopFeed();
        if (seriesEpisodesMap.get(seriesNid) == null)
            seriesEpisodesMap.put(seriesNid, new ObservableArrayList<Services.Service>());

        episodeFeed = OnDemandEpisodesFeed.newInstance(rpApp);
        episodeFeed.setUrl(APIManager.getEpisodesUrl(seriesNid, baseUrl, page, numberOfItems));
        episodeFeed.setSeriesId(seriesNid);
        episodeFeed.setPage(page);
        episodeFeed.addObserver(this);
        episodeFeed.startFeed();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Summary JSON is applied only when arg is not an Exception, but observers are notified in
        // both cases with the feed itself as the argument.
        if (o instanceof SeriesSummaryJSONFeed) {
            if (!(arg instanceof Exception))
                applySeriesSummary((JSONObject) arg, ((SeriesSummaryJSONFeed) o).getShows());
            setChanged();
            notifyObservers(o);
        } else if (o instanceof OnDemandEpisodesFeed) {
            OnDemandEpisodesFeed feed = (OnDemandEpisodesFeed) o;
            String seriesNid = feed.getSeriesId();
            int page = feed.getPage();
            // Observers receive a Pair of series id and page on success, the feed's own Exception
            // on failure, or an "Invalid episodes page" Exception when the items could not be
            // stored.
            setChanged();
            if (!(arg instanceof Exception)) {
                if (updateEpisodesForSeries(seriesNid, page, feed.getItems()))
                    notifyObservers(new Pair<>(seriesNid, page));
                else notifyObservers(new Exception("Invalid episodes page"));
            } else notifyObservers(arg);
        }
    }

    /**
     * Returns false for a null id, for null or empty items, or for a series with no list in the
     * map; otherwise returns true even if no services were converted.
     */
    private synchronized boolean updateEpisodesForSeries(String seriesNid, int page, ArrayList<BearerIP> items) {
        if (seriesNid == null || items == null || items.size() == 0) return false;
        ObservableArrayList<Services.Service> episodes = seriesEpisodesMap.get(seriesNid);

        if (episodes == null) return false;
        // Page 0 replaces the whole list.
        if (page == 0) episodes.clear();

        // Make sure the page we are inserting at is okay
        int index = page * 10;
        // Clamps the offset so a page that arrives early is appended: page 3 into a 12-item list
        // gives index 30, which is clamped to 12.
        if (index > episodes.size()) index = episodes.size();

        ObservableArrayList<Services.Service> services = Services.getODServicesForBearers(items);

        if (services != null) {
            // Each converted episode takes its current favourite state before it is added.
            for (Services.Service service : services) {
                service.setFavourite(rpApp.isFavourite(service));
            }
        }

        if (services != null) episodes.addAll(index, services);
        return true;
    }

    public synchronized ObservableArrayList<Services.Service> getEpisodesForSeries(String seriesId) {
        return seriesEpisodesMap.get(seriesId);
    }

    /**
     * Each show's IP on-demand bearer is matched to a series entry by seriesId, ignoring case, and
     * the first match wins. A missing series array aborts the whole pass, while a malformed entry
     * only skips that entry.
     */
    private void applySeriesSummary(JSONObject json, List<Services.Service> shows) {
        if (json == null || shows == null) return;
        JSONArray series;
        try {
            series = json.getJSONArray("series");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        for (int i = 0; i < shows.size(); i++) {
            Services.Service show = shows.get(i);
            BearerIP bearerIP = null;

            if (show != null) bearerIP = show.getIPODBearer();

            for (int j = 0; bearerIP != null && j < series.length(); j++) {
                try {
                    if (RPUtils.areStringsEqualIgnoreCase(bearerIP.seriesId, series.getJSONObject(j).getString("id"))) {
                        bearerIP.populate(series.getJSONObject(j).getJSONObject("latestEpisode"));
                        // The episode count is posted to the main thread, while the latest episode
                        // is populated on the calling thread.
                        setNumberOfEpisodesFromMainThread(bearerIP, series.getJSONObject(j).getInt("totalEpisodes"));

                        long currentTimeInMillis = System.currentTimeMillis();
                        // Stamps the show with the time its info was last refreshed.
                        show.serviceInfoFreshness.set(currentTimeInMillis);
                        handlePotentialNewEpisode(show, bearerIP);
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Decides whether the bearer's latest episode counts as new, and stores a first-seen time for
     * each episode in settings so the decision holds across restarts.
     */
    private void handlePotentialNewEpisode(Services.Service showWeBelieveHasNewEpisode, BearerIP bearerOfShow) {
        if (showWeBelieveHasNewEpisode == null || bearerOfShow == null) {
            return;
        }

        // We generate a consistent unique ID based on the seriesId, the overlying ODUID for the show, and the bearers ID which will be the episode ID.
        // This gets the ID across the whole setup, and allows us to track the episode for our context.
        String episodesUniqueIdFreshnessKey = bearerOfShow.seriesId + showWeBelieveHasNewEpisode.odId + bearerOfShow.id;
        // The settings key is the decimal hashCode of the joined ids, so two different id
        // combinations can end up sharing one key.
        episodesUniqueIdFreshnessKey = episodesUniqueIdFreshnessKey.hashCode() + "";

        if (rpApp == null || rpApp.settings == null) {
            return;
        }

        // The interval is in days, and both the freshness check and the backdating below use it.
        long newEpisodeIntervalInDays = rpApp.getNewEpisodeInterval();

        if (isEpisodesFreshnessKnown(episodesUniqueIdFreshnessKey)) {
            // We've seen it before and recorded a time; it counts as new while that time is within the interval.
            if (isEpisodeFresh(rpApp.settings.getLong(episodesUniqueIdFreshnessKey), newEpisodeIntervalInDays)) {
                // The global flag is raised only when a show turns new, not on every refresh while
                // it stays new.
                if (!showWeBelieveHasNewEpisode.isNewService.get()) {
                    newEpisodesAvailableFoFavouriteShows.set(true);
                    showWeBelieveHasNewEpisode.isNewService.set(true);
                }
            } else {
                // Once the stored time is the full interval old, the show is no longer marked new.
                showWeBelieveHasNewEpisode.isNewService.set(false);
            }
        } else {
            // We don't have a freshness test for this episode. It's either new to this device,
            // or the API just added the episode and since we haven't seen it before, we don't know when the API added it.
            // So we check if its the first episode of the show, if it is, we can say it's not fresh, if it isn't and it's not the first,
            // we can say it is fresh.
            long todaysDate = System.currentTimeMillis();

            // An initial episode is backdated by the whole interval, for example to now minus 7
            // days with a 7-day interval, so later checks treat it as already old.
            if (isInitialEpisode(showWeBelieveHasNewEpisode, bearerOfShow)) {
                // Initial episode
                persistEpisodeFreshness(episodesUniqueIdFreshnessKey, (todaysDate - TimeUnit.DAYS.toMillis(newEpisodeIntervalInDays)));
            } else {
                // Its fresh.
                if (!showWeBelieveHasNewEpisode.isNewService.get()) {
                    newEpisodesAvailableFoFavouriteShows.set(true);
                    showWeBelieveHasNewEpisode.isNewService.set(true);
                }

                persistEpisodeFreshness(episodesUniqueIdFreshnessKey, todaysDate);
            }
        }
    }


    private boolean isEpisodesFreshnessKnown(String episodesFreshnessKey) {
        if (rpApp != null && rpApp.settings != null && episodesFreshnessKey != null) {
            return rpApp.settings.contains(episodesFreshnessKey);
        }

        return false;
    }

    // True when the bearer's episode is the one the show's own ODUID was generated from.
    private boolean isInitialEpisode(Services.Service show, BearerIP bearerOfShow) {
        if (show != null && bearerOfShow != null) {
            // The episode is initial when the show's odId equals the id generated from this
            // bearer's JSON.
            return RPUtils.areStringsEqual(show.odId, OnDemandUtils.generateODUniqueId(bearerOfShow.getJSONObject()));
        }

        return false;
    }

    private void persistEpisodeFreshness(String episodesFreshnessKey, long freshnessTime) {
        if (rpApp != null && rpApp.settings != null) {
            rpApp.settings.set(episodesFreshnessKey, freshnessTime);
            // The value is set immediately but written to storage asynchronously.
            rpApp.settings.saveAsync();
        }
    }
    /**
     * An episode is fresh while RPUtils.getDifference reports fewer days between its stored time
     * and now than the interval.
     */
    private boolean isEpisodeFresh(long previouslySeenDate, long defaultFreshnessInDays) {
        Date dateToCompare = new Date(previouslySeenDate);
        Date created = new Date(System.currentTimeMillis());

        long difference = RPUtils.getDifference(dateToCompare, created, TimeUnit.DAYS);

        return difference < defaultFreshnessInDays;
    }

    /**
     * Runs only when a handler exists, and sets the observable count on the main thread rather
     * than on the feed's callback thread.
     */
    private void setNumberOfEpisodesFromMainThread(final BearerIP bearerOfShow, final int totalEpisodesAvailable) {
        if (handler == null || bearerOfShow == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The stored count is one less than the feed's total.
                bearerOfShow.noOfEpisodes.set(totalEpisodesAvailable - 1);
            }
        });
    }

    public ObservableField<Boolean> newEpisodesAvailableFoFavouriteShows() {
        return newEpisodesAvailableFoFavouriteShows;
    }
}
