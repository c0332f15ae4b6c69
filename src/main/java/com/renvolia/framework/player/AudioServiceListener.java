package com.renvolia.framework.player;

import android.content.Context;

import com.renvolia.framework.player.StreamingApplication.PlayerState;

/**
 * The single listener an audio service reports to directly (see AudioService.AudioBinder.setListener).
 */
public interface AudioServiceListener {

    Context getContext();

    void setState(PlayerState state);

    void setError(String message);
}
