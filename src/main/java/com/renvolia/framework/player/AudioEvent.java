package com.renvolia.framework.player;

import android.os.Bundle;

/**
 * One report from an audio service: the player state it reached, the kind of audio it is playing
 * and, for some states, extra data. Delivered to every AudioEventListener registered with the
 * application.
 */
public class AudioEvent {

    /**
     * LIVE_SEEKABLE is a live stream whose player reports a duration, so it can be seeked.
     */
    public enum AudioType {
        LIVE,
        LIVE_SEEKABLE,
        ON_DEMAND
    }

    public final StreamingApplication.PlayerState state;
    public final AudioType type;
    /**
     * May be null. For METADATA it holds the stream title under "metadata".
     */
    public final Bundle data;

    public AudioEvent(StreamingApplication.PlayerState state, AudioType type, Bundle data) {
        this.state = state;
        this.type = type;
        this.data = data;
    }
}
