package uk.co.eldavan.base.manager.startup;

/**
 * Told once the app has finished starting up: every startup feed has loaded and the services have
 * been mapped. RPStartupManager calls each registered listener once and then drops it.
 */
public interface AppInitialisedListener {

    void onAppInitialised();
}
