package com.renvolia.framework.player;

import android.media.MediaPlayer;

import com.renvolia.framework.notification.AimPlayerNotification;
import com.renvolia.framework.player.StreamingApplication.PlayerState;

/**
 * Plays the on-demand item the application holds (see StreamingApplication.initOnDemand): it can
 * pause, seek and resume where it stopped. While playing, progress is reported every second to the
 * application's OnDemandServiceListener and remembered per stream as an OnDemandInfo.
 */
public class OnDemandService extends AudioService implements MediaPlayer.OnBufferingUpdateListener {

    /**
     * Listener of on-demand playback: the state, plus buffer and play progress in percent.
     */
    public interface OnDemandServiceListener extends AudioServiceListener {

        void setBufferPercent(int percent);

        void setProgressPercent(int percent);
    }

    private static final long PROGRESS_INTERVAL_MS = 1000;

    private OnDemandItem item;
    private boolean lowQuality;
    private int startPosition;

    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            saveProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /**
     * Plays the application's current on-demand item from position (ms).
     */
    public void start(int position) {
        item = app.currentOnDemand;
        if (item == null)
            return;

        startPosition = position;
        lowQuality = isEmpty(item.hqUrl);
        setDefaultNotificationContent(item.title, item.description);
        openPlayer(lowQuality ? item.lqUrl : item.hqUrl);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Key of the item's OnDemandInfo: its id when it has one, else its high quality URL.
     */
    private String getInfoKey() {
        return (item.id != null) ? item.id : item.hqUrl;
    }

    @Override
    protected void openPlayer(String url) {
        super.openPlayer(url);
        if (player != null)
            player.setOnBufferingUpdateListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (startPosition > 0)
            mediaPlayer.seekTo(startPosition);
        super.onPrepared(mediaPlayer);
    }

    /**
     * Resumes when paused; otherwise plays the current item from where it was left.
     */
    @Override
    protected void play() {
        if (getState() == PlayerState.PAUSED) {
            pauseResume();
            return;
        }

        if (app.currentOnDemand == null)
            return;

        item = app.currentOnDemand;
        OnDemandInfo info = app.getOnDemandInfo(getInfoKey());
        start(info == null ? 0 : info.position);
    }

    @Override
    protected void pauseResume() {
        if (player == null || !prepared)
            return;

        if (getState() == PlayerState.PLAYING || getState() == PlayerState.UNMUTE_CALL_END) {
            player.pause();
            saveProgress();
            setState(PlayerState.PAUSED);
        } else if (getState() == PlayerState.PAUSED) {
            player.start();
            setState(PlayerState.PLAYING);
        }
    }

    @Override
    public void stop() {
        saveProgress();
        super.stop();
    }

    @Override
    public void seekTo(int position) {
        super.seekTo(position);
        saveProgress();
    }

    @Override
    protected void onPlayerError(String message) {
        // The high quality stream falls back to the low quality one, from where it had got to
        if (!lowQuality && item != null && !isEmpty(item.lqUrl)) {
            lowQuality = true;
            OnDemandInfo info = app.getOnDemandInfo(getInfoKey());
            if (info != null)
                startPosition = info.position;
            openPlayer(item.lqUrl);
            return;
        }
        fail(message);
    }

    /**
     * Goes on to the next item when the list was set to play on; otherwise reports COMPLETE.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        saveProgress();
        // A finished item starts again from the beginning next time
        if (item != null && getDuration() > 0)
            app.saveOnDemandInfo(getInfoKey(), 0, getDuration());

        if (app.onDemandPlayNext && app.onDemandItems != null && app.onDemandIndex + 1 < app.onDemandItems.size()) {
            app.onDemandIndex++;
            app.currentOnDemand = app.onDemandItems.get(app.onDemandIndex);
            start(0);
            return;
        }

        end(PlayerState.COMPLETE);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        OnDemandServiceListener onDemandListener = app.getOnDemandServiceListener();
        if (onDemandListener != null)
            onDemandListener.setBufferPercent(percent);
    }

    /**
     * Also tells the application's on-demand listener, and runs the progress reports while
     * playing.
     */
    @Override
    protected void setState(PlayerState newState) {
        super.setState(newState);

        OnDemandServiceListener onDemandListener = app.getOnDemandServiceListener();
        if (onDemandListener != null)
            onDemandListener.setState(newState);

        handler.removeCallbacks(progressUpdate);
        if (newState == PlayerState.PLAYING)
            handler.postDelayed(progressUpdate, PROGRESS_INTERVAL_MS);
    }

    /**
     * Remembers the position and reports it in percent.
     */
    private void saveProgress() {
        int duration = getDuration();
        if (item == null || duration <= 0)
            return;

        int position = getPosition();
        app.saveOnDemandInfo(getInfoKey(), position, duration);

        OnDemandServiceListener onDemandListener = app.getOnDemandServiceListener();
        if (onDemandListener != null)
            onDemandListener.setProgressPercent((int) (position * 100L / duration));
    }

    @Override
    protected AudioEvent.AudioType getAudioType() {
        return AudioEvent.AudioType.ON_DEMAND;
    }

    @Override
    protected AimPlayerNotification.Builder getNotificationBuilder() {
        return app.onDemandNotificationBuilder;
    }
}
