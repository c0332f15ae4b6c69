package com.renvolia.framework.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvolia.framework.controller.MainApplication;
import com.renvolia.framework.utils.Log;

/**
 * Base of the app's launch (splash) activity. On creation it asks the subclass for the config
 * location (initConfig), has the application load the config and initialise the framework, and
 * then hands over to startMainActivity. When the framework is already initialised (the app is
 * still running) it goes to onFrameworkAlreadyInitialised instead.
 */
public abstract class IntroActivity extends AppCompatActivity implements MainApplication.FrameworkInitialisedListener {

    protected MainApplication app;
    /** This activity while it is alive; null once destroyed. */
    protected Activity thisActivity;
    /** Extras of the intent that started (or last re-started) the activity; may be null. */
    protected Bundle extras;
    protected boolean destroyed;

    /** Set by initConfig: the remote config URL and the raw resource to fall back on. */
    protected String configUrl;
    protected int configResId;

    private boolean prioritiseCacheOnFrameworkInit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        thisActivity = this;
        app = MainApplication.getInstance();
        extras = getIntent().getExtras();

        if (app.frameworkInitialised) {
            onFrameworkAlreadyInitialised();
            return;
        }

        initConfig();
        app.setConfigLocation(configUrl, configResId);
        app.initFramework(this, prioritiseCacheOnFrameworkInit);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        extras = intent.getExtras();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        thisActivity = null;
        super.onDestroy();
    }

    /**
     * Sets configUrl and configResId, and any framework options, before the framework loads.
     */
    protected abstract void initConfig();

    /**
     * Goes on into the app once the framework is ready.
     *
     * @param alreadyInitialised true when the framework was initialised before this activity
     */
    protected abstract void startMainActivity(boolean alreadyInitialised);

    /**
     * Called from onCreate, instead of loading the config, when the framework is already up.
     */
    protected void onFrameworkAlreadyInitialised() {
        startMainActivity(true);
    }

    /**
     * With true, a config cached by an earlier launch is used straight away (and refreshed in the
     * background) rather than waiting for the network.
     */
    protected void setPrioritiseCacheOnFrameworkInit(boolean prioritiseCache) {
        this.prioritiseCacheOnFrameworkInit = prioritiseCache;
    }

    @Override
    public void onFrameworkInitialised(boolean initialised) {
        if (destroyed) {
            return;
        }
        if (!initialised) {
            // Nothing can run without the config.
            Log.w("Framework not initialised, closing");
            finish();
            return;
        }
        startMainActivity(false);
    }
}
