package com.renvolia.framework.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.notification.AimPlayerNotification;
import com.renvolia.framework.player.StreamingApplication.PlayerState;
import com.renvolia.framework.utils.Log;

import java.io.IOException;
import java.util.HashMap;

/**
 * Bound service that plays one stream at a time through android.media.MediaPlayer, holds the audio
 * focus while it plays, keeps a player notification up and reports every state change to the
 * application as an AudioEvent and to its AudioServiceListener.
 * <p>
 * The notification buttons start this service with actions named after the service class's
 * package: "&lt;package&gt;.action.PLAY", STOP, PAUSE_ONDEMAND, ACTION_CLOSE, REWIND, FORWARD,
 * PREVIOUS and NEXT.
 */
public abstract class AudioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Audio library the services are asked to use. Only the name is kept: every library plays
     * through MediaPlayer here.
     */
    public enum AudioLibrary {
        EXO
    }

    private static final int NOTIFICATION_ID = 1;
    private static final String BUFFERING_TICKER = "Buffering...";

    private static AudioLibrary audioLibrary;

    /**
     * One choice for both services.
     */
    public static void setAudioLibrary(AudioLibrary library) {
        audioLibrary = library;
    }

    /**
     * Gives the application the service, its notification and its current URL.
     */
    public class AudioBinder extends Binder {

        public AudioService getService() {
            return AudioService.this;
        }

        public AimPlayerNotification getNotify() {
            return notify;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setListener(AudioServiceListener listener) {
            AudioService.this.listener = listener;
        }
    }

    protected StreamingApplication app;
    protected Handler handler;
    protected MediaPlayer player;
    protected boolean prepared;
    protected String mediaUrl;
    protected AudioServiceListener listener;
    protected AimPlayerNotification notify;

    private final AudioBinder binder = new AudioBinder();
    private AudioManager audioManager;
    private PlayerState state = PlayerState.IDLE;
    private boolean stoppedFromNotification;

    // Notification content, from the stream or from updateStreaming/OnDemandNotification
    private int notificationIcon;
    private Bitmap notificationImage;
    private String notificationLine1;
    private String notificationLine2;

    @Override
    public void onCreate() {
        super.onCreate();
        app = (StreamingApplication) getApplication();
        handler = new Handler(Looper.getMainLooper());
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Handles the notification buttons.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = (intent == null) ? null : intent.getAction();
        if (action == null)
            return START_NOT_STICKY;

        String prefix = getClass().getPackage().getName() + ".action.";
        Log.d("Audio service action : " + action);
        // While a receiver plays, its notification's buttons act on it
        if (action.startsWith(prefix) && AimChromecast.getInstance().onNotificationAction(action.substring(prefix.length())))
            return START_NOT_STICKY;

        if (action.equals(prefix + "PLAY")) {
            play();
        } else if (action.equals(prefix + "STOP")) {
            // The notification stays, offering play
            stoppedFromNotification = true;
            stop();
        } else if (action.equals(prefix + "ACTION_CLOSE")) {
            stop();
            removeNotification();
            // Ends the started state the notification gave the service; the binding remains
            stopSelf();
        } else if (action.equals(prefix + "PAUSE_ONDEMAND")) {
            pauseResume();
        } else if (action.equals(prefix + "REWIND")) {
            seekBy(-app.rewindSeekDuration);
        } else if (action.equals(prefix + "FORWARD")) {
            seekBy(app.forwardSeekDuration);
        } else if (action.equals(prefix + "PREVIOUS")) {
            sendEvent(PlayerState.PREVIOUS, null);
        } else if (action.equals(prefix + "NEXT")) {
            sendEvent(PlayerState.NEXT, null);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        audioManager.abandonAudioFocus(this);
        removeNotification();
        super.onDestroy();
    }

    // What each service plays

    /**
     * Starts (again) what the service last played.
     */
    protected abstract void play();

    /**
     * Pause or resume; only on-demand audio can pause.
     */
    protected abstract void pauseResume();

    protected abstract AudioEvent.AudioType getAudioType();

    protected abstract AimPlayerNotification.Builder getNotificationBuilder();

    // Player

    /**
     * Opens url in a new player and reports BUFFERING; PLAYING follows once it is prepared.
     */
    protected void openPlayer(String url) {
        releasePlayer();
        mediaUrl = url;
        stoppedFromNotification = false;

        if (url == null || url.length() == 0) {
            onPlayerError("No stream URL");
            return;
        }

        Log.d("Open " + url + " (audio library " + audioLibrary + ", played by MediaPlayer)");

        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);

        HashMap<String, String> headers = new HashMap<>();
        if (app.userAgent != null)
            headers.put("User-Agent", app.userAgent);

        try {
            player.setDataSource(this, Uri.parse(url), headers);
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Log.w("Cannot open " + url + " : " + e);
            onPlayerError(e.toString());
            return;
        }

        setState(PlayerState.BUFFERING);
        player.prepareAsync();
    }

    protected void releasePlayer() {
        if (player == null)
            return;

        player.release();
        player = null;
        prepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        mediaPlayer.start();
        setState(PlayerState.PLAYING);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        onPlayerError("MediaPlayer error " + what + "/" + extra);
        // Handled: no completion call follows
        return true;
    }

    /**
     * The stream could not be opened or broke off.
     */
    protected abstract void onPlayerError(String message);

    /**
     * Stops playback, gives back the audio focus and takes the notification down.
     */
    public void stop() {
        if (state == PlayerState.IDLE || state == PlayerState.STOPPED) {
            releasePlayer();
            removeNotification();
            return;
        }
        end(PlayerState.STOPPED);
    }

    /**
     * Ends playback with a last state (STOPPED, COMPLETE or ERROR); the notification goes with it.
     */
    protected void end(PlayerState lastState) {
        releasePlayer();
        audioManager.abandonAudioFocus(this);
        setState(lastState);
    }

    /**
     * Gives up on the stream: reports the error, then ERROR.
     */
    protected void fail(String message) {
        Log.w("Playback failed : " + message);
        if (listener != null)
            listener.setError(message);
        app.setError(message);
        end(PlayerState.ERROR);
    }

    /**
     * Moves by offset milliseconds within the stream, kept inside 0..duration. Does nothing on a
     * stream without a duration (plain live radio).
     */
    public void seekBy(int offset) {
        int duration = getDuration();
        if (duration <= 0)
            return;

        seekTo(Math.max(0, Math.min(duration, getPosition() + offset)));
    }

    public void seekTo(int position) {
        if (player != null && prepared)
            player.seekTo(position);
    }

    public int getPosition() {
        return (player != null && prepared) ? player.getCurrentPosition() : 0;
    }

    /**
     * Milliseconds, or 0 or less when the stream has no end.
     */
    public int getDuration() {
        return (player != null && prepared) ? player.getDuration() : 0;
    }

    public PlayerState getState() {
        return state;
    }

    /**
     * True while connecting, playing, or muted for a call.
     */
    public boolean isPlaying() {
        return state == PlayerState.BUFFERING || state == PlayerState.PLAYING || state.isCallState();
    }

    // Audio focus

    /**
     * A short loss (a call) mutes and reports MUTE_FOR_CALL until the focus returns; a lasting
     * loss stops playback.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (player == null)
            return;

        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (state == PlayerState.PLAYING || state == PlayerState.UNMUTE_CALL_END) {
                player.setVolume(0f, 0f);
                setState(PlayerState.MUTE_FOR_CALL);
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (state == PlayerState.MUTE_FOR_CALL) {
                player.setVolume(1f, 1f);
                setState(PlayerState.UNMUTE_CALL_END);
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            stop();
        }
    }

    // Reporting

    /**
     * Records the state, tells the listener and the application, and brings the notification up
     * to date.
     */
    protected void setState(PlayerState newState) {
        state = newState;

        if (listener != null)
            listener.setState(newState);

        sendEvent(newState, null);
        updateNotification();
    }

    protected void sendEvent(PlayerState eventState, Bundle data) {
        app.dispatchAudioEvent(new AudioEvent(eventState, getAudioType(), data));
    }

    // Notification

    /**
     * Default content for a new stream: its name and description, and the builder's small icon.
     */
    protected void setDefaultNotificationContent(String line1, String line2) {
        AimPlayerNotification.Builder builder = getNotificationBuilder();
        notificationIcon = (builder == null) ? 0 : builder.smallIconResourceId;
        notificationImage = null;
        notificationLine1 = line1;
        notificationLine2 = line2;
    }

    void setNotificationContent(int icon, Bitmap image, String line1, String line2) {
        notificationIcon = icon;
        notificationImage = image;
        notificationLine1 = line1;
        notificationLine2 = line2;

        if (notify != null && notify.isShowing())
            updateNotification();
    }

    /**
     * Whether this stream may show a notification at all.
     */
    protected boolean showsNotification() {
        return true;
    }

    /**
     * Shows the notification while connecting, playing, paused or in a call; stopped from its own
     * stop button, it stays (offering play) until closed; otherwise it is taken down. It cannot be
     * swiped away while audio plays. The notification is built on first use from the
     * application's builder; without a builder there is none.
     */
    protected void updateNotification() {
        boolean active = isPlaying() || state == PlayerState.PAUSED
                || (state == PlayerState.STOPPED && stoppedFromNotification && notify != null && notify.isShowing());
        if (!active || !showsNotification()) {
            removeNotification();
            return;
        }

        if (notify == null) {
            AimPlayerNotification.Builder builder = getNotificationBuilder();
            if (builder == null)
                return;

            builder.service = this;
            builder.line1 = notificationLine1;
            builder.line2 = notificationLine2;
            builder.tickerText = notificationLine1;
            builder.largeImage = notificationImage;
            builder.newNotificationBehaviour = app.useNewNotificationBehaviour;
            notify = builder.build(this, app.introActivityClass);
            notify.onDemand = getAudioType() == AudioEvent.AudioType.ON_DEMAND;
        }

        String ticker = (state == PlayerState.BUFFERING) ? BUFFERING_TICKER : notificationLine1;
        // Once a call ends (UNMUTE_CALL_END) the audio plays again; while it lasts it is muted.
        boolean playing = state == PlayerState.PLAYING || state == PlayerState.BUFFERING || state == PlayerState.UNMUTE_CALL_END;
        notify.show(NOTIFICATION_ID, notificationIcon, notificationImage, ticker, notificationLine1, notificationLine2,
                playing, state == PlayerState.PAUSED || state == PlayerState.MUTE_FOR_CALL, playing);
    }

    protected void removeNotification() {
        if (notify != null)
            notify.remove();
    }
}
