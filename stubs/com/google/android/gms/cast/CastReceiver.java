// Stand-in for a cast receiver on the network (a Chromecast, or a speaker with cast built in), a device no test
// machine has, as Google Play services' route provider publishes it to the support MediaRouter. Added with
// MediaRouter.addProvider, it publishes one route with the cast category that takes the remote-playback control
// requests (MediaControlIntent): PLAY opens the stream URI it is handed, with its title and the sender's custom data,
// in the device's own player from the given position; PAUSE, RESUME, SEEK, STOP and GET_STATUS act on that item.
// Each request is answered with the item's status, which is also sent to the item's status-update receiver on every
// change of state (buffering, playing, paused, finished, canceled, error) and once a seek completes. When the
// sender unselects the route, it stops.
package com.google.android.gms.cast;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.media.MediaControlIntent;
import android.support.v7.media.MediaItemMetadata;
import android.support.v7.media.MediaItemStatus;
import android.support.v7.media.MediaRouteDescriptor;
import android.support.v7.media.MediaRouteProvider;
import android.support.v7.media.MediaRouteProviderDescriptor;
import android.support.v7.media.MediaRouter;

import java.io.IOException;

public final class CastReceiver extends MediaRouteProvider {

    public static final String CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST";
    /** The sender's custom data, as JSON text, with a PLAY request. */
    public static final String EXTRA_CUSTOM_DATA = "com.google.android.gms.cast.EXTRA_CUSTOM_DATA";

    private static final String[] ACTIONS = {MediaControlIntent.ACTION_PLAY, MediaControlIntent.ACTION_PAUSE,
            MediaControlIntent.ACTION_RESUME, MediaControlIntent.ACTION_SEEK, MediaControlIntent.ACTION_STOP,
            MediaControlIntent.ACTION_GET_STATUS};

    private final String routeId;
    private MediaPlayer player;
    private boolean prepared;
    private int state = MediaItemStatus.PLAYBACK_STATE_CANCELED;
    private Uri stream;
    private String title;
    private String customData;
    private long startPosition;
    private String sessionId;
    private String itemId;
    private int items;
    private PendingIntent statusReceiver;

    /** A receiver with the name its owner gave it, as the cast button lists it. */
    public CastReceiver(Context context, String name) {
        super(context);
        routeId = "cast-" + name;
        IntentFilter filter = new IntentFilter();
        filter.addCategory(CATEGORY_CAST);
        filter.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
        for (String action : ACTIONS) {
            filter.addAction(action);
        }
        setDescriptor(new MediaRouteProviderDescriptor.Builder()
                .addRoute(new MediaRouteDescriptor.Builder(routeId, name).addControlFilter(filter)
                        .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE).build())
                .build());
    }

    /** The stream it was last handed, or null. */
    public Uri stream() {
        return stream;
    }

    public String title() {
        return title;
    }

    public String customData() {
        return customData;
    }

    /** Whether it plays the stream it was handed. */
    public boolean isPlaying() {
        return state == MediaItemStatus.PLAYBACK_STATE_PLAYING;
    }

    @Override
    public RouteController onCreateRouteController(String id) {
        return routeId.equals(id) ? new Controller() : null;
    }

    private final class Controller extends RouteController {

        @Override
        public void onUnselect(int reason) {
            stop();
        }

        @Override
        public boolean onControlRequest(Intent intent, MediaRouter.ControlRequestCallback callback) {
            String action = intent.getAction();
            if (MediaControlIntent.ACTION_PLAY.equals(action)) {
                play(intent);
            } else if (itemId == null) {
                callback.onError("nothing handed to play", null);
                return true;
            } else if (MediaControlIntent.ACTION_PAUSE.equals(action) && prepared) {
                player.pause();
                report(MediaItemStatus.PLAYBACK_STATE_PAUSED);
            } else if (MediaControlIntent.ACTION_RESUME.equals(action) && prepared) {
                player.start();
                report(MediaItemStatus.PLAYBACK_STATE_PLAYING);
            } else if (MediaControlIntent.ACTION_SEEK.equals(action) && prepared) {
                player.seekTo((int) intent.getLongExtra(MediaControlIntent.EXTRA_ITEM_CONTENT_POSITION, 0));
            } else if (MediaControlIntent.ACTION_STOP.equals(action)) {
                stop();
            }
            Bundle result = new Bundle();
            result.putString(MediaControlIntent.EXTRA_SESSION_ID, sessionId);
            result.putString(MediaControlIntent.EXTRA_ITEM_ID, itemId);
            result.putBundle(MediaControlIntent.EXTRA_ITEM_STATUS, status());
            callback.onResult(result);
            return true;
        }
    }

    private void play(Intent intent) {
        release();
        stream = intent.getData();
        Bundle metadata = intent.getBundleExtra(MediaControlIntent.EXTRA_ITEM_METADATA);
        title = metadata == null ? null : metadata.getString(MediaItemMetadata.KEY_TITLE);
        customData = intent.getStringExtra(EXTRA_CUSTOM_DATA);
        startPosition = intent.getLongExtra(MediaControlIntent.EXTRA_ITEM_CONTENT_POSITION, 0);
        statusReceiver = intent.getParcelableExtra(MediaControlIntent.EXTRA_ITEM_STATUS_UPDATE_RECEIVER);
        if (sessionId == null) {
            sessionId = "session-" + routeId;
        }
        itemId = "item-" + ++items;

        player = new MediaPlayer();
        player.setOnPreparedListener(mediaPlayer -> {
            prepared = true;
            if (startPosition > 0) {
                mediaPlayer.seekTo((int) startPosition);
            }
            mediaPlayer.start();
            report(MediaItemStatus.PLAYBACK_STATE_PLAYING);
        });
        player.setOnSeekCompleteListener(mediaPlayer -> report(state));
        player.setOnCompletionListener(mediaPlayer -> report(MediaItemStatus.PLAYBACK_STATE_FINISHED));
        player.setOnErrorListener((mediaPlayer, what, extra) -> {
            report(MediaItemStatus.PLAYBACK_STATE_ERROR);
            return true;
        });
        try {
            player.setDataSource(getContext(), stream);
            player.prepareAsync();
            state = MediaItemStatus.PLAYBACK_STATE_BUFFERING;
        } catch (IOException | RuntimeException e) {
            state = MediaItemStatus.PLAYBACK_STATE_ERROR;
        }
    }

    private void stop() {
        if (player != null) {
            release();
            report(MediaItemStatus.PLAYBACK_STATE_CANCELED);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }

    private Bundle status() {
        return new MediaItemStatus.Builder(state)
                .setContentPosition(prepared ? player.getCurrentPosition() : startPosition)
                .setContentDuration(prepared ? player.getDuration() : -1)
                .build().asBundle();
    }

    /** The item's new state, sent to the sender's status-update receiver. */
    private void report(int newState) {
        state = newState;
        if (statusReceiver == null) {
            return;
        }
        Intent update = new Intent()
                .putExtra(MediaControlIntent.EXTRA_SESSION_ID, sessionId)
                .putExtra(MediaControlIntent.EXTRA_ITEM_ID, itemId)
                .putExtra(MediaControlIntent.EXTRA_ITEM_STATUS, status());
        try {
            statusReceiver.send(getContext(), 0, update);
        } catch (PendingIntent.CanceledException e) {
            statusReceiver = null;
        }
    }
}
