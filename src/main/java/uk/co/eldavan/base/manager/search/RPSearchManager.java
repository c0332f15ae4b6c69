package uk.co.eldavan.base.manager.search;

import android.databinding.ObservableArrayList;
import android.os.Handler;
import android.os.Looper;

import com.renvolia.framework.model.Settings;
import com.renvolia.framework.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.model.SearchJSONFeed;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.SuggestJSONFeed;
import uk.co.eldavan.base.model.SuggestionItem;

/**
 * Runs the app's searches: type-ahead suggestions (keywords, stations and shows) while the user
 * types, full searches of live stations and on-demand shows when a query is submitted, and the list
 * of recent searches, kept in settings. The lists it hands out are updated in place on the main
 * thread, and observers are told after each change that arrives from the network.
 */
public class RPSearchManager extends Observable implements Observer {

    private static RPSearchManager instance;

    private static final String SETTINGS_NAME = "RecentSearches";
    private static final String KEY_RECENT_SEARCHES = "recent_searches";
    private static final int MAX_RECENT_SEARCHES = 5;

    private RPMainApplication rpApp;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Settings settings;

    // Suggestions
    private final ObservableArrayList<String> keywordSuggestionItems = new ObservableArrayList<>();
    private final ObservableArrayList<Services.Service> searchStationSuggestions = new ObservableArrayList<>();
    private final ObservableArrayList<Services.Service> searchShowSuggestions = new ObservableArrayList<>();
    private SuggestJSONFeed suggestFeed;
    private String pendingSuggestionQuery;

    // Results
    private final ObservableArrayList<Services.Service> liveSearchResults = new ObservableArrayList<>();
    private final ObservableArrayList<Services.Service> odSearchResults = new ObservableArrayList<>();
    private SearchJSONFeed liveSearchFeed;
    private SearchJSONFeed odSearchFeed;
    private boolean liveSearchPending;
    private boolean odSearchPending;

    // Recent searches, newest first
    private final ObservableArrayList<String> recentSearches = new ObservableArrayList<>();

    private RPSearchManager(RPMainApplication rpApp) {
        this.rpApp = rpApp;
    }

    /**
     * rpApp is used only on the first call. Later arguments are ignored.
     */
    public static RPSearchManager getInstance(RPMainApplication rpApp) {
        if (instance == null) {
            instance = new RPSearchManager(rpApp);
        }
        return instance;
    }

    /**
     * Loads the recent searches saved by earlier runs.
     */
    public void init() {
        if (rpApp == null) {
            return;
        }
        settings = new Settings();
        settings.load(rpApp, SETTINGS_NAME);

        recentSearches.clear();
        String saved = settings.getString(KEY_RECENT_SEARCHES);
        if (saved == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                recentSearches.add(array.getString(i));
            }
        } catch (JSONException e) {
            Log.w("Recent searches unreadable: " + e.getMessage());
        }
    }

    public void cleanUp() {
        stopRunningSuggestionQuery();
        stopSearchFeeds();
    }

    // Suggestions

    public ObservableArrayList<String> getKeywordSuggestionItems() {
        return keywordSuggestionItems;
    }

    public ObservableArrayList<Services.Service> getSearchStationSuggestions() {
        return searchStationSuggestions;
    }

    public ObservableArrayList<Services.Service> getSearchShowSuggestions() {
        return searchShowSuggestions;
    }

    /**
     * Asks for suggestions for the query once delayMs has passed without another query, so each
     * keystroke does not send a request. Returns false, and asks nothing, for an empty query.
     */
    public boolean setSuggestionQuery(String query, long delayMs) {
        if (rpApp == null || query == null || query.trim().length() == 0) {
            return false;
        }
        stopRunningSuggestionQuery();
        pendingSuggestionQuery = query.trim();
        handler.postDelayed(suggestionTask, delayMs);
        return true;
    }

    private final Runnable suggestionTask = new Runnable() {
        @Override
        public void run() {
            if (rpApp == null || pendingSuggestionQuery == null) {
                return;
            }
            suggestFeed = SuggestJSONFeed.newInstance(rpApp);
            suggestFeed.setUrl(APIManager.getSuggestUrl(pendingSuggestionQuery));
            suggestFeed.addObserver(RPSearchManager.this);
            suggestFeed.startFeed();
        }
    };

    /**
     * Cancels a suggestion request that is waiting or in flight; its answer is dropped.
     */
    public void stopRunningSuggestionQuery() {
        handler.removeCallbacks(suggestionTask);
        pendingSuggestionQuery = null;
        if (suggestFeed != null) {
            suggestFeed.deleteObserver(this);
            suggestFeed.stopFeed();
            suggestFeed = null;
        }
    }

    public void clearSearchSuggestions() {
        keywordSuggestionItems.clear();
        searchStationSuggestions.clear();
        searchShowSuggestions.clear();
    }

    // Search

    public ObservableArrayList<Services.Service> getLiveSearchResults() {
        return liveSearchResults;
    }

    public ObservableArrayList<Services.Service> getODSearchResults() {
        return odSearchResults;
    }

    /**
     * Searches live stations and on-demand shows for the query and records it as a recent search.
     * rpId, the station playing, may be null. Observers are told once both answers are in.
     */
    public void searchForQuery(String query, String rpId) {
        if (rpApp == null || query == null || query.trim().length() == 0) {
            return;
        }
        query = query.trim();
        addRecentSearch(query);
        stopSearchFeeds();

        liveSearchPending = true;
        odSearchPending = true;

        liveSearchFeed = SearchJSONFeed.newInstance(rpApp);
        liveSearchFeed.setQueryLive(query, rpId);
        liveSearchFeed.addObserver(this);
        liveSearchFeed.startFeed();

        odSearchFeed = SearchJSONFeed.newInstance(rpApp);
        odSearchFeed.setQueryOD(query, rpId);
        odSearchFeed.addObserver(this);
        odSearchFeed.startFeed();
    }

    public void clearSearchResults() {
        liveSearchResults.clear();
        odSearchResults.clear();
    }

    private void stopSearchFeeds() {
        if (liveSearchFeed != null) {
            liveSearchFeed.deleteObserver(this);
            liveSearchFeed.stopFeed();
            liveSearchFeed = null;
        }
        if (odSearchFeed != null) {
            odSearchFeed.deleteObserver(this);
            odSearchFeed.stopFeed();
            odSearchFeed = null;
        }
    }

    // Recent searches

    public ObservableArrayList<String> getRecentSearches() {
        return recentSearches;
    }

    /**
     * Moves the query to the top, dropping the oldest past MAX_RECENT_SEARCHES. Repeats differing
     * only in case count as the same search.
     */
    private void addRecentSearch(String query) {
        for (int i = recentSearches.size() - 1; i >= 0; i--) {
            if (recentSearches.get(i).equalsIgnoreCase(query)) {
                recentSearches.remove(i);
            }
        }
        recentSearches.add(0, query);
        while (recentSearches.size() > MAX_RECENT_SEARCHES) {
            recentSearches.remove(recentSearches.size() - 1);
        }
        saveRecentSearches();
    }

    public void clearRecentSearches() {
        recentSearches.clear();
        saveRecentSearches();
    }

    private void saveRecentSearches() {
        if (settings == null) {
            return;
        }
        settings.set(KEY_RECENT_SEARCHES, new JSONArray(recentSearches).toString());
        settings.saveAsync();
    }

    // Feed answers, delivered on the feeds' threads

    @Override
    public void update(final Observable observable, final Object data) {
        final boolean failed = data instanceof Exception;

        if (observable == suggestFeed) {
            final SuggestJSONFeed feed = (SuggestJSONFeed) observable;
            feed.deleteObserver(this);
            feed.stopFeed();
            // A failed request leaves no suggestions, but observers are still told it is over.
            final List<String> keywords = failed ? new ArrayList<String>() : feed.getKeyWordsList();
            final List<Services.Service> stations = failed ? new ArrayList<Services.Service>() : getLiveServices(feed.getLiveList());
            final List<Services.Service> shows = failed ? new ArrayList<Services.Service>() : getODServices(feed.getOnDemandList());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A newer query or a stop since the request makes this answer stale.
                    if (observable != suggestFeed) {
                        return;
                    }
                    suggestFeed = null;
                    clearSearchSuggestions();
                    keywordSuggestionItems.addAll(keywords);
                    searchStationSuggestions.addAll(stations);
                    searchShowSuggestions.addAll(shows);
                    setChanged();
                    notifyObservers(keywordSuggestionItems);
                }
            });
        } else if (observable == liveSearchFeed || observable == odSearchFeed) {
            final SearchJSONFeed feed = (SearchJSONFeed) observable;
            feed.deleteObserver(this);
            feed.stopFeed();
            final Services.Service[] items = failed ? null : feed.getItems();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (observable == liveSearchFeed) {
                        liveSearchPending = false;
                        liveSearchResults.clear();
                        addAll(liveSearchResults, items);
                    } else if (observable == odSearchFeed) {
                        odSearchPending = false;
                        odSearchResults.clear();
                        addAll(odSearchResults, items);
                    } else {
                        return;
                    }
                    if (!liveSearchPending && !odSearchPending) {
                        setChanged();
                        notifyObservers(liveSearchResults);
                    }
                }
            });
        }
    }

    private static void addAll(ObservableArrayList<Services.Service> list, Services.Service[] items) {
        if (items == null) {
            return;
        }
        for (Services.Service item : items) {
            if (item != null && !list.contains(item)) {
                list.add(item);
            }
        }
    }

    /**
     * Live suggestions known to the app, in feed order.
     */
    private List<Services.Service> getLiveServices(List<SuggestionItem> suggestions) {
        List<Services.Service> services = new ArrayList<>();
        for (SuggestionItem suggestion : suggestions) {
            Services.Service service = Services.getInstance().getLiveServiceById(suggestion.id);
            if (service != null && !services.contains(service)) {
                services.add(service);
            }
        }
        return services;
    }

    /**
     * On-demand suggestions known to the app, in feed order.
     */
    private List<Services.Service> getODServices(List<SuggestionItem> suggestions) {
        List<Services.Service> services = new ArrayList<>();
        for (SuggestionItem suggestion : suggestions) {
            Services.Service service = Services.getODServiceForBearer(suggestion);
            if (service != null && !services.contains(service)) {
                services.add(service);
            }
        }
        return services;
    }
}
