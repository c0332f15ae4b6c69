package com.renvolia.framework.player;

import android.media.MediaPlayer;

import com.renvolia.framework.notification.AimPlayerNotification;
import com.renvolia.framework.utils.Log;

/**
 * Plays the live stream given to StreamingApplication.initStream. A stream that fails or ends is
 * reopened up to the application's retry count, switching from the high to the low quality URL
 * when there is one; after that ERROR is reported.
 */
public class StreamingService extends AudioService {

    private static final long RETRY_DELAY_MS = 1000;

    private boolean lowQuality;
    private int retries;

    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            openPlayer(getStreamUrl());
        }
    };

    /**
     * Starts the high quality stream when asked for and present, else the low quality one.
     */
    public void start() {
        handler.removeCallbacks(retry);
        retries = 0;
        lowQuality = !app.liveUseHQ || isEmpty(app.liveHqUrl);
        setDefaultNotificationContent(app.currentStation, app.liveDescription);
        openPlayer(getStreamUrl());
    }

    private String getStreamUrl() {
        return lowQuality ? app.liveLqUrl : app.liveHqUrl;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    @Override
    protected void play() {
        start();
    }

    /**
     * Live audio cannot pause, so this toggles between playing and stopped.
     */
    @Override
    protected void pauseResume() {
        if (isPlaying())
            stop();
        else
            start();
    }

    @Override
    public void stop() {
        handler.removeCallbacks(retry);
        super.stop();
    }

    @Override
    protected void onPlayerError(String message) {
        releasePlayer();

        if (retries < app.maxRetryCount) {
            retries++;
            if (!lowQuality && !isEmpty(app.liveLqUrl))
                lowQuality = true;

            Log.w("Live stream error (" + message + "), retry " + retries + " of " + app.maxRetryCount);
            handler.postDelayed(retry, RETRY_DELAY_MS);
            return;
        }

        fail(message);
    }

    /**
     * A live stream has no end, so reaching one means the connection dropped.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        onPlayerError("Stream ended");
    }

    @Override
    protected AudioEvent.AudioType getAudioType() {
        return getDuration() > 0 ? AudioEvent.AudioType.LIVE_SEEKABLE : AudioEvent.AudioType.LIVE;
    }

    @Override
    protected AimPlayerNotification.Builder getNotificationBuilder() {
        return app.liveNotificationBuilder;
    }

    @Override
    protected boolean showsNotification() {
        return app.liveShowNotification;
    }
}
