package uk.co.eldavan.base.controller.adapter;

/**
 * Implemented by the app's RecyclerView adapters.
 */
public interface RPAdapter {
    /**
     * Releases what the adapter holds (listeners, list callbacks, the application) once its list
     * is gone. The adapter shows nothing afterwards.
     */
    void cleanUp();
}
