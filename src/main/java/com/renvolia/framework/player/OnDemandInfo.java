package com.renvolia.framework.player;

/**
 * How far an on-demand stream was played, in milliseconds. Kept by the application per stream URL
 * so playback can resume where it stopped.
 */
public class OnDemandInfo {

    public int position;
    public int duration;

    public OnDemandInfo(int position, int duration) {
        this.position = position;
        this.duration = duration;
    }
}
