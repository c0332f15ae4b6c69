package uk.co.eldavan.base.manager.onair;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.OnAirItem;
import uk.co.eldavan.base.model.OnAirJSONFeed;
import uk.co.eldavan.base.model.Services;

/**
 * Class managing OnAir details.
 */

public class RPOnAirManager extends Observable implements Observer {

    /**
     * Now playing key
     */
    public static final String KEY_NOW_PLAYING = "now_playing";

    /**
     * On air key
     */
    public static final String KEY_ON_AIR = "on_air";

    /**
     * Singleton instance
     */
    private static RPOnAirManager instance;

    /**
     * Array list holding the currently playing service.
     */
    private ObservableArrayList<Services.Service> nowPlaying = new ObservableArrayList<>();

    /**
     * Member for the main Application context.
     */
    private final RPMainApplication rpApp;
    /**
     * Service on air items
     */
    private Map<Services.Service, OnAirItem[]> serviceOnAirItemMap;

    /**
     * The current service observable
     */
    private final ObservableField<Services.Service> currentServiceObserver;
    /**
     * Member of the on air feed
     */
    private OnAirJSONFeed onAirFeed;

    /**
     * Member of the handler for UI thread
     */
    private Handler handler;

    /**
     * on property changed callback listener
     */
    private android.databinding.Observable.OnPropertyChangedCallback onCurrentServiceChange = new android.databinding.Observable.OnPropertyChangedCallback() {
        // Keeps nowPlaying at exactly one element, the current service, even when that service is
        // null.
        @Override
        public void onPropertyChanged(android.databinding.Observable observable, int i) {
            if (nowPlaying == null) {
                return;
            }

            nowPlaying.clear();
            nowPlaying.add(currentServiceObserver.get());
        }
    };

    /**
     * Creating the RPOnAirManager
     */
    private RPOnAirManager(RPMainApplication rpApp) {
        // rpApp is dereferenced here, so the first getInstance call must pass a non-null
        // application.
        this.rpApp = rpApp;
        this.handler = new Handler(Looper.getMainLooper());
        currentServiceObserver = rpApp.getCurrentServiceObserver();
    }

    /**
     * Method to return an instance of this class
     */
    public static RPOnAirManager getInstance(RPMainApplication rpApp) {
        // This is a lazy singleton without synchronization. Only the rpApp from the first call is
        // kept.
        if (instance == null) {
            instance = new RPOnAirManager(rpApp);
        }
        return instance;
    }

    /**
     * Method called to create the on air feed and observe the current service.
     */
    public void init() {
        // Until this runs, onAirFeed is null: getters return null or empty results, and the
        // station-id setters do nothing.
        initOnAirFeed(rpApp);
        if (currentServiceObserver != null) {
            currentServiceObserver.addOnPropertyChangedCallback(onCurrentServiceChange);
        }
    }

    /**
     * Create the OnAirJSONFeed and observe it for updates.
     *
     * @param rpApp Wrapper object for referencing Main Application context.
     */
    private void initOnAirFeed(RPMainApplication rpApp) {
        if (rpApp == null) {
            return;
        }

        onAirFeed = OnAirJSONFeed.newInstance(rpApp);
        onAirFeed.addObserver(this);
    }

    /**
     * Method to fetch the OnAir images URLs for a service.
     *
     * @param service
     * @return map of image URLs keyed by KEY_NOW_PLAYING and KEY_ON_AIR
     */
    public Map<String, String> getNowPlayingImgUrls(Services.Service service) {
        Map<String, OnAirItem[]> onAirItemHashMap = getOnAirItems();

        // Never returns null. A key is present only when the matching item has an image URL.
        Map<String, String> nowPlayingImgUrlMap = new HashMap<>();
        if (service != null && service.getLiveServiceId() != null && onAirItemHashMap != null) {
            OnAirItem onAir = OnAirJSONFeed.getOnAirNow(onAirItemHashMap.get(service.getLiveServiceId()));
            OnAirItem nowPlaying = OnAirJSONFeed.getNowPlaying(onAirItemHashMap.get(service.getLiveServiceId()));

            if (nowPlaying != null && (nowPlaying.imageUrl != null)) {
                nowPlayingImgUrlMap.put(RPOnAirManager.KEY_NOW_PLAYING, nowPlaying.imageUrl);
            }
            if (onAir != null && onAir.imageUrl != null) {
                nowPlayingImgUrlMap.put(RPOnAirManager.KEY_ON_AIR, onAir.imageUrl);
            }
        }

        return nowPlayingImgUrlMap;
    }

    /**
     * Method to fetch the OnAir text for a service.
     *
     * @param serviceDescription
     * @return String of now playing text
     */
    public String getNowPlayingText(Services.Service service, String serviceDescription) {
        if (service == null) {
            return "";
        }

        if (serviceDescription == null) {
            serviceDescription = "";
        }

        RPOnAirManager onAirmanager = getInstance(rpApp);

        Map<String, OnAirItem[]> onAirItemHashMap = onAirmanager.getOnAirItems();
        if (onAirItemHashMap == null || onAirItemHashMap.size() == 0) {
            return serviceDescription;
        }

        // The feed's map is a ConcurrentHashMap, which rejects null keys, so a null id would throw
        // on get().
        if (service.getLiveServiceId() == null) {
            return serviceDescription;
        }

        OnAirItem onAir = OnAirJSONFeed.getOnAirNow(onAirItemHashMap.get(service.getLiveServiceId()));
        OnAirItem nowPlaying = OnAirJSONFeed.getNowPlaying(onAirItemHashMap.get(service.getLiveServiceId()));

        String text = serviceDescription;

        // Precedence is a track with both name and artist ("name <by_text> artist"), then the
        // on-air programme name, then the description. A null programme name makes the result
        // null.
        if (onAir != null) {
            text = onAir.name;
        }

        if (nowPlaying != null) {
            if ((nowPlaying.name != null) && (nowPlaying.artist != null)) {
                text = nowPlaying.name + " " + rpApp.getResources().getString(R.string.by_text) + " " + nowPlaying.artist;
            } else if (onAir != null) {
                text = onAir.name;
            }
        }

        return text;
    }

    /**
     * Method for returning the items from OnAir
     */
    private OnAirItem[] getOnAirItemsForId(String liveServiceId) {
        if (onAirFeed == null || liveServiceId == null) {
            return null;
        }

        // The feed map is read raw, and each value is cast to OnAirItem[].
        ConcurrentHashMap onAirItems = onAirFeed.getItems();
        if (onAirItems == null) {
            return null;
        }

        return (OnAirItem[]) onAirItems.get(liveServiceId);
    }

    /**
     * Get the on air item for the given live service id.
     *
     * @return OnAirItem instance or null
     */
    public OnAirItem getOnAirNow(String liveServiceId) {
        return OnAirJSONFeed.getOnAirNow(getOnAirItemsForId(liveServiceId));
    }

    /**
     * Get the now playing item for the given live service id.
     *
     * @return OnAirItem instance or null
     */
    public OnAirItem getNowPlaying(String liveServiceId) {
        return OnAirJSONFeed.getNowPlaying(getOnAirItemsForId(liveServiceId));
    }

    /**
     * Method to get the current on air items
     */
    public ConcurrentHashMap<String, OnAirItem[]> getOnAirItems() {
        if (onAirFeed == null) {
            return null;
        }

        return onAirFeed.getItems();
    }

    /**
     * Ids set before init are dropped, not queued.
     */
    public void setCurrentStationId(String currentStationId) {
        if (onAirFeed == null) {
            return;
        }

        onAirFeed.setCurrentStationId(currentStationId);
    }

    public void setRecommendedStationIds(List<String> recommended) {
        if (onAirFeed == null) {
            return;
        }

        onAirFeed.setRecommendedStationIds(recommended);
    }

    public void setTrendingStationIds(List<String> trending) {
        if (onAirFeed == null) {
            return;
        }
        onAirFeed.setTrendingStationIds(trending);
    }

    public void setRecentsStationIds(List<String> recentsStationIds) {
        if (onAirFeed == null) {
            return;
        }
        onAirFeed.setRecentsStationIds(recentsStationIds);
    }

    public void setFavouritesStationIds(List<String> favourites) {
        if (onAirFeed == null) {
            return;
        }
        onAirFeed.setFavouritesStationIds(favourites);
    }

    /**
     * Method to clear the resources.
     */
    public void cleanUp() {
        if (onAirFeed == null) {
            return;
        }

        // The observer is removed first, so stopping the feed sends no more updates to this
        // manager.
        onAirFeed.deleteObserver(this);
        onAirFeed.stopFeed();
        onAirFeed.cancelUpdateTimer();

        if (currentServiceObserver != null) {
            currentServiceObserver.removeOnPropertyChangedCallback(onCurrentServiceChange);
        }
    }

    @Override
    public void update(Observable observable, Object dataChanged) {
        // Feed errors are not forwarded; observers and the cached map keep the last good data.
        if (dataChanged instanceof Exception) {
            return;
        }

        if (onAirFeed != null) {
            // Reads the feed's current items, not the value passed with the notification.
            populateServiceOnAir(onAirFeed.getItems());

            setChanged();
            // Observers receive the map keyed by Service, not by id.
            notifyObservers(getServiceOnAirItemMap());
        }
    }

    /**
     * Method to populate the service On Air items map from the map received from the OnAirJSONFeed.
     *
     * @param items
     */
    private void populateServiceOnAir(Map<String, OnAirItem[]> items) {
        if (items == null) {
            return;
        }

        // A new map is built and then swapped in whole, so readers never see a half-filled map.
        Map<Services.Service, OnAirItem[]> serviceItemMap = new ConcurrentHashMap<>();
        // build up map of services to items
        for (Map.Entry<String, OnAirItem[]> entry : items.entrySet()) {
            if (entry == null) {
                continue;
            }

            String serviceId = entry.getKey();

            // Ids with no matching live service are skipped and do not appear in the result.
            Services.Service service = Services.getInstance().getLiveServiceById(serviceId);
            if (service == null) {
                continue;
            }

            // This text is computed from the feed's current items, which are fetched again for
            // each entry.
            String nowPlaying = getNowPlayingText(service, service.getServiceDescription());
            updateServiceNowPlayingOnMainLooper(service, nowPlaying);

            OnAirItem[] onAirItems = entry.getValue();
            serviceItemMap.put(service, onAirItems);
        }
        setServiceOnAirItemMap(serviceItemMap);
    }

    /**
     * Method to update the now playing text of a service on the main looper.
     * @param service
     * @param nowPlaying
     */
    private void updateServiceNowPlayingOnMainLooper(final Services.Service service, final String nowPlaying) {
        if (handler == null) {
            return;
        }
        // setNowPlaying runs on the main looper, whatever thread delivered the update.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(service == null){
                    return;
                }
                service.setNowPlaying(nowPlaying);
            }
        });
    }

    /**
     * Method to access the now playing observablity.
     */
    public ObservableArrayList<Services.Service> getNowPlayingService() {
        return nowPlaying;
    }


    /**
     * Set the service on air item map
     *
     * @param serviceOnAirItemMap
     */
    private synchronized void setServiceOnAirItemMap(Map<Services.Service, OnAirItem[]> serviceOnAirItemMap) {
        // Synchronized with the getter so the new map reference is published across threads.
        this.serviceOnAirItemMap = serviceOnAirItemMap;
    }

    /**
     * Get the service on air item map
     *
     * @return the serviceOnAirItemMap
     */
    private synchronized Map<Services.Service, OnAirItem[]> getServiceOnAirItemMap() {
        return this.serviceOnAirItemMap;
    }

}
