/*
 * Caches catchup results for on-demand categories. startCategoryOnDemandFeed starts a feed for one
 * category and registers this manager to observe it. When the feed reports, update fills two maps
 * keyed by category name: one of services built from the feed's items and one of A–Z index keys.
 * It then passes the feed, or the exception, on to this manager's own observers. The getters read
 * those maps.
 */
package uk.co.eldavan.base.manager.odcategories;

import android.databinding.ObservableArrayList;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.model.BearerIP;
import uk.co.eldavan.base.model.CategoryOnDemandFeed;
import uk.co.eldavan.base.model.RadioPlayerItem;
import uk.co.eldavan.base.model.Services;

/**
 * Radioplayer On Demand Categories Manager for managing OD categories cache.
 */
public class RPODCategoriesManager extends Observable implements Observer {

    // The number of services we're interested in for the catchup view
    private static final int CATCHUP_PAGE_SIZE = 500;

    protected RPODCategoriesManager(RPMainApplication rpApp) {
        this.rpApp = rpApp;
        if (rpApp != null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    private RPMainApplication rpApp;

    private static RPODCategoriesManager instance;

    public HashMap<String, ObservableArrayList<Services.Service>> categoryODMap = new HashMap<>();
    public HashMap<String, ObservableArrayList<String>> categoryAZMap = new HashMap<>();

    /**
     * The rpApp argument matters only on the first call; later calls return the existing instance
     * whatever is passed.
     */
    public static RPODCategoriesManager getInstance(RPMainApplication rpApp) {
        if (instance == null) {
            instance = new RPODCategoriesManager(rpApp);
        }
        return instance;
    }

    private Handler handler;

    /**
     * Start a catchup call for a category name.
     *
     * @param category as a String
     */
    public void startCategoryOnDemandFeed(String category) {
        CategoryOnDemandFeed odCatFeed = CategoryOnDemandFeed.newInstance(rpApp);
        // The category name is resolved to an index and then to an href; 0 and CATCHUP_PAGE_SIZE
        // are passed alongside that path to build the catchup URL.
        String path = rpApp.getCategoryHref(rpApp.getCategoryIdx(category));
        odCatFeed.setUrl(APIManager.getCatchupCategoryUrl(path, 0, CATCHUP_PAGE_SIZE));
        odCatFeed.setCategory(category);
        // Registering before startFeed lets update receive the feed's notification.
        odCatFeed.addObserver(this);
        odCatFeed.startFeed();
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof CategoryOnDemandFeed) {
            // On an exception both maps keep their previous entries for the category, and
            // observers receive the exception instead of the feed.
            if (!(o instanceof Exception)) {
                CategoryOnDemandFeed feed = (CategoryOnDemandFeed) observable;
                String category = feed.getCategory();
                applyCategoryItems(category, feed.getItems());
                applyCategoryAZ(category, feed.getItems());

                // java.util.Observable ignores notifyObservers unless setChanged was called first.
                setChanged();
                notifyObservers(observable);
            } else {
                setChanged();
                notifyObservers(o);
            }
        }
    }

    /**
     * Method to populate the categoryAZMap
     */
    private synchronized void applyCategoryAZ(String category, RadioPlayerItem[] odItems) {
        if (category == null || odItems == null) {
            return;
        }
        try {
            ObservableArrayList<String> az = new ObservableArrayList<>();

            // Add entries from the array, traversing items in reverse order
            for (int c = odItems.length - 1; c >= 0; c--) {
                // Add key to the list
                if (odItems[c] != null) {
                    // Each key comes from alphanumericKey's first character, falling back to
                    // name's, then to "#"; the result is upper-cased.
                    String key = "#";
                    if (odItems[c].alphanumericKey != null && !odItems[c].alphanumericKey.isEmpty()) {
                        key = odItems[c].alphanumericKey.substring(0, 1).toUpperCase();
                    } else if (odItems[c].name != null && !odItems[c].name.isEmpty()) {
                        key = odItems[c].name.substring(0, 1).toUpperCase();
                    }

                    // Any non-letter start, such as a digit or punctuation, is grouped under "#".
                    if (!Character.isLetter(key.charAt(0))) {
                        key = "#";
                    }

                    if (!az.contains(key)) {
                        az.add(key);
                    }
                }
            }
            // Scanning backwards and then reversing places each key by its last occurrence; for
            // items B, A, B the scan gives [B, A] and the reverse gives [A, B].
            Collections.reverse(az);
            categoryAZMap.put(category, az);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Method to populate the categoryODMap
     */
    private synchronized void applyCategoryItems(String category, BearerIP[] odItems) {
        // The category's previous service list is replaced, not merged.
        ObservableArrayList<Services.Service> odListItems = Services.getODServicesForBearers(odItems);
        categoryODMap.put(category, odListItems);
    }


    public void cleanUp() {
    }

    /**
     * Get the ObservableArrayList of Services return from CategoryODMap
     */
    public synchronized ObservableArrayList<Services.Service> getServicesForCategory(String category) {
        // Returns null until a feed for this category has reported successfully.
        return categoryODMap.get(category);
    }

    /**
     * Get the ObservableArrayList of AZ return from CategoryAZMap
     */
    public synchronized ObservableArrayList<String> getAZListForCategory(String category) {
        return categoryAZMap.get(category);
    }
}
