/*
 * Links the phone's playback state to a paired wearable over the Wearable data layer. init
 * connects AimAndroidWear, registers for the wearable's messages, observes the player, and follows
 * the current service along with that service's now playing text. handleWearableMessage dispatches
 * each incoming path, compared case-insensitively, and answers with data items or messages.
 * Changes to the service, the now playing text or the player state are pushed as station data,
 * notifications and state messages. Only one instance exists through getInstance. init works only
 * while aimAndroidWear is null, so cleanUp must run before it can initialise again.
 */
package uk.co.eldavan.base.manager.androidwear;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.renvolia.framework.player.StreamingApplication;
import com.renvolia.framework.utils.Log;
import com.renvolia.utilsandroidwear.AimAndroidWear;
import com.renvolia.utilsandroidwear.async.SendMessageAsyncTask;
import com.renvolia.utilsandroidwear.receiver.AimAndroidWearBroadcastReceiver;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Observer;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.onair.RPOnAirManager;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.model.BearerIP;
import uk.co.eldavan.base.model.OnAirItem;
import uk.co.eldavan.base.model.Services;

/**
 * Phone side of the Android Wear app. Answers what the wearable asks (current station, player
 * state, now playing, favourite and recommended stations, play, stop, favourite, volume) from the
 * app's own state, and tells the wearable when the station, its now playing text or the player
 * state change. Also tracks whether a wearable is connected and whether its app is running, for the
 * devices list.
 */
public class RPAndroidWearManager implements Observer {

    // Messages from the wearable

    private static final String WEARABLE_START = "/wearable_start";
    /**
     * WEARABLE_FINISH is the only incoming path that marks the wearable app as not running. Every
     * other path, including unknown ones, marks it as running.
     */
    private static final String WEARABLE_FINISH = "/wearable_finish";
    private static final String GET_CURRENT_STATION = "/get_current_station";
    private static final String GET_PLAYER_STATE = "/get_player_state";
    private static final String GET_NOW_PLAYING_DATA = "/get_now_playing_data";
    private static final String GET_FAVOURITES_STATION = "/get_favourites_station";
    private static final String GET_RECOMMENDED_STATION_LIST = "/get_recommended_station_list";
    private static final String PLAY_NEW_STATION = "/play_new_station";
    private static final String PLAY_MEDIA = "/play_media";
    private static final String PAUSE_MEDIA = "/pause_media";
    private static final String ADD_REMOVE_FAVOURITES = "/add_remove_favourites";
    private static final String INCREMENT_AUDIO = "/increment_audio";
    private static final String DECREMENT_AUDIO = "/decrement_audio";

    // Messages and data to the wearable

    private static final String APPLICATION_READY_MESSAGE = "/application_ready_message";
    /**
     * Only playing and buffering have their own messages. Every other state that maps to a message
     * is sent as MEDIA_PAUSE.
     */
    private static final String MEDIA_PLAYING = "/media_playing";
    private static final String MEDIA_PAUSE = "/media_pause";
    private static final String MEDIA_BUFFERING = "/media_buffering";
    /**
     * One data path carries the current station, both station lists and the now playing data.
     * KEY_ORIGINAL_MESSAGE tells the wearable which request an item answers.
     */
    private static final String STATION_DATA = "/station_data";
    private static final String RECOMMENDED_LIST_CONFIG = "/recommended_list_config";
    /**
     * Original message of station data the phone sends without being asked.
     */
    private static final String NO_ORIGINAL_MESSAGE = "/no_original_message";

    // Station data keys, as read by the wearable's RadioPlayerWearItem and RadioPlayerNowPlayingItem

    private static final String KEY_ORIGINAL_MESSAGE = "original_message";
    /**
     * Each item in a list repeats the list's size, so the wearable can tell when it has every
     * item. The value is 0 for a single empty item.
     */
    private static final String KEY_TOTAL_DATA_PACKETS = "total_data_packets";
    private static final String KEY_STATION_ID = "station_id";
    private static final String KEY_STATION_TITLE = "station_title";
    private static final String KEY_STATION_DESCRIPTION = "station_description";
    private static final String KEY_STATION_COLOUR = "station_colour";
    private static final String KEY_FAVOURITE = "favourite station";
    private static final String KEY_IS_ON_DEMAND = "is_on_demand";
    /**
     * This key is set only for the station that is currently playing, and its value is a
     * getStateCode code.
     */
    private static final String KEY_PLAYING_STATE = "station_playing_state";
    private static final String KEY_ON_AIR_NAME = "on_air_name";
    private static final String KEY_ON_AIR_ARTIST = "on_air_artist";
    private static final String KEY_RECOMMENDED_REFRESH_RATE = "recommended_refresh_rate";

    private static RPAndroidWearManager instance;
    private final RPMainApplication rpApp;

    /**
     * Non-null from init until cleanUp, and it doubles as the initialised flag. The sending
     * methods dereference it without a check, so they rely on being reached only while it is set.
     */
    private AimAndroidWear aimAndroidWear;
    private final ObservableField<Boolean> androidWearAvailable = new ObservableField<>(false);
    private final ObservableField<Boolean> androidWearAppRunning = new ObservableField<>(false);

    /**
     * Both observable fields are kept so that their callbacks can be removed later.
     * nowPlayingTextObservable always belongs to the current service.
     */
    private ObservableField<Services.Service> currentServiceObservable;
    private ObservableField<String> nowPlayingTextObservable;

    /**
     * The wearable's messages arrive through the listener service as local broadcasts. While this
     * receiver is registered, the app counts as running for the wearable.
     */
    private final AimAndroidWearBroadcastReceiver wearableMessageReceiver = new AimAndroidWearBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            // A message with no path arrives as "", which matches no branch, but it still marks
            // the wearable as available and its app as running.
            handleWearableMessage(extras.getString(MESSAGE_PATH, ""), extras.getByteArray(MESSAGE_PAYLOAD));
        }
    };

    /**
     * Moves the now playing listener to the new service, then sends the wearable the new station.
     */
    private final Observable.OnPropertyChangedCallback onServiceChange = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Services.Service service = currentServiceObservable.get();

            // The callback is detached from the old service before it is attached to the new one.
            // Without this, now playing changes on a station no longer playing would keep sending
            // notifications.
            if (nowPlayingTextObservable != null) {
                nowPlayingTextObservable.removeOnPropertyChangedCallback(onNowPlayingChange);
            }
            nowPlayingTextObservable = (service != null) ? service.nowPlayingText : null;
            if (nowPlayingTextObservable != null) {
                nowPlayingTextObservable.addOnPropertyChangedCallback(onNowPlayingChange);
            }

            if (service != null && isWearableConnected()) {
                // Sends a single item with total 1, tagged NO_ORIGINAL_MESSAGE because no request
                // prompted it.
                sendStationData(NO_ORIGINAL_MESSAGE, service, 1);
                sendNotification(service);
            }
        }
    };

    private final Observable.OnPropertyChangedCallback onNowPlayingChange = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Reads the current service from the app rather than from the sender, so the
            // notification reflects whatever is playing now.
            Services.Service service = rpApp.getCurrentService();
            if (service != null && isWearableConnected()) {
                sendNotification(service);
            }
        }
    };

    private RPAndroidWearManager(RPMainApplication rpApp) {
        this.rpApp = rpApp;
    }

    /**
     * rpApp is used only on the first call. Later arguments are ignored.
     */
    public static RPAndroidWearManager getInstance(RPMainApplication rpApp) {
        if (instance == null) {
            instance = new RPAndroidWearManager(rpApp);
        }
        return instance;
    }

    /**
     * Connects to the Wearable data layer, starts answering the wearable and follows the current
     * service and player state. Does nothing when already initialised.
     */
    public void init() {
        // A null rpApp leaves the manager permanently uninitialised. A non-null aimAndroidWear
        // means init has already run.
        if (rpApp == null || aimAndroidWear != null) {
            return;
        }

        aimAndroidWear = new AimAndroidWear(rpApp, new AimAndroidWear.AimAndroidWearConnectionStatusCallback() {
            @Override
            public void onConnected(AimAndroidWear instance) {
                // The result is ignored; the call is made only so that it refreshes both
                // availability flags.
                isWearableConnected();
            }

            @Override
            public void onConnectionSuspended(int cause) {
                androidWearAvailable.set(false);
            }

            @Override
            public void onConnectionFailed(ConnectionResult result) {
                androidWearAvailable.set(false);
            }
        });

        LocalBroadcastManager.getInstance(rpApp).registerReceiver(wearableMessageReceiver,
                new IntentFilter(AimAndroidWearBroadcastReceiver.HANDHELD_MESSAGE_INTENT));

        // Player state changes arrive in update from here on.
        rpApp.addPlaybackObserver(this);

        currentServiceObservable = rpApp.getCurrentServiceObserver();
        currentServiceObservable.addOnPropertyChangedCallback(onServiceChange);
        Services.Service service = currentServiceObservable.get();
        // onServiceChange fires only on later changes, so the service that is current at init
        // needs its now playing listener attached here.
        if (service != null) {
            nowPlayingTextObservable = service.nowPlayingText;
            nowPlayingTextObservable.addOnPropertyChangedCallback(onNowPlayingChange);
        }
    }

    /**
     * True while a wearable is connected.
     */
    public ObservableField<Boolean> getAndroidWearAvailable() {
        return androidWearAvailable;
    }

    /**
     * True from the wearable app's first message until it reports it has finished.
     */
    public ObservableField<Boolean> getAndroidWearAppRunning() {
        return androidWearAppRunning;
    }

    /**
     * Tells the wearable the app has finished starting. A wearable waiting to open the app on the
     * phone then returns to its main screen.
     */
    public void sendAppReady() {
        if (aimAndroidWear == null || !isWearableConnected()) {
            return;
        }
        sendMessage(APPLICATION_READY_MESSAGE, null);
    }

    /**
     * Opens the app on the paired wearable.
     */
    public void startPairedApp() {
        if (aimAndroidWear == null) {
            return;
        }
        sendMessage(AimAndroidWear.START_WEARABLE_ACTIVITY_PATH, null);
    }

    public void cleanUp() {
        if (aimAndroidWear == null) {
            return;
        }

        // Undoes init's registrations before disconnecting. aimAndroidWear is set to null last,
        // which lets init run again.
        LocalBroadcastManager.getInstance(rpApp).unregisterReceiver(wearableMessageReceiver);
        rpApp.removePlaybackObserver(this);

        if (currentServiceObservable != null) {
            currentServiceObservable.removeOnPropertyChangedCallback(onServiceChange);
            currentServiceObservable = null;
        }
        if (nowPlayingTextObservable != null) {
            nowPlayingTextObservable.removeOnPropertyChangedCallback(onNowPlayingChange);
            nowPlayingTextObservable = null;
        }

        aimAndroidWear.disconnect();
        aimAndroidWear = null;
        androidWearAppRunning.set(false);
    }

    /**
     * Player state changes from RPPlaybackManager
     */
    @Override
    public void update(java.util.Observable observable, Object data) {
        // Only player states with a message mapping are passed on. For example, UNMUTE_CALL_END
        // maps to null in getStateMessage, so it sends nothing, not even a notification.
        if (!(data instanceof StreamingApplication.PlayerState) || getStateMessage((StreamingApplication.PlayerState) data) == null) {
            return;
        }
        if (!isWearableConnected()) {
            return;
        }

        sendPlayerState((StreamingApplication.PlayerState) data);

        Services.Service service = rpApp.getCurrentService();
        if (service != null) {
            sendNotification(service);
        }
    }

    private void handleWearableMessage(String path, byte[] payload) {
        Log.d("Message from wearable: " + path);

        // Only a connected wearable with the app open sends messages
        androidWearAvailable.set(true);
        // Set on every message, so any path other than WEARABLE_FINISH marks the app as running
        // again.
        androidWearAppRunning.set(!path.equalsIgnoreCase(WEARABLE_FINISH));

        RPPlaybackManager playbackManager = RPPlaybackManager.getInstance(rpApp);

        if (path.equalsIgnoreCase(GET_CURRENT_STATION)) {
            Services.Service service = rpApp.getCurrentService();
            // With no current service this sends one item with total 0 and no station fields.
            sendStationData(GET_CURRENT_STATION, service, (service != null) ? 1 : 0);

        } else if (path.equalsIgnoreCase(GET_PLAYER_STATE)) {
            sendPlayerState(playbackManager.getCurrentState());

        } else if (path.equalsIgnoreCase(GET_NOW_PLAYING_DATA)) {
            Bundle data = new Bundle();
            data.putString(KEY_ORIGINAL_MESSAGE, GET_NOW_PLAYING_DATA);
            putNowPlaying(data, rpApp.getCurrentService());
            // This item carries only the original message and the on-air keys, with no packet
            // count.
            aimAndroidWear.putData(STATION_DATA, data);

        } else if (path.equalsIgnoreCase(GET_FAVOURITES_STATION)) {
            sendStationList(GET_FAVOURITES_STATION, rpApp.getFavouriteStations());

        } else if (path.equalsIgnoreCase(GET_RECOMMENDED_STATION_LIST)) {
            // The refresh rate goes first, in seconds
            Bundle config = new Bundle();
            // The refresh rate is sent before the list items, as a separate item on
            // RECOMMENDED_LIST_CONFIG.
            config.putLong(KEY_RECOMMENDED_REFRESH_RATE, rpApp.getRecommendedUpdateInterval());
            aimAndroidWear.putData(RECOMMENDED_LIST_CONFIG, config);
            sendStationList(GET_RECOMMENDED_STATION_LIST, rpApp.getRecommendedStations());

        } else if (path.equalsIgnoreCase(PLAY_NEW_STATION)) {
            if (payload != null) {
                // The payload is the live service id, decoded with the platform's default charset.
                // An unknown id does nothing.
                Services.Service service = rpApp.getLiveServiceForId(new String(payload));
                if (service != null) {
                    service.play(playbackManager);
                }
            }

        } else if (path.equalsIgnoreCase(PLAY_MEDIA)) {
            playbackManager.startCurrentService();

        } else if (path.equalsIgnoreCase(PAUSE_MEDIA)) {
            playbackManager.stopCurrentService();

        } else if (path.equalsIgnoreCase(ADD_REMOVE_FAVOURITES)) {
            if (payload != null) {
                Services.Service service = rpApp.getLiveServiceForId(new String(payload));
                if (service != null) {
                    rpApp.addRemoveFavouriteStation(service);
                }
            }

        } else if (path.equalsIgnoreCase(INCREMENT_AUDIO) || path.equalsIgnoreCase(DECREMENT_AUDIO)) {
            AudioManager audio = (AudioManager) rpApp.getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) {
                // ADJUST_RAISE or ADJUST_LOWER moves the music stream by one step. The flags value
                // of 0 shows no volume UI on the phone.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        path.equalsIgnoreCase(INCREMENT_AUDIO) ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
            }

        } else if (path.equalsIgnoreCase(AimAndroidWear.START_MAIN_ACTIVITY_PATH)) {
            // The app is already running; while it is still starting, sendAppReady follows
            if (rpApp.isAppInitialised()) {
                // If the app is still starting, the wearable is not answered here.
                sendAppReady();
            }
        }
    }

    /**
     * Sends one data item per station, each with the total count, or a single empty one when the
     * list is empty, which the wearable shows as no stations.
     */
    private void sendStationList(String originalMessage, List<Services.Service> stations) {
        // With three favourites this sends three items, each with total 3. A null or empty list
        // sends one item with total 0.
        if (stations == null || stations.isEmpty()) {
            sendStationData(originalMessage, null, 0);
            return;
        }
        for (Services.Service service : stations) {
            sendStationData(originalMessage, service, stations.size());
        }
    }

    private void sendStationData(String originalMessage, Services.Service service, int totalPackets) {
        Bundle data = new Bundle();
        data.putString(KEY_ORIGINAL_MESSAGE, originalMessage);
        data.putInt(KEY_TOTAL_DATA_PACKETS, totalPackets);

        if (service != null) {
            data.putString(KEY_STATION_ID, service.getLiveServiceId());
            data.putString(KEY_STATION_TITLE, service.getServiceName());
            data.putString(KEY_STATION_DESCRIPTION, service.getServiceDescription());
            BearerIP bearer = service.getIPBearer();
            // The colour key is left out when the IP bearer or its colour hint is missing.
            if (bearer != null && bearer.backgroundColourHint != null) {
                data.putString(KEY_STATION_COLOUR, bearer.backgroundColourHint);
            }
            data.putBoolean(KEY_FAVOURITE, service.isFavourite());
            data.putBoolean(KEY_IS_ON_DEMAND, service.getServiceType() == Services.ServiceType.OD);
            // An identity comparison: only the exact object that is current gets a playing state.
            if (service == rpApp.getCurrentService()) {
                data.putInt(KEY_PLAYING_STATE, getStateCode(RPPlaybackManager.getInstance(rpApp).getCurrentState()));
            }
            putNowPlaying(data, service);
        }

        // A failed put marks the wearable as unavailable. The app-running flag is left unchanged
        // here.
        if (!aimAndroidWear.putData(STATION_DATA, data)) {
            androidWearAvailable.set(false);
        }
    }

    /**
     * The track now playing with its artist, or else the name of the programme on air.
     */
    private void putNowPlaying(Bundle data, Services.Service service) {
        if (service == null || service.getLiveServiceId() == null) {
            return;
        }

        OnAirItem nowPlaying = RPOnAirManager.getInstance(rpApp).getNowPlaying(service.getLiveServiceId());
        // A now playing track with a name wins, and its artist may be null. Otherwise the name of
        // the programme on air is used, and no artist key is written.
        if (nowPlaying != null && nowPlaying.name != null) {
            data.putString(KEY_ON_AIR_NAME, nowPlaying.name);
            data.putString(KEY_ON_AIR_ARTIST, nowPlaying.artist);
            return;
        }

        OnAirItem onAir = RPOnAirManager.getInstance(rpApp).getOnAirNow(service.getLiveServiceId());
        if (onAir != null && onAir.name != null) {
            data.putString(KEY_ON_AIR_NAME, onAir.name);
        }
    }

    /**
     * The message carries the time it was sent, so the wearable can drop older states arriving late.
     * A state that does not map to a message (null included) is sent as paused.
     */
    private void sendPlayerState(StreamingApplication.PlayerState state) {
        String message = getStateMessage(state);
        // Long.SIZE / Byte.SIZE is 8, so the payload holds the send time in milliseconds as 8
        // big-endian bytes, which is ByteBuffer's default order.
        byte[] timestamp = ByteBuffer.allocate(Long.SIZE / Byte.SIZE).putLong(System.currentTimeMillis()).array();
        sendMessage((message != null) ? message : MEDIA_PAUSE, timestamp);
    }

    private String getStateMessage(StreamingApplication.PlayerState state) {
        if (state == null) {
            return null;
        }
        switch (state) {
            case PLAYING:
                return MEDIA_PLAYING;
            case BUFFERING:
                return MEDIA_BUFFERING;
            case IDLE:
            case PAUSED:
            case STOPPED:
            case ERROR:
            case COMPLETE:
                return MEDIA_PAUSE;
            default:
                // States not listed, such as UNMUTE_CALL_END, give null, and update uses that to
                // skip them.
                return null;
        }
    }

    /**
     * The wearable's PlayerState codes: 0 idle, 1 stopped, 2 paused, 3 buffering, 4 playing, 5 error.
     */
    private int getStateCode(StreamingApplication.PlayerState state) {
        if (state == null) {
            return 0;
        }
        switch (state) {
            case STOPPED:
            case COMPLETE:
                return 1;
            case PAUSED:
                return 2;
            case BUFFERING:
                return 3;
            case PLAYING:
                return 4;
            case ERROR:
                return 5;
            default:
                // Null, IDLE and any unlisted state, UNMUTE_CALL_END included, all give code 0.
                return 0;
        }
    }

    /**
     * Shows the station on the wearable's notification, ongoing while it plays.
     */
    private void sendNotification(Services.Service service) {
        StreamingApplication.PlayerState state = RPPlaybackManager.getInstance(rpApp).getCurrentState();

        Bundle data = new Bundle();
        data.putString(AimAndroidWear.NOTIFICATION_TITLE, service.getServiceName());
        // The text comes from the app rather than from this service's own field.
        data.putString(AimAndroidWear.NOTIFICATION_TEXT, rpApp.getNowPlayingText());
        // The progress indicator stays on for playing, buffering and UNMUTE_CALL_END, and is off
        // for every other state.
        data.putBoolean(AimAndroidWear.NOTIFICATION_SHOW_PROGRESS,
                state == StreamingApplication.PlayerState.PLAYING || state == StreamingApplication.PlayerState.BUFFERING
                        || state == StreamingApplication.PlayerState.UNMUTE_CALL_END);
        aimAndroidWear.putData(AimAndroidWear.NOTIFICATION_PATH, data);
    }

    private void sendMessage(final String path, byte[] payload) {
        aimAndroidWear.sendMessage(path, new SendMessageAsyncTask.OnSendMessageResultListener() {
            @Override
            public void onSendMessageComplete(boolean success) {
                // The result arrives asynchronously. A failed send clears both flags, because the
                // wearable or its app cannot be reached.
                if (!success) {
                    Log.w("Message to wearable not sent: " + path);
                    androidWearAvailable.set(false);
                    androidWearAppRunning.set(false);
                }
            }
        }, payload);
    }

    /**
     * Asks the data layer and keeps androidWearAvailable up to date.
     */
    private boolean isWearableConnected() {
        boolean connected = aimAndroidWear != null && aimAndroidWear.isPeerConnected();
        // Every check overwrites androidWearAvailable. A lost connection also means the wearable
        // app cannot be running.
        androidWearAvailable.set(connected);
        if (!connected) {
            androidWearAppRunning.set(false);
        }
        return connected;
    }
}
