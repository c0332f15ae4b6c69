package com.renvolia.framework.chromecast;

import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;

import com.renvolia.framework.controller.MainApplication;
import com.renvolia.framework.notification.AimPlayerNotification;
import com.renvolia.framework.player.AudioEventListener;
import com.renvolia.framework.player.OnDemandService;
import com.renvolia.framework.utils.Log;

import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Chromecast link. Cast receivers are found through the support MediaRouter with the Cast
 * category, so one shows up only where a route provider publishes it. The Cast SDK that would
 * stream to a receiver is not part of this build: a selected receiver counts as connected, but
 * audio keeps playing on the phone, so no cast playback, events or notification come from it.
 * Observers get a ConnectionState on every change.
 */
public class AimChromecast extends Observable {

    public enum ConnectionState {
        NO_CAST_DEVICES_PRESENT,
        CAST_DEVICES_PRESENT,
        CONNECTED,
        DISCONNECTED
    }

    private static final String CAST_CATEGORY = "com.google.android.gms.cast.CATEGORY_CAST";

    private static AimChromecast instance;

    private final MediaRouteSelector routeSelector = new MediaRouteSelector.Builder()
            .addControlCategory(CAST_CATEGORY)
            .build();
    private MediaRouter mediaRouter;
    private boolean routeAvailable;
    private MediaRouter.RouteInfo selectedRoute;

    private final List<AudioEventListener> audioEventListeners = new CopyOnWriteArrayList<>();
    private AimPlayerNotification.Builder notificationBuilder;
    private OnDemandService.OnDemandServiceListener onDemandListener;

    private final MediaRouter.Callback routerCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            updateRouteAvailability();
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
            updateRouteAvailability();
        }

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            if (!route.matchesSelector(routeSelector))
                return;

            Log.d("Cast receiver selected : " + route.getName());
            selectedRoute = route;
            notifyState(ConnectionState.CONNECTED);
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
            if (route != selectedRoute)
                return;

            selectedRoute = null;
            notifyState(ConnectionState.DISCONNECTED);
        }
    };

    public static synchronized AimChromecast getInstance() {
        if (instance == null)
            instance = new AimChromecast();
        return instance;
    }

    private AimChromecast() {
    }

    /**
     * The router is made on first use, on the main thread (MediaRouter's rule).
     */
    private MediaRouter getMediaRouter() {
        if (mediaRouter == null)
            mediaRouter = MediaRouter.getInstance(MainApplication.getInstance());
        return mediaRouter;
    }

    /**
     * Starts looking for receivers; observers hear whether any are present.
     */
    public void startCastDiscovery() {
        getMediaRouter().addCallback(routeSelector, routerCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
        updateRouteAvailability();
    }

    private void updateRouteAvailability() {
        routeAvailable = getMediaRouter().isRouteAvailable(routeSelector, MediaRouter.AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE);
        if (selectedRoute == null)
            notifyState(routeAvailable ? ConnectionState.CAST_DEVICES_PRESENT : ConnectionState.NO_CAST_DEVICES_PRESENT);
    }

    private void notifyState(ConnectionState state) {
        setChanged();
        notifyObservers(state);
    }

    /**
     * The button lists the receivers found.
     */
    public void addMediaRouterButton(MediaRouteButton button) {
        button.setRouteSelector(routeSelector);
    }

    public boolean isRouteAvailable() {
        return routeAvailable;
    }

    public boolean isConnected() {
        return selectedRoute != null;
    }

    /**
     * Null when not connected.
     */
    public String getSelectedRouteName() {
        return selectedRoute == null ? null : selectedRoute.getName();
    }

    public void disconnect() {
        if (selectedRoute != null)
            getMediaRouter().unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
    }

    /**
     * Whether a receiver plays the live stream; never, without the Cast SDK.
     */
    public boolean isLivePlaying() {
        return false;
    }

    /**
     * The notification of cast playback, built from the builder set here; none without cast
     * playback.
     */
    public AimPlayerNotification getNotification() {
        return null;
    }

    public void setNotificationBuilder(AimPlayerNotification.Builder builder) {
        notificationBuilder = builder;
    }

    public void setOnDemandListener(OnDemandService.OnDemandServiceListener listener) {
        onDemandListener = listener;
    }

    /**
     * Listeners of the events of cast playback. A listener already registered is not added twice.
     */
    public void addAudioEventListener(AudioEventListener listener) {
        if (!audioEventListeners.contains(listener))
            audioEventListeners.add(listener);
    }

    public void removeAudioEventListener(AudioEventListener listener) {
        audioEventListeners.remove(listener);
    }
}
