/*
 * Assigns each name in a fixed set of property names its own compile-time int id, so other code
 * can refer to a property by number instead of by string. The class holds no behaviour or state
 * beyond these static final constants. Java inlines such values into any code compiled against
 * them, so changing a number requires recompiling that code.
 */
package com.renvolia.framework;

/**
 * Holds 103 ids, which fill 0 through 102 with no gaps and no repeats, so each number names
 * exactly one property. A new entry can take 103 and keep that pattern, but reusing a number would
 * make two names impossible to tell apart.
 */
public class BR {
    /**
     * The id 0 belongs to _all rather than to any single property name, and no other constant uses
     * it.
     */
    public static final int _all = 0;
    /**
     * After _all the constants are listed in alphabetical order of name, not by value, so the
     * numbers jump around: adswizzCompanionVisible is 67, while the next entry, advertisingId, is
     * 71.
     */
    public static final int adswizzCompanionVisible = 67;
    public static final int advertisingId = 71;
    public static final int appImage = 80;
    public static final int appName = 84;
    public static final int autoPlayOnStartUp = 56;
    public static final int bouncePlaybar = 88;
    public static final int canRefresh = 90;
    public static final int castAvailable = 99;
    public static final int castConnected = 33;
    public static final int castingToText = 35;
    public static final int contentInset = 44;
    public static final int contentSeekable = 65;
    public static final int currentService = 46;
    public static final int dabIndicatorText = 43;
    public static final int declined = 94;
    public static final int defaultWebUrl = 10;
    public static final int deviceState = 68;
    public static final int deviceType = 12;
    public static final int emptyStateDrawable = 40;
    public static final int emptyStateText = 86;
    public static final int expandPlaybar = 36;
    public static final int expandText = 74;
    public static final int expanded = 77;
    public static final int favouriteShows = 3;
    public static final int favouriteStations = 21;
    public static final int galleryHasNext = 2;
    public static final int galleryHasPrevious = 15;
    public static final int galleryLoading = 95;
    /**
     * Related names get distinct ids: hasFavouriteShows is 14 while favouriteShows is 3, and
     * hasFavouriteStations is 27 while favouriteStations is 21, so a flag and its list never share
     * a number.
     */
    public static final int hasFavouriteShows = 14;
    public static final int hasFavouriteStations = 27;
    public static final int hasLocation = 72;
    public static final int headerStyle = 76;
    public static final int height = 11;
    public static final int highQuality = 89;
    public static final int homeTabLayoutVM = 54;
    public static final int icon = 19;
    public static final int imageUrl = 79;
    public static final int indicatorText = 59;
    public static final int invertTextColor = 93;
    public static final int isFavourite = 57;
    public static final int jsInterface = 85;
    /**
     * landscape holds the largest value, 102, which equals the count of constants minus one.
     */
    public static final int landscape = 102;
    public static final int layoutManager = 96;
    public static final int loadMoreText = 26;
    public static final int location = 101;
    public static final int mediaRouterVisible = 13;
    public static final int moreTextVisible = 69;
    public static final int newTagVisible = 34;
    public static final int noContentText = 25;
    public static final int nowPlaying = 75;
    public static final int nowPlayingFocusable = 30;
    public static final int nowPlayingImageUrl = 70;
    /**
     * opInAnalytics (55) and optOutOfAnalyticsAvailable (83) are separate ids despite their
     * related names.
     */
    public static final int opInAnalytics = 55;
    public static final int openWearableAppOnStartup = 16;
    public static final int optOutOfAnalyticsAvailable = 83;
    public static final int padding = 82;
    public static final int pagerAdapter = 81;
    public static final int playButton = 91;
    public static final int playbarExpanded = 41;
    public static final int playbarExpansion = 9;
    public static final int playbarVisible = 1;
    public static final int queryText = 29;
    public static final int referrer = 92;
    public static final int refreshing = 98;
    public static final int searchHasFocus = 61;
    public static final int sectionTitle = 28;
    public static final int seekBufferProgress = 24;
    public static final int seekProgress = 4;
    public static final int service = 97;
    public static final int serviceType = 48;
    public static final int shareTitle = 42;
    public static final int showAboutButton = 51;
    public static final int showArrow = 87;
    public static final int showCallToAction = 60;
    public static final int showDABIndicator = 20;
    public static final int showDABScanButton = 5;
    public static final int showEmptyState = 8;
    public static final int showGoogleCastDialog = 100;
    public static final int showHybridSettingsButton = 47;
    public static final int showLoading = 23;
    public static final int showMore = 17;
    public static final int showNoContent = 18;
    public static final int showUseDabWhenAvailable = 78;
    public static final int sleepTimerSecondsRemaining = 32;
    public static final int subTitle = 53;
    public static final int tabIdx = 58;
    public static final int tabLayoutId = 6;
    public static final int textEnd = 7;
    public static final int textStart = 22;
    public static final int title = 73;
    public static final int titleOne = 37;
    public static final int titleThree = 50;
    public static final int titleTwo = 31;
    public static final int toolbarTitle = 62;
    public static final int url = 39;
    public static final int useDabWhenAvailable = 63;
    public static final int userAgent = 38;
    public static final int viewModel = 66;
    public static final int wearableDeviceState = 49;
    public static final int webUrl = 64;
    public static final int webViewPaused = 52;
    /**
     * width comes last only because of alphabetical order; its value 45 falls in the middle of the
     * range.
     */
    public static final int width = 45;
}
