package uk.co.eldavan.base.manager.dab;

import com.renvolia.framework.player.AudioEventListener;

import java.util.ArrayList;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.Services;

/**
 * Everything RPDabManager needs to drive the DAB tuner: the app, the service class that plays DAB
 * audio, who hears DAB audio events, who takes over playback when DAB cannot play a service, the
 * ensemble frequencies to scan (kHz, from the config) and the scan timings. Made with a
 * {@link RadioPlayerDABConfigBuilder}.
 */
public class RadioPlayerDABConfig {

    final RPMainApplication rpApp;
    final Class dabServiceClass;
    final AudioEventListener audioEventListener;
    final Services.ServicePlaybackInterface playbackHandler;
    final ArrayList<String> frequencies;
    final long scanCyclePeriod;
    final long scanChannelTimeout;

    private RadioPlayerDABConfig(RadioPlayerDABConfigBuilder builder) {
        this.rpApp = builder.rpApp;
        this.dabServiceClass = builder.dabServiceClass;
        this.audioEventListener = builder.audioEventListener;
        this.playbackHandler = builder.playbackHandler;
        // A missing frequency list (no config) scans nothing.
        this.frequencies = builder.frequencies != null ? builder.frequencies : new ArrayList<String>();
        this.scanCyclePeriod = builder.scanCyclePeriod;
        this.scanChannelTimeout = builder.scanChannelTimeout;
    }

    public static class RadioPlayerDABConfigBuilder {

        private final RPMainApplication rpApp;
        private final Class dabServiceClass;
        private AudioEventListener audioEventListener;
        private Services.ServicePlaybackInterface playbackHandler;
        private ArrayList<String> frequencies;
        /**
         * Milliseconds between full scans; 3 minutes unless set.
         */
        private long scanCyclePeriod = 180000L;
        /**
         * Milliseconds to wait for a lock on each frequency; 6 seconds unless set.
         */
        private long scanChannelTimeout = 6000L;

        public RadioPlayerDABConfigBuilder(RPMainApplication rpApp, Class dabServiceClass) {
            this.rpApp = rpApp;
            this.dabServiceClass = dabServiceClass;
        }

        public RadioPlayerDABConfigBuilder setAudioEventListener(AudioEventListener audioEventListener) {
            this.audioEventListener = audioEventListener;
            return this;
        }

        public RadioPlayerDABConfigBuilder setPlaybackHandler(Services.ServicePlaybackInterface playbackHandler) {
            this.playbackHandler = playbackHandler;
            return this;
        }

        public RadioPlayerDABConfigBuilder setFrequencies(ArrayList<String> frequencies) {
            this.frequencies = frequencies;
            return this;
        }

        public RadioPlayerDABConfigBuilder setScanCyclePeriod(long scanCyclePeriod) {
            this.scanCyclePeriod = scanCyclePeriod;
            return this;
        }

        public RadioPlayerDABConfigBuilder setScanChannelTimeout(long scanChannelTimeout) {
            this.scanChannelTimeout = scanChannelTimeout;
            return this;
        }

        public RadioPlayerDABConfig build() {
            return new RadioPlayerDABConfig(this);
        }
    }
}
