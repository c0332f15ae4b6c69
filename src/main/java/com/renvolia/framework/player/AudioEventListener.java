package com.renvolia.framework.player;

/**
 * Receives every AudioEvent the live and on-demand services report. Register through
 * StreamingApplication.addAudioEventListener. Events arrive on the main thread.
 */
public interface AudioEventListener {

    void audioEventReceived(AudioEvent audioEvent);
}
