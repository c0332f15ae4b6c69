package com.renvolia.framework.model.okhttp3;

import com.renvolia.framework.controller.MainApplication;
import com.renvolia.framework.utils.Log;

/**
 * Plays a pre-roll advert before a live stream starts. The advert service is a stand-in in this
 * build: no advert ever fills, so the stream starts straight away.
 */
public class AimAdvertManager {

    private static AimAdvertManager instance = null;

    private AimAdvertManager() {
    }

    public static synchronized AimAdvertManager getInstance() {
        if (instance == null) {
            instance = new AimAdvertManager();
        }
        return instance;
    }

    /**
     * Asks for a pre-roll advert; as none fills, the application's stream is started at once.
     */
    public void startStreamingWithPreRoll() {
        Log.d("No pre-roll advert available, starting stream");
        final MainApplication app = MainApplication.getInstance();
        if (app != null) {
            app.startStreaming();
        }
    }
}
