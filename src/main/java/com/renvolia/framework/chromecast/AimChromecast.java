package com.renvolia.framework.chromecast;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaItemMetadata;
import android.support.v7.media.MediaItemStatus;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.support.v7.media.MediaSessionStatus;
import android.support.v7.media.RemotePlaybackClient;

import com.renvolia.framework.controller.MainApplication;
import com.renvolia.framework.notification.AimPlayerNotification;
import com.renvolia.framework.player.AudioEvent;
import com.renvolia.framework.player.AudioEventListener;
import com.renvolia.framework.player.AudioService;
import com.renvolia.framework.player.OnDemandService;
import com.renvolia.framework.player.StreamingApplication.PlayerState;
import com.renvolia.framework.utils.Log;
import com.renvolia.framework.utils.MediaSessionHandler;

import org.json.JSONObject;

import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Chromecast link. Cast receivers are found through the support MediaRouter with the Cast
 * category, so one shows up only where a route provider publishes it. While a receiver is selected
 * it plays what the application starts (StreamingApplication hands its start, stop and pause
 * requests here), through the route's remote-playback control requests: what the phone was playing
 * moves to the receiver, and back to the phone when the receiver is unselected. The receiver's
 * status comes back as AudioEvents for the listeners registered here, and shows in the
 * notification built from the builder set here. Observers get a ConnectionState on every change.
 */
public class AimChromecast extends Observable {

    public enum ConnectionState {
        NO_CAST_DEVICES_PRESENT,
        CAST_DEVICES_PRESENT,
        CONNECTED,
        DISCONNECTED
    }

    private static final String CAST_CATEGORY = "com.google.android.gms.cast.CATEGORY_CAST";
    /**
     * Extra of the play request: the application's customChromecastData, as JSON text.
     */
    public static final String EXTRA_CUSTOM_DATA = "com.google.android.gms.cast.EXTRA_CUSTOM_DATA";
    private static final int NOTIFICATION_ID = 1;
    private static final long PROGRESS_INTERVAL_MS = 1000;
    /**
     * Player states by MediaItemStatus playback state (PENDING to ERROR).
     */
    private static final PlayerState[] STATES = {PlayerState.BUFFERING, PlayerState.PLAYING, PlayerState.PAUSED,
            PlayerState.BUFFERING, PlayerState.COMPLETE, PlayerState.STOPPED, PlayerState.STOPPED, PlayerState.ERROR};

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

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RemotePlaybackClient client;
    private AimPlayerNotification notify;
    private boolean stoppedFromNotification;

    // What the receiver plays, and its last status
    private String itemId;
    private String title;
    private String description;
    private Bitmap image;
    private boolean onDemand;
    private PlayerState state = PlayerState.IDLE;
    private long position;
    private long duration;
    private long timestamp;

    private final RemotePlaybackClient.ItemActionCallback itemCallback = new RemotePlaybackClient.ItemActionCallback() {
        @Override
        public void onResult(Bundle data, String sessionId, MediaSessionStatus sessionStatus, String itemId, MediaItemStatus itemStatus) {
            AimChromecast.this.itemId = itemId;
            onItemStatus(itemStatus);
        }

        @Override
        public void onError(String error, int code, Bundle data) {
            Log.w("Cast request failed : " + error);
            setState(PlayerState.ERROR);
        }
    };

    private final RemotePlaybackClient.SessionActionCallback sessionCallback = new RemotePlaybackClient.SessionActionCallback() {
    };

    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            if (onDemandListener != null && duration > 0)
                onDemandListener.setProgressPercent((int) (getPosition() * 100 / duration));
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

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
            // What the phone plays moves to the receiver
            MainApplication app = MainApplication.getInstance();
            boolean live = app.isPlaying();
            boolean onDemand = app.isOnDemandPlaying();
            int position = (int) app.getOnDemandPosition();
            app.stopStreaming();
            app.stopOnDemand();

            selectedRoute = route;
            client = new RemotePlaybackClient(app, route);
            client.setStatusCallback(new RemotePlaybackClient.StatusCallback() {
                @Override
                public void onItemStatusChanged(Bundle data, String sessionId, MediaSessionStatus sessionStatus, String itemId, MediaItemStatus itemStatus) {
                    if (itemId.equals(AimChromecast.this.itemId))
                        onItemStatus(itemStatus);
                }
            });
            notifyState(ConnectionState.CONNECTED);

            if (live)
                app.startStreaming();
            else if (onDemand)
                app.startOnDemand(position);
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
            if (route != selectedRoute)
                return;

            // What the receiver played goes on on the phone; the receiver stops itself
            boolean resume = state == PlayerState.BUFFERING || state == PlayerState.PLAYING;
            int position = (int) getPosition();
            client.release();
            client = null;
            itemId = null;
            stoppedFromNotification = false;
            selectedRoute = null;
            setState(PlayerState.STOPPED);
            updateNotification();
            notifyState(ConnectionState.DISCONNECTED);

            MainApplication app = MainApplication.getInstance();
            if (resume && onDemand)
                app.startOnDemand(position);
            else if (resume)
                app.startStreaming();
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
     * Whether a receiver plays (or connects to) the live stream.
     */
    public boolean isLivePlaying() {
        return isConnected() && !onDemand && (state == PlayerState.BUFFERING || state == PlayerState.PLAYING);
    }

    /**
     * State of the live stream the receiver plays; null when it plays none.
     */
    public PlayerState getLiveState() {
        return isConnected() && !onDemand && itemId != null ? state : null;
    }

    /**
     * State of the on-demand item the receiver plays; null when it plays none.
     */
    public PlayerState getOnDemandState() {
        return isConnected() && onDemand && itemId != null ? state : null;
    }

    /**
     * Hands the stream to the receiver, from position (ms). Asked by the application while
     * connected.
     */
    public void play(String url, String mimeType, String title, String description, String imageUrl, boolean onDemand, long position) {
        this.title = title;
        this.description = description;
        this.onDemand = onDemand;
        stoppedFromNotification = false;

        Bundle metadata = new Bundle();
        metadata.putString(MediaItemMetadata.KEY_TITLE, title);
        metadata.putString(MediaItemMetadata.KEY_ARTIST, description);
        metadata.putString(MediaItemMetadata.KEY_ARTWORK_URI, imageUrl);
        Bundle extras = new Bundle();
        JSONObject customData = MainApplication.getInstance().customChromecastData;
        extras.putString(EXTRA_CUSTOM_DATA, customData == null ? null : customData.toString());
        client.play(Uri.parse(url), mimeType, metadata, position, extras, itemCallback);
    }

    /**
     * Stops the receiver's item; the phone stays silent.
     */
    public void stop() {
        if (client == null || itemId == null)
            return;

        itemId = null;
        client.stop(null, sessionCallback);
        setState(PlayerState.STOPPED);
    }

    /**
     * Moves the receiver's item to position (ms).
     */
    public void seekTo(long position) {
        if (client != null && itemId != null)
            client.seek(itemId, position, null, itemCallback);
    }

    /**
     * Skips by offset (ms) within an item of known duration, as the phone's services do.
     */
    public void seekBy(int offset) {
        if (duration > 0)
            seekTo(Math.max(0, Math.min(duration, getPosition() + offset)));
    }

    /**
     * Pauses or resumes the receiver's on-demand item.
     */
    public void pauseResume() {
        if (client == null || itemId == null)
            return;

        if (state == PlayerState.PLAYING)
            client.pause(null, sessionCallback);
        else if (state == PlayerState.PAUSED)
            client.resume(null, sessionCallback);
    }

    /**
     * A notification button ("PLAY", "STOP", ...; see AudioService), pressed while the receiver
     * plays: true when it was for the receiver.
     */
    public boolean onNotificationAction(String action) {
        if (!isConnected())
            return false;

        MainApplication app = MainApplication.getInstance();
        if (action.equals("PLAY") && !onDemand) {
            app.startStreaming();
        } else if (action.equals("PLAY") || action.equals("PAUSE_ONDEMAND")) {
            pauseResume();
        } else if (action.equals("FORWARD")) {
            app.forward();
        } else if (action.equals("REWIND")) {
            app.rewind();
        } else if (action.equals("STOP") || action.equals("ACTION_CLOSE")) {
            // Stopped from its own stop button, the notification stays, offering play
            stop();
            stoppedFromNotification = action.equals("STOP");
            updateNotification();
        } else {
            return false;
        }
        return true;
    }

    private void onItemStatus(MediaItemStatus status) {
        position = status.getContentPosition();
        duration = status.getContentDuration();
        timestamp = status.getTimestamp();
        setState(STATES[status.getPlaybackState()]);
    }

    /**
     * Milliseconds into the item, running on from the last status while it plays.
     */
    public long getPosition() {
        return state == PlayerState.PLAYING ? position + SystemClock.elapsedRealtime() - timestamp : position;
    }

    /**
     * Milliseconds, as the receiver last reported; -1 when unknown.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Tells the listeners, the on-demand listener and the remote control, and brings the
     * notification up to date.
     */
    private void setState(PlayerState newState) {
        if (newState == state)
            return;

        state = newState;
        AudioEvent event = new AudioEvent(state, onDemand ? AudioEvent.AudioType.ON_DEMAND : AudioEvent.AudioType.LIVE, null);
        for (AudioEventListener listener : audioEventListeners)
            listener.audioEventReceived(event);

        MediaSessionHandler.getInstance(MainApplication.getInstance()).setPlaybackState(state, onDemand, getPosition());
        handler.removeCallbacks(progressUpdate);
        if (onDemand && onDemandListener != null) {
            onDemandListener.setState(state);
            if (state == PlayerState.PLAYING)
                handler.postDelayed(progressUpdate, PROGRESS_INTERVAL_MS);
        }
        updateNotification();
    }

    /**
     * Shows the notification while the receiver connects, plays or is paused, or was stopped from
     * the notification; otherwise takes it down. It is built on first use from the builder set
     * here, for the audio service of the kind of audio the receiver plays.
     */
    public void updateNotification() {
        boolean playing = state == PlayerState.BUFFERING || state == PlayerState.PLAYING;
        if (!isConnected() || !(playing || state == PlayerState.PAUSED || stoppedFromNotification)) {
            if (notify != null)
                notify.remove();
            return;
        }

        MainApplication app = MainApplication.getInstance();
        AudioService.AudioBinder binder = onDemand ? app.onDemandServiceBinder : app.streamingServiceBinder;
        if (notify == null || notify.onDemand != onDemand) {
            if (notificationBuilder == null || binder == null)
                return;
            if (notify != null)
                notify.remove();

            notificationBuilder.service = binder.getService();
            notificationBuilder.line1 = title;
            notificationBuilder.line2 = description;
            notificationBuilder.tickerText = title;
            notify = notificationBuilder.build(binder.getService(), app.introActivityClass);
            notify.onDemand = onDemand;
        }
        notify.show(NOTIFICATION_ID, notificationBuilder.smallIconResourceId, image, title, title, description,
                playing, state == PlayerState.PAUSED, playing);
    }

    /**
     * What the application gives the notification of the kind of audio given (on demand or live),
     * as for the phone's services: taken while the receiver plays that kind.
     */
    public void setNotificationContent(boolean onDemand, Bitmap image, String line1, String line2) {
        if (!isConnected() || onDemand != this.onDemand)
            return;

        this.image = image;
        title = line1;
        description = line2;
        updateNotification();
    }

    /**
     * The notification of cast playback, built from the builder set here; null before the
     * receiver first played.
     */
    public AimPlayerNotification getNotification() {
        return notify;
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
