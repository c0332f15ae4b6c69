package uk.co.eldavan.base.androidautoutils;

/**
 * Builds and parses the media IDs used for browsable and playable media items.
 */
public class MediaIDHelper {
    private static final String TAG = "MediaIDHelper";

    /**
     * None of these contain '/' or '|', the separators the methods below build and split on, and
     * none starts with '/'.
     */
    public static final String MEDIA_ID_ROOT = "__ROOT__";
    public static final String MEDIA_ID_LAST_PLAYED_STATION = "__LAST_PLAYED_STATION__";
    public static final String MEDIA_ID_LAST_PLAYED_SHOW = "__LAST_PLAYED_SHOW__";
    public static final String MEDIA_ID_MUSICS_BY_RECOMMENDED = "__BY_RECOMMENDED__";
    public static final String MEDIA_ID_MUSICS_BY_FAVOURITE = "__BY_FAVOURITE__";
    public static final String MEDIA_ID_MUSICS_BY_FAVOURITE_SHOW = "__BY_FAVORITE_SHOW__";
    public static final String MEDIA_ID_MUSICS_BY_FAVOURITE_STATION = "__BY_FAVORITE_STATION__";
    public static final String MEDIA_ID_MUSICS_BY_LOCATION = "__BY_LOCATION__";
    public static final String MEDIA_ID_SEARCH = "__SEARCH__";

    /**
     * Create a String value that represents a playable or a browsable media.
     * I.e /|123 this is a playable media stream
     * Encapsulate the media identifier categories, hierarchy and a unique id
     * as a single String value, to be used as a MediaMetadata.METADATA_KEY_MEDIA_ID in the
     * MediaMetadata.
     *
     * @param mediaID   category for the item
     * @param uniqueId  mediaID. It should be unique
     * @return          mediaID
     */
    public static final String createTrackMediaID(String mediaID, String uniqueId) {
        // Example: ("__BY_LOCATION__", "540") gives "__BY_LOCATION__/|540". The category must not
        // contain '|'.
        return mediaID + "/|" + uniqueId;
    }

    /**
     * Create a String value that represents a browsable media in a specific category.
     *
     * I.e /Location means its  a category in the root
     * I.e /Location/|540 Radio
     *
     * @param parentCategoryId The category of the item
     * @param childID Category of the child
     * @return the parent category and child joined by "/"
     */
    public static final String createBrowseCategoryMediaID(String parentCategoryId, String childID) {
        // The result has no '|', so extractMusicIDFromMediaID returns null for it.
        return parentCategoryId + "/" + childID;
    }

    /**
     * Extracts media ID from MediaBrowser media ID if it exists
     *
     *@param mediaID trackID attached to an item. If it's null the item is category
     * @return returns MediaId (stationId/ShowId) if trackID is null, null is returned
     */
    public static final String extractMusicIDFromMediaID(String mediaID) {
        // Limit 2 keeps everything after the first '|': "a/|b|c" yields "b|c". A null mediaID
        // throws NullPointerException.
        String[] mediaIdSplit = mediaID.split("\\|", 2);
        return (mediaIdSplit != null && mediaIdSplit.length == 2) ? mediaIdSplit[1] : null;
    }

    /**
     * Extracts category and parent category from the mediaID. mediaID is, in this sample, a
     * pair of (category, trackId) or category/ (as returned by #createBrowseCategoryMediaID.)
     *
     * @param mediaID that contains a category mediaId
     * @return an array of String objects that contains the
     * browsing categories at the 0 index of the array (may be null if no browsing was defined)
     * and the MediaId at the 1 index of the array (may be null if it was browsing).
     */
    public static final String[] extractBrowseCategoryFromMediaID(String mediaID) {

        // A leading '/' means a category, even if a '|' follows: "/|123" gives {"/|123", null}.
        if (mediaID.indexOf('/') == 0) {
            return new String[]{mediaID, null};
        }

        // No split limit, so two or more '|' give more than two parts and fall through to the '/'
        // split below.
        String[] categoryHierarchyAndMediaId = mediaID.indexOf('|') >= 0? mediaID.split("\\|") : null;

        if (categoryHierarchyAndMediaId != null && categoryHierarchyAndMediaId.length == 2) {

            if (categoryHierarchyAndMediaId[0] != null && categoryHierarchyAndMediaId[0].length() > 0) {
                // Drops the last segment before '|': "__BY_LOCATION__/|540" gives
                // {"__BY_LOCATION__", "540"}, but "a/b|1" gives {"a", "1"}.
                int i = categoryHierarchyAndMediaId[0].lastIndexOf("/");
                if (i != -1) {
                    categoryHierarchyAndMediaId[0] = categoryHierarchyAndMediaId[0].substring(0, i);
                }
            }
            return categoryHierarchyAndMediaId;
        } else {
            // With no '/' this returns a one-element array, not a null second entry; "" gives
            // {""}.
            return mediaID.split("/", 2);
        }
    }
}
