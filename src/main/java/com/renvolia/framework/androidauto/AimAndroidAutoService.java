package com.renvolia.framework.androidauto;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.util.Pair;

import com.renvolia.framework.controller.MainApplication;
import com.renvolia.framework.player.AudioService;
import com.renvolia.framework.player.OnDemandService;
import com.renvolia.framework.player.StreamingApplication;
import com.renvolia.framework.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

/**
 * Base of an app's Android Auto service: the MediaBrowserService a car (or any media browser)
 * connects to. It owns the media session the car controls, the play queue, and the spoken answers.
 * <p>
 * Once created it has the subclass initialise the framework (initialiseFramework, which ends in
 * MainApplication.initFramework with this service as listener) and then the app (initialiseApp),
 * unless the app is already initialised; the subclass calls appInitialised when it is. Browse
 * requests and play requests that arrive before that are answered then.
 * <p>
 * The subclass answers browsing (getChildren), finds and plays items (playFromMediaId, search,
 * playRequestFromQueue) and keeps the queue in nowPlayingQueue, the metadata of the listed items in
 * mCurrentList and the position played in mCurrentIndexOnQueue. The session's metadata, queue and
 * playback state follow them through updateMetadata and updatePlaybackState. The audio services
 * report to this service as their listener (setState).
 *
 * @param <T> the live items the subclass plays
 * @param <U> the on-demand items the subclass plays
 */
public abstract class AimAndroidAutoService<T, U> extends MediaBrowserServiceCompat
        implements Observer, OnDemandService.OnDemandServiceListener, MainApplication.FrameworkInitialisedListener {

    /**
     * Media id of the root of the browse tree.
     */
    private static final String MEDIA_ID_ROOT = "__ROOT__";

    /**
     * Set by initialiseFramework: where the framework takes its config from.
     */
    protected String configUrl;
    protected int configResId;

    protected AudioManager am;
    /**
     * The audio service playing now. It took the audio focus when it opened the stream, so asking
     * for the focus again with it as listener keeps the focus with it. Null when nothing plays.
     */
    protected AudioManager.OnAudioFocusChangeListener focusChangeListener;

    /**
     * The queue played and what it was built from.
     */
    protected QueueHelper.QueueWrapper nowPlayingQueue = new QueueHelper.QueueWrapper();
    /**
     * Position of the item played on the queue.
     */
    protected int mCurrentIndexOnQueue;
    /**
     * Metadata of the items the queue was built from, by music id. Null until a queue is built.
     */
    protected HashMap<String, MediaMetadataCompat> mCurrentList;

    private MediaSessionCompat session;
    private TextToSpeech textToSpeech;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private StreamingApplication.PlayerState playerState = StreamingApplication.PlayerState.IDLE;
    /**
     * The queue last given to the session, so it is set again only when it changes.
     */
    private List<MediaSessionCompat.QueueItem> sessionQueue;

    private boolean appReady;
    private final List<Pair<String, Result<List<MediaBrowserCompat.MediaItem>>>> pendingChildren = new ArrayList<>();
    private final List<Runnable> pendingRequests = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();

        session = new MediaSessionCompat(this, getClass().getSimpleName());
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        session.setCallback(new MediaSessionCallback());
        setSessionToken(session.getSessionToken());
        session.setActive(true);

        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS) {
                    Log.w("Android Auto : text to speech not available (" + status + ")");
                }
            }
        });

        updatePlaybackState(null);

        // Posted, so the subclass has finished its own onCreate before it is asked to initialise
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                initialiseFramework();
            }
        });
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        setNowPlayingUpdateTimer(-1);
        textToSpeech.shutdown();
        session.setActive(false);
        session.release();
        super.onDestroy();
    }

    // Initialisation

    /**
     * Sets the framework up for this service (service classes, config location) and starts
     * MainApplication.initFramework with this service as its listener.
     */
    protected abstract void initialiseFramework();

    public abstract boolean isAppInitialised();

    /**
     * Starts the app's own initialisation; the subclass calls appInitialised when it is done.
     */
    protected abstract void initialiseApp();

    @Override
    public void onFrameworkInitialised(boolean initialised) {
        if (!initialised) {
            Log.w("Android Auto : framework not initialised");
            return;
        }
        if (isAppInitialised()) {
            appInitialised();
        } else {
            initialiseApp();
        }
    }

    /**
     * The app is ready: the first time, the queue is preloaded; each time, the browse and play
     * requests held until now are answered.
     */
    protected void appInitialised() {
        Log.d("Android Auto : app initialised");
        boolean firstTime = !appReady;
        appReady = true;

        if (firstTime) {
            preLoadQueue(nowPlayingQueue.getPlayingQueue(), nowPlayingQueue.getMediaId());
        }

        List<Pair<String, Result<List<MediaBrowserCompat.MediaItem>>>> children = new ArrayList<>(pendingChildren);
        pendingChildren.clear();
        for (Pair<String, Result<List<MediaBrowserCompat.MediaItem>>> child : children) {
            sendChildren(child.first, child.second);
        }

        List<Runnable> requests = new ArrayList<>(pendingRequests);
        pendingRequests.clear();
        for (Runnable request : requests) {
            request.run();
        }
    }

    /**
     * Runs a request now, or once the app is initialised.
     */
    private void whenAppReady(Runnable request) {
        if (appReady) {
            request.run();
        } else {
            pendingRequests.add(request);
        }
    }

    // Browsing

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return new BrowserRoot(MEDIA_ID_ROOT, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.detach();
        if (appReady) {
            sendChildren(parentId, result);
        } else {
            pendingChildren.add(new Pair<>(parentId, result));
        }
    }

    /**
     * Answers with the children of parentId; children still loading are asked for again when the
     * app is next reported initialised.
     */
    private void sendChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        Pair<Boolean, List<MediaBrowserCompat.MediaItem>> children = getChildren(parentId);
        if (children.first) {
            pendingChildren.add(new Pair<>(parentId, result));
        } else {
            result.sendResult(children.second);
        }
    }

    /**
     * The items under a browse node. first: true while they are still loading (the answer then waits
     * for the next appInitialised); second: the items.
     */
    protected abstract Pair<Boolean, List<MediaBrowserCompat.MediaItem>> getChildren(String parentId);

    // Playing

    /**
     * Plays a browsed item (its media id as given by getChildren) and makes the list it was browsed
     * in the queue.
     */
    protected abstract void playFromMediaId(String mediaId, Bundle extras);

    /**
     * Plays the item of the queue with this content id.
     *
     * @param parentId       the content id (music id) of the item
     * @param nowPlaying     the queue it is on
     * @param currentMediaId the queue item's own media id
     */
    protected abstract void playRequestFromQueue(String parentId, QueueHelper.QueueWrapper nowPlaying, String currentMediaId);

    protected abstract void handlePlayLiveRequest(T item);

    protected abstract void handlePlayODRequest(U item);

    /**
     * Pauses or resumes what plays; live audio stops.
     */
    protected abstract void handlePauseResumeRequest();

    /**
     * Plays the queue item at mCurrentIndexOnQueue; nothing when there is none.
     */
    protected void playRequestFromQueue() {
        MediaSessionCompat.QueueItem item = getCurrentQueueItem();
        if (item == null) {
            return;
        }
        String mediaId = item.getDescription().getMediaId();
        playRequestFromQueue(QueueHelper.getMusicId(mediaId), nowPlayingQueue, mediaId);
    }

    /**
     * A spoken or typed search ("play ... on ..."). With no query the queue is played.
     */
    protected void search(String query, Bundle extras) {
        playRequestFromQueue();
    }

    /**
     * Makes queue the play queue, from its first item, without playing it: what plays when the car
     * asks to play before choosing anything.
     */
    protected void preLoadQueue(ArrayList<MediaSessionCompat.QueueItem> queue, String mediaId) {
        nowPlayingQueue.setPlayingQueue(queue);
        nowPlayingQueue.setMediaId(mediaId);
        mCurrentIndexOnQueue = 0;

        updateMetadata(getCurrentMetadata());
        updatePlaybackState(null);
    }

    /**
     * Moves along the queue by offset, round from the end to the start and back, and plays there.
     */
    private void skip(int offset) {
        ArrayList<MediaSessionCompat.QueueItem> queue = nowPlayingQueue.getPlayingQueue();
        if (queue == null || queue.isEmpty()) {
            return;
        }
        mCurrentIndexOnQueue = ((mCurrentIndexOnQueue + offset) % queue.size() + queue.size()) % queue.size();
        playRequestFromQueue();
    }

    private MediaSessionCompat.QueueItem getCurrentQueueItem() {
        ArrayList<MediaSessionCompat.QueueItem> queue = nowPlayingQueue.getPlayingQueue();
        if (queue == null || mCurrentIndexOnQueue < 0 || mCurrentIndexOnQueue >= queue.size()) {
            return null;
        }
        return queue.get(mCurrentIndexOnQueue);
    }

    /**
     * Releases what the item played last held: the spoken answer, the audio focus holder and the
     * now playing updates. The next item's audio service takes the focus again when it opens.
     */
    protected void relaxResources() {
        textToSpeech.stop();
        focusChangeListener = null;
        setNowPlayingUpdateTimer(-1);
    }

    // Now playing

    /**
     * Live: title and text of what is on now; either may be null, and null keeps the item's own.
     */
    protected abstract Pair<String, String> getNowPlayingText();

    protected abstract Pair<String, String> getODNowPlaying();

    /**
     * Image URL of what is on now, or null for the item's own.
     */
    protected abstract String getNowPlayingImage();

    protected abstract String getODNowPlayingImage();

    /**
     * Schedules the next now playing update; a negative delay cancels it.
     */
    protected abstract void setNowPlayingUpdateTimer(long delay);

    /**
     * Metadata of the queue item played, with what is on now; null when there is no such item.
     */
    protected MediaMetadataCompat getCurrentMetadata() {
        MediaSessionCompat.QueueItem item = getCurrentQueueItem();
        if (item == null || mCurrentList == null) {
            return null;
        }
        MediaMetadataCompat track = mCurrentList.get(QueueHelper.getMusicId(item.getDescription().getMediaId()));
        if (track == null) {
            return null;
        }

        boolean onDemand = isOnDemand();
        Pair<String, String> nowPlaying = onDemand ? getODNowPlaying() : getNowPlayingText();
        String image = onDemand ? getODNowPlayingImage() : getNowPlayingImage();

        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder(track);
        if (nowPlaying != null) {
            if (nowPlaying.first != null) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, nowPlaying.first);
            }
            if (nowPlaying.second != null) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, nowPlaying.second);
                builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, nowPlaying.second);
            }
        }
        if (image != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, image);
            builder.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, image);
        }
        return builder.build();
    }

    /**
     * Shows this metadata, and the queue it belongs to, on the session; null changes nothing.
     */
    protected void updateMetadata(MediaMetadataCompat metadata) {
        if (metadata == null) {
            return;
        }
        ArrayList<MediaSessionCompat.QueueItem> queue = nowPlayingQueue.getPlayingQueue();
        if (queue != sessionQueue) {
            sessionQueue = queue;
            session.setQueue(queue);
        }
        session.setMetadata(metadata);
    }

    /**
     * Shows the player state on the session, or an error when error is not null.
     */
    protected void updatePlaybackState(String error) {
        boolean onDemand = isOnDemand();
        int state = getSessionState(playerState);

        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(getAvailableActions(state, onDemand));
        addCustomActions(stateBuilder);

        if (error != null) {
            stateBuilder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, error);
            state = PlaybackStateCompat.STATE_ERROR;
        }

        MainApplication app = MainApplication.getInstance();
        long position = (onDemand && app != null) ? app.getOnDemandPosition() : PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN;
        stateBuilder.setState(state, position, 1.0f);

        MediaSessionCompat.QueueItem item = getCurrentQueueItem();
        if (item != null) {
            stateBuilder.setActiveQueueItemId(item.getQueueId());
        }

        session.setPlaybackState(stateBuilder.build());
    }

    /**
     * Adds the app's own buttons to the playback state.
     */
    protected abstract void addCustomActions(PlaybackStateCompat.Builder stateBuilder);

    private long getAvailableActions(int state, boolean onDemand) {
        long actions = PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING) {
            actions |= onDemand ? PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_STOP;
        }
        ArrayList<MediaSessionCompat.QueueItem> queue = nowPlayingQueue.getPlayingQueue();
        if (queue != null && queue.size() > 1) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;
        }
        return actions;
    }

    /**
     * The states that are events rather than states (METADATA, NEXT, PREVIOUS) count as none.
     */
    private static int getSessionState(StreamingApplication.PlayerState state) {
        switch (state) {
            case BUFFERING:
                return PlaybackStateCompat.STATE_BUFFERING;
            case PLAYING:
            case UNMUTE_CALL_END:
                return PlaybackStateCompat.STATE_PLAYING;
            case PAUSED:
            case MUTE_FOR_CALL:
                return PlaybackStateCompat.STATE_PAUSED;
            case ERROR:
                return PlaybackStateCompat.STATE_ERROR;
            case STOPPED:
            case COMPLETE:
                return PlaybackStateCompat.STATE_STOPPED;
            default:
                return PlaybackStateCompat.STATE_NONE;
        }
    }

    /**
     * True while on-demand audio is loaded (playing or paused); otherwise what plays is live.
     */
    private boolean isOnDemand() {
        MainApplication app = MainApplication.getInstance();
        return app != null && !app.isOnDemandStopped();
    }

    // Audio service listener

    /**
     * Reported by the audio service playing. While it plays it holds the audio focus and the now
     * playing text is kept up to date.
     */
    @Override
    public void setState(StreamingApplication.PlayerState state) {
        playerState = state;

        if (state == StreamingApplication.PlayerState.PLAYING) {
            MainApplication app = MainApplication.getInstance();
            AudioService.AudioBinder binder = app.isOnDemandStopped() ? app.streamingServiceBinder : app.onDemandServiceBinder;
            focusChangeListener = binder != null ? binder.getService() : null;
            setNowPlayingUpdateTimer(0);
        } else if (state != StreamingApplication.PlayerState.BUFFERING && !state.isCallState()) {
            setNowPlayingUpdateTimer(-1);
        }

        updatePlaybackState(null);
    }

    @Override
    public void setError(String message) {
        updatePlaybackState(message);
    }

    @Override
    public void setBufferPercent(int percent) {
    }

    /**
     * Keeps the session's position of on-demand audio up to date.
     */
    @Override
    public void setProgressPercent(int percent) {
        updatePlaybackState(null);
    }

    // Spoken answers

    /**
     * Says text aloud, over anything still being said.
     */
    @SuppressWarnings("deprecation")
    protected void speak(String text) {
        Log.d("Android Auto : speak " + text);
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * What the car asks for through the session's transport controls.
     */
    private class MediaSessionCallback extends MediaSessionCompat.Callback {

        /**
         * Resumes paused on-demand audio, else plays the queue.
         */
        @Override
        public void onPlay() {
            whenAppReady(new Runnable() {
                @Override
                public void run() {
                    MainApplication app = MainApplication.getInstance();
                    if (app.isOnDemandPaused()) {
                        handlePauseResumeRequest();
                    } else {
                        playRequestFromQueue();
                    }
                }
            });
        }

        @Override
        public void onPause() {
            pauseIfPlaying();
        }

        @Override
        public void onStop() {
            pauseIfPlaying();
        }

        private void pauseIfPlaying() {
            MainApplication app = MainApplication.getInstance();
            if (app != null && (app.isPlaying() || app.isOnDemandPlaying())) {
                handlePauseResumeRequest();
            }
        }

        @Override
        public void onSkipToNext() {
            skip(1);
        }

        @Override
        public void onSkipToPrevious() {
            skip(-1);
        }

        @Override
        public void onSkipToQueueItem(long queueId) {
            ArrayList<MediaSessionCompat.QueueItem> queue = nowPlayingQueue.getPlayingQueue();
            if (queue == null) {
                return;
            }
            for (int i = 0; i < queue.size(); i++) {
                if (queue.get(i).getQueueId() == queueId) {
                    mCurrentIndexOnQueue = i;
                    playRequestFromQueue();
                    return;
                }
            }
        }

        @Override
        public void onPlayFromMediaId(final String mediaId, final Bundle extras) {
            whenAppReady(new Runnable() {
                @Override
                public void run() {
                    playFromMediaId(mediaId, extras);
                }
            });
        }

        @Override
        public void onPlayFromSearch(final String query, final Bundle extras) {
            whenAppReady(new Runnable() {
                @Override
                public void run() {
                    search(query, extras);
                }
            });
        }
    }
}
