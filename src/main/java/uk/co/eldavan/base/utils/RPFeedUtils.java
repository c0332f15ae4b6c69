package uk.co.eldavan.base.utils;

import com.renvolia.framework.model.okhttp3.Feed;

import java.util.Observer;

import uk.co.eldavan.base.controller.RPMainApplication;

/**
 * Settings shared by every feed of the app, and the interface the startup manager uses to load
 * feeds from cache or from a bundled file.
 */
public class RPFeedUtils {

    /** Failed loads in a row after which a feed gives up. */
    private static final int MAX_LOAD_ERRORS = 3;

    /**
     * Every request of the app's API carries the app's HTTP basic authentication. A feed that
     * talks to another server clears it again (setHTTPAuthorization(null, null)).
     */
    public static void applyFeedDefaults(Feed feed, RPMainApplication app) {
        if (feed == null || app == null) {
            return;
        }
        feed.setHTTPAuthorization(app.getHttpAuthenticationUsername(), app.getHttpAuthenticationPassword());
        feed.setMaxLoadErrors(MAX_LOAD_ERRORS);
    }

    /**
     * A feed the startup manager can start, observe and preload.
     */
    public interface RPFeedType {

        /** A new, unstarted feed of the same kind, with the app's defaults applied. */
        Feed getNewFeed(RPMainApplication application);

        /** The feed itself. */
        Feed getFeed();

        /** The raw resource bundled as a fallback for a first launch, or -1 when there is none. */
        int getBundledResource();

        void deleteObserver(Observer observer);
    }
}
