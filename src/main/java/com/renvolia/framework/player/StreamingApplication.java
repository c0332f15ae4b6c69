package com.renvolia.framework.player;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.notification.AimPlayerNotification;
import com.renvolia.framework.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Application that owns the two audio services: the live StreamingService and the OnDemandService.
 * Both are bound as soon as their classes are set. Everything the services play (stream URLs, mime
 * types, retry count, seek steps, notification builders) is held here, so it can be set before a
 * service is bound; a start asked for before binding runs once the service connects. The services
 * report through AudioEvents, which are handed to every registered AudioEventListener. While a
 * cast receiver is connected, starts, stops and pauses go to AimChromecast instead.
 */
public abstract class StreamingApplication extends Application {

    public enum PlayerState {
        IDLE,
        BUFFERING,
        PLAYING,
        PAUSED,
        STOPPED,
        COMPLETE,
        ERROR,
        METADATA,
        MUTE_FOR_CALL,
        UNMUTE_CALL_END,
        NEXT,
        PREVIOUS;

        /**
         * True for the two states reported when another app (a phone call) takes and gives back
         * the audio focus.
         */
        public boolean isCallState() {
            return this == MUTE_FOR_CALL || this == UNMUTE_CALL_END;
        }
    }

    /**
     * Null until the service is bound, and again after clean() or a change of service class.
     */
    public AudioService.AudioBinder streamingServiceBinder;
    public AudioService.AudioBinder onDemandServiceBinder;

    /**
     * Activity opened by a tap on the player notification.
     */
    public Class introActivityClass;
    public String appName;

    /**
     * Name of the live stream last given to initStream, and the on-demand item last given to
     * initOnDemand. Both are null until then and again after clean().
     */
    public String currentStation;
    public OnDemandItem currentOnDemand;

    private Class streamingServiceClass;
    private Class onDemandServiceClass;

    // Live stream, as given to initStream. MediaPlayer finds the stream format itself, so the mime
    // types and bit rates set here are only kept.
    String liveDescription;
    String liveHqUrl;
    String liveLqUrl;
    String liveImageUrl;
    String liveMimeType;
    boolean liveUseHQ;
    boolean liveShowNotification;

    // On-demand play list, as given to initOnDemand
    ArrayList<OnDemandItem> onDemandItems;
    int onDemandIndex;
    boolean onDemandPlayNext;

    String hqMimeType;
    String lqMimeType;
    int hqBitRate;
    int lqBitRate;
    String userAgent;
    int maxRetryCount;
    int forwardSeekDuration = 30000;
    int rewindSeekDuration = 10000;

    // Buffer sizes in milliseconds. MediaPlayer sizes its own buffer, so they are only kept.
    int minBufferMs;
    int maxBufferMs;
    long bufferForPlaybackMs;
    long bufferForPlaybackAfterRebufferMs;

    AimPlayerNotification.Builder liveNotificationBuilder;
    AimPlayerNotification.Builder onDemandNotificationBuilder;
    boolean useNewNotificationBehaviour;

    private OnDemandService.OnDemandServiceListener onDemandServiceListener;
    private PlayerState playerState = PlayerState.IDLE;

    private final List<AudioEventListener> audioEventListeners = new CopyOnWriteArrayList<>();
    private final HashMap<String, OnDemandInfo> onDemandInfo = new HashMap<>();

    private boolean startStreamingWhenBound;
    private boolean startOnDemandWhenBound;
    private int startOnDemandPosition;

    private final ServiceConnection streamingServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            onStreamingServiceConnected(name, service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            streamingServiceBinder = null;
        }
    };

    private final ServiceConnection onDemandServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            onOnDemandServiceConnected(name, service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            onDemandServiceBinder = null;
        }
    };

    // Services

    /**
     * Binds the live service. Setting the class already bound does nothing.
     */
    public void setStreamingService(Class serviceClass) {
        if (serviceClass == null || serviceClass == streamingServiceClass)
            return;

        if (streamingServiceClass != null) {
            unbindService(streamingServiceConnection);
            streamingServiceBinder = null;
        }

        streamingServiceClass = serviceClass;
        bindService(new Intent(this, serviceClass), streamingServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void setOnDemandService(Class serviceClass) {
        if (serviceClass == null || serviceClass == onDemandServiceClass)
            return;

        if (onDemandServiceClass != null) {
            unbindService(onDemandServiceConnection);
            onDemandServiceBinder = null;
        }

        onDemandServiceClass = serviceClass;
        bindService(new Intent(this, serviceClass), onDemandServiceConnection, Context.BIND_AUTO_CREATE);
    }

    protected void onStreamingServiceConnected(ComponentName className, IBinder service) {
        streamingServiceBinder = (AudioService.AudioBinder) service;
        Log.d("Streaming service connected : " + className);

        if (streamingServiceBinder != null && startStreamingWhenBound) {
            startStreamingWhenBound = false;
            startStreaming();
        }
    }

    protected void onOnDemandServiceConnected(ComponentName className, IBinder service) {
        onDemandServiceBinder = (AudioService.AudioBinder) service;
        Log.d("On demand service connected : " + className);

        if (onDemandServiceBinder != null && startOnDemandWhenBound) {
            startOnDemandWhenBound = false;
            startOnDemand(startOnDemandPosition);
        }
    }

    private StreamingService getStreamingService() {
        return streamingServiceBinder == null ? null : (StreamingService) streamingServiceBinder.getService();
    }

    private OnDemandService getOnDemandService() {
        return onDemandServiceBinder == null ? null : (OnDemandService) onDemandServiceBinder.getService();
    }

    // Events

    /**
     * A listener already registered is not added twice.
     */
    public void addAudioEventListener(AudioEventListener listener) {
        if (!audioEventListeners.contains(listener))
            audioEventListeners.add(listener);
    }

    public void removeAudioEventListener(AudioEventListener listener) {
        audioEventListeners.remove(listener);
    }

    /**
     * Called by the services for every event. Live events that carry a player state (not
     * METADATA, NEXT or PREVIOUS) become the application's player state.
     */
    protected void dispatchAudioEvent(AudioEvent audioEvent) {
        if (audioEvent.type != AudioEvent.AudioType.ON_DEMAND
                && audioEvent.state != PlayerState.METADATA
                && audioEvent.state != PlayerState.NEXT
                && audioEvent.state != PlayerState.PREVIOUS) {
            playerState = audioEvent.state;
        }

        for (AudioEventListener listener : audioEventListeners)
            listener.audioEventReceived(audioEvent);
    }

    /**
     * State of whatever plays live: the streaming service reports here, and so may any other
     * source (DAB) through its playback handler.
     */
    public void setState(PlayerState state) {
        playerState = state;
    }

    /**
     * While a receiver plays the live stream, its state.
     */
    public PlayerState getPlayerState() {
        PlayerState castState = AimChromecast.getInstance().getLiveState();
        return castState != null ? castState : playerState;
    }

    public void setError(String message) {
        Log.e("Playback error : " + message);
    }

    // Live

    public void initStream(String name, String description, String hqUrl, String lqUrl, boolean useHQ, boolean showNotification, String imageUrl, String mimeType) {
        currentStation = name;
        liveDescription = description;
        liveHqUrl = hqUrl;
        liveLqUrl = lqUrl;
        liveUseHQ = useHQ;
        liveShowNotification = showNotification;
        liveImageUrl = imageUrl;
        liveMimeType = mimeType;
    }

    /**
     * Plays the stream given to initStream. Before the service is bound, playback starts once it
     * connects.
     */
    public void startStreaming() {
        if (AimChromecast.getInstance().isConnected()) {
            boolean hq = liveUseHQ && liveHqUrl != null && liveHqUrl.length() > 0;
            AimChromecast.getInstance().play(hq ? liveHqUrl : liveLqUrl, liveMimeType, currentStation, liveDescription, liveImageUrl, false, 0);
            return;
        }
        StreamingService service = getStreamingService();
        if (service == null) {
            startStreamingWhenBound = true;
            return;
        }
        service.start();
    }

    public void stopStreaming() {
        startStreamingWhenBound = false;
        AimChromecast.getInstance().stop();
        StreamingService service = getStreamingService();
        if (service != null)
            service.stop();
    }

    /**
     * True while the live stream connects, plays or is muted for a call.
     */
    public boolean isPlaying() {
        StreamingService service = getStreamingService();
        return service != null && service.isPlaying();
    }

    // On demand

    /**
     * playNext: on completion go on to the next item of the list instead of reporting COMPLETE.
     */
    public void initOnDemand(ArrayList<OnDemandItem> items, int startIndex, boolean playNext) {
        onDemandItems = items;
        onDemandIndex = startIndex;
        onDemandPlayNext = playNext;
        currentOnDemand = (items != null && startIndex < items.size()) ? items.get(startIndex) : null;
    }

    public void startOnDemand() {
        startOnDemand(0);
    }

    /**
     * Plays the current on-demand item from position (ms).
     */
    public void startOnDemand(int position) {
        if (AimChromecast.getInstance().isConnected()) {
            if (currentOnDemand != null) {
                boolean hq = currentOnDemand.hqUrl != null && currentOnDemand.hqUrl.length() > 0;
                AimChromecast.getInstance().play(hq ? currentOnDemand.hqUrl : currentOnDemand.lqUrl, currentOnDemand.mimeType,
                        currentOnDemand.title, currentOnDemand.description, currentOnDemand.imageUrl, true, position);
            }
            return;
        }
        OnDemandService service = getOnDemandService();
        if (service == null) {
            startOnDemandWhenBound = true;
            startOnDemandPosition = position;
            return;
        }
        service.start(position);
    }

    public void stopOnDemand() {
        startOnDemandWhenBound = false;
        AimChromecast.getInstance().stop();
        OnDemandService service = getOnDemandService();
        if (service != null)
            service.stop();
    }

    public void pauseResumeOnDemand() {
        if (AimChromecast.getInstance().isConnected()) {
            AimChromecast.getInstance().pauseResume();
            return;
        }
        OnDemandService service = getOnDemandService();
        if (service != null)
            service.pauseResume();
    }

    public void seekOnDemand(int position) {
        if (AimChromecast.getInstance().isConnected()) {
            AimChromecast.getInstance().seekTo(position);
            return;
        }
        OnDemandService service = getOnDemandService();
        if (service != null)
            service.seekTo(position);
    }

    /**
     * Skips forward by the forward seek duration in whatever is seekable: the on-demand item when
     * one is loaded, otherwise the live stream; on the receiver while one is connected.
     */
    public void forward() {
        if (AimChromecast.getInstance().isConnected()) {
            AimChromecast.getInstance().seekBy(forwardSeekDuration);
            return;
        }
        AudioService service = isOnDemandStopped() ? getStreamingService() : getOnDemandService();
        if (service != null)
            service.seekBy(forwardSeekDuration);
    }

    public void rewind() {
        if (AimChromecast.getInstance().isConnected()) {
            AimChromecast.getInstance().seekBy(-rewindSeekDuration);
            return;
        }
        AudioService service = isOnDemandStopped() ? getStreamingService() : getOnDemandService();
        if (service != null)
            service.seekBy(-rewindSeekDuration);
    }

    public boolean isOnDemandPlaying() {
        PlayerState castState = AimChromecast.getInstance().getOnDemandState();
        if (castState != null)
            return castState == PlayerState.BUFFERING || castState == PlayerState.PLAYING;
        OnDemandService service = getOnDemandService();
        return service != null && service.isPlaying();
    }

    public boolean isOnDemandPaused() {
        return getOnDemandState() == PlayerState.PAUSED;
    }

    public boolean isOnDemandStopped() {
        return !isOnDemandPlaying() && !isOnDemandPaused();
    }

    public PlayerState getOnDemandState() {
        PlayerState castState = AimChromecast.getInstance().getOnDemandState();
        if (castState != null)
            return castState;
        OnDemandService service = getOnDemandService();
        return service == null ? PlayerState.IDLE : service.getState();
    }

    /**
     * Milliseconds; 0 when nothing is loaded. While a receiver plays the item, as it reports.
     */
    public long getOnDemandPosition() {
        if (AimChromecast.getInstance().getOnDemandState() != null)
            return AimChromecast.getInstance().getPosition();
        OnDemandService service = getOnDemandService();
        return service == null ? 0 : service.getPosition();
    }

    public long getOnDemandDuration() {
        if (AimChromecast.getInstance().getOnDemandState() != null)
            return AimChromecast.getInstance().getDuration();
        OnDemandService service = getOnDemandService();
        return service == null ? 0 : service.getDuration();
    }

    /**
     * Where the stream at this URL was last left, or null if it was never played in this process.
     */
    public OnDemandInfo getOnDemandInfo(String url) {
        return onDemandInfo.get(url);
    }

    void saveOnDemandInfo(String url, int position, int duration) {
        if (url != null)
            onDemandInfo.put(url, new OnDemandInfo(position, duration));
    }

    public void setOnDemandServiceListener(OnDemandService.OnDemandServiceListener listener) {
        onDemandServiceListener = listener;
    }

    OnDemandService.OnDemandServiceListener getOnDemandServiceListener() {
        return onDemandServiceListener;
    }

    // Stream settings

    public void setMimeType(String hqMimeType, String lqMimeType) {
        this.hqMimeType = hqMimeType;
        this.lqMimeType = lqMimeType;
    }

    public void setBitRate(int hqBitRate, int lqBitRate) {
        this.hqBitRate = hqBitRate;
        this.lqBitRate = lqBitRate;
    }

    /**
     * Sent as the User-Agent header of every stream request.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * How many times a failing stream is reopened before ERROR is reported.
     */
    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public void setForwardSeekDuration(int forwardSeekDuration) {
        this.forwardSeekDuration = forwardSeekDuration;
    }

    public void setRewindSeekDuration(int rewindSeekDuration) {
        this.rewindSeekDuration = rewindSeekDuration;
    }

    public void initBuffer(int minBufferMs, int maxBufferMs, long bufferForPlaybackMs, long bufferForPlaybackAfterRebufferMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }

    // Notifications

    public void setLiveNotificationBuilder(AimPlayerNotification.Builder builder) {
        liveNotificationBuilder = builder;
    }

    public void setODNotificationBuilder(AimPlayerNotification.Builder builder) {
        onDemandNotificationBuilder = builder;
    }

    /**
     * Copied into each notification builder before it builds.
     */
    public void setUseNewNotificationBehaviour(boolean useNewNotificationBehaviour) {
        this.useNewNotificationBehaviour = useNewNotificationBehaviour;
    }

    public void setIntroActivityClass(Class introActivityClass) {
        this.introActivityClass = introActivityClass;
    }

    /**
     * New content for the live notification; it is shown now if the notification is up, else at
     * the next state change. While a receiver plays the stream, the content goes to its notification.
     */
    public void updateStreamingNotification(int icon, Bitmap largeImage, String line1, String line2) {
        AimChromecast.getInstance().setNotificationContent(false, largeImage, line1, line2);
        StreamingService service = getStreamingService();
        if (service != null)
            service.setNotificationContent(icon, largeImage, line1, line2);
    }

    public void updateOnDemandNotification(int icon, Bitmap largeImage, String line1, String line2) {
        AimChromecast.getInstance().setNotificationContent(true, largeImage, line1, line2);
        OnDemandService service = getOnDemandService();
        if (service != null)
            service.setNotificationContent(icon, largeImage, line1, line2);
    }

    /**
     * Brings each service's notification in line with what it plays, as when the app has gone to
     * the background.
     */
    protected void updatePlayerNotifications() {
        StreamingService streamingService = getStreamingService();
        if (streamingService != null)
            streamingService.updateNotification();
        OnDemandService onDemandService = getOnDemandService();
        if (onDemandService != null)
            onDemandService.updateNotification();
        AimChromecast.getInstance().updateNotification();
    }

    /**
     * Stops both services, forgets the streams and unbinds, so the services end. Setting the
     * service classes again binds them anew.
     */
    public void clean() {
        stopStreaming();
        stopOnDemand();

        currentStation = null;
        currentOnDemand = null;
        onDemandItems = null;
        onDemandServiceListener = null;

        if (streamingServiceClass != null)
            unbindService(streamingServiceConnection);
        if (onDemandServiceClass != null)
            unbindService(onDemandServiceConnection);

        streamingServiceClass = null;
        onDemandServiceClass = null;
        streamingServiceBinder = null;
        onDemandServiceBinder = null;
    }
}
