/*
 * Wraps one MediaSessionCompat, created lazily by getInstance and made active in the constructor.
 * Its callback passes each transport control from the session to MainApplication. Metadata
 * collects in one builder shared by setText, setArt and setArtUrl, so each call republishes the
 * whole set, including values from earlier calls. setPlaybackState maps the app's PlayerState to a
 * session state and offers a set of actions chosen by whether the audio is live or on demand.
 */
package com.renvolia.framework.utils;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.renvolia.framework.controller.MainApplication;
import com.renvolia.framework.player.StreamingApplication.PlayerState;

import java.util.ArrayList;

/**
 * The application's one media session: what the lock screen, headset buttons, a TV's now-playing
 * card and Android Auto see and control. The application keeps its metadata and playback state up
 * to date; transport controls are passed back to the application.
 */
public class MediaSessionHandler {

    /**
     * The key under which setBackgroundColour stores the colour in the session extras.
     */
    public static final String EXTRA_BACKGROUND_COLOUR = "background_colour";

    /**
     * Live audio offers only play, stop and the play/pause toggle. On-demand audio adds pause,
     * seek, fast forward and rewind.
     */
    private static final long LIVE_ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_PLAY_PAUSE;
    private static final long ON_DEMAND_ACTIONS = LIVE_ACTIONS | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_REWIND;

    /**
     * getInstance is synchronized, so concurrent first calls still build a single session. Later
     * calls ignore their app argument.
     */
    private static MediaSessionHandler instance;

    private final MainApplication app;
    private final MediaSessionCompat session;
    /**
     * Kept across calls, so a value that is not passed again stays in every later metadata set.
     */
    private final MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder();

    public static synchronized MediaSessionHandler getInstance(MainApplication app) {
        if (instance == null)
            instance = new MediaSessionHandler(app);
        return instance;
    }

    private MediaSessionHandler(final MainApplication app) {
        this.app = app;
        session = new MediaSessionCompat(app, app.getPackageName());
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        session.setCallback(new MediaSessionCompat.Callback() {
            /**
             * Resumes paused on-demand audio, else starts the live stream.
             */
            @Override
            public void onPlay() {
                if (app.isOnDemandPaused())
                    app.pauseResumeOnDemand();
                else
                    app.startStreaming();
            }

            @Override
            public void onPause() {
                // Pauses on-demand audio while it plays. Otherwise it stops the live stream, since
                // LIVE_ACTIONS has no ACTION_PAUSE.
                if (app.isOnDemandPlaying())
                    app.pauseResumeOnDemand();
                else
                    app.stopStreaming();
            }

            @Override
            public void onStop() {
                // Stops both kinds of playback, whichever one is running.
                app.stopStreaming();
                app.stopOnDemand();
            }

            @Override
            public void onSeekTo(long position) {
                // seekOnDemand takes an int, so the long position is narrowed by the cast.
                app.seekOnDemand((int) position);
            }

            @Override
            public void onFastForward() {
                app.forward();
            }

            @Override
            public void onRewind() {
                app.rewind();
            }
        });
        // Activates the session at once so that buttons and controllers reach the callback above.
        session.setActive(true);
    }

    public MediaSessionCompat.Token getSessionToken() {
        return session.getSessionToken();
    }

    /**
     * The BroadcastReceiver that gets media buttons once the application is no longer running.
     */
    public void setMediaButtonReceiver(Class receiverClass) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setClass(app, receiverClass);
        // Uses request code 0 and no PendingIntent flags.
        session.setMediaButtonReceiver(PendingIntent.getBroadcast(app, 0, intent, 0));
    }

    public void setQueue(ArrayList<MediaSessionCompat.QueueItem> queue) {
        session.setQueue(queue);
    }

    /**
     * Title and subtitle; null leaves a value as it was.
     */
    public void setText(String title, String subtitle) {
        if (title != null) {
            metadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
            metadata.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title);
        }
        if (subtitle != null) {
            metadata.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subtitle);
            metadata.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle);
        }
        // Publishes the metadata at once, even when both arguments are null.
        session.setMetadata(metadata.build());
    }

    public void setArt(Bitmap art) {
        metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, art);
        session.setMetadata(metadata.build());
    }

    public void setArtUrl(String url) {
        metadata.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, url);
        // The same URL goes under both the art and the display icon keys.
        metadata.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, url);
        session.setMetadata(metadata.build());
    }

    /**
     * Colour ("#rrggbb") a now-playing screen may paint behind the art, in the session extras.
     */
    public void setBackgroundColour(String colour) {
        // A new Bundle replaces any earlier extras, so only the colour key is left.
        Bundle extras = new Bundle();
        extras.putString(EXTRA_BACKGROUND_COLOUR, colour);
        session.setExtras(extras);
    }

    /**
     * States that are events rather than states (METADATA, NEXT, PREVIOUS) change nothing.
     */
    public void setPlaybackState(PlayerState state, boolean onDemand, long position) {
        int sessionState;
        switch (state) {
            case BUFFERING:
                sessionState = PlaybackStateCompat.STATE_BUFFERING;
                break;
            case PLAYING:
            // The end of a call resumes as playing, and muting for a call shows as paused.
            case UNMUTE_CALL_END:
                sessionState = PlaybackStateCompat.STATE_PLAYING;
                break;
            case PAUSED:
            case MUTE_FOR_CALL:
                sessionState = PlaybackStateCompat.STATE_PAUSED;
                break;
            case ERROR:
                sessionState = PlaybackStateCompat.STATE_ERROR;
                break;
            case IDLE:
            case STOPPED:
            case COMPLETE:
                sessionState = PlaybackStateCompat.STATE_STOPPED;
                break;
            default:
                // Returns without touching the session, so the last published state stays.
                return;
        }

        // Only on-demand audio reports a position; live audio reports PLAYBACK_POSITION_UNKNOWN.
        // Speed is always 1. For example, on demand, PAUSED at 42000 gives STATE_PAUSED at 42000
        // with ON_DEMAND_ACTIONS.
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(onDemand ? ON_DEMAND_ACTIONS : LIVE_ACTIONS)
                .setState(sessionState, onDemand ? position : PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
                .build());
    }
}
