/*
 * Builds and holds the groups of list sections for the app's screens: home, TV home, search,
 * discover, my radio and what's on. Each group is a LinkedHashMap from section type to an
 * RPSection, and its insertion order is the order the sections are put in. A single instance comes
 * from the replaceable provider. init must run after creation: it hooks the device-configuration
 * observable, reads the inset dimensions, registers with the location manager and builds the maps,
 * and cleanUp removes the two registrations. Section content is read on demand from the
 * application object. Configuration changes re-apply insets, and location updates rewrite the
 * nearby subtitle on the main thread.
 */
package uk.co.eldavan.base.manager.section;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.devices.RPDevicesManager;
import uk.co.eldavan.base.manager.location.RPLocationManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.model.tooltip.RPToolTip;
import uk.co.eldavan.base.tv.util.RPTVUtils;
import uk.co.eldavan.base.utils.RPUtils;

/**
 * Registered as an observer of the location manager in init and removed in cleanUp. Subclasses
 * reach the application, the singleton, the combined group list and the home group through the
 * protected members.
 */
public class RPSectionManager extends Observable implements Observer {

    /**
     * May be null. Nearly every method below checks it and then returns null, returns false or
     * does nothing, rather than failing.
     */
    protected RPMainApplication rpApp;
    /**
     * Set by the first getInstance call and kept from then on. cleanUp does not reset it.
     */
    protected static RPSectionManager instance;
    /**
     * Must be replaced before the first getInstance call for a subclass to be created. Once an
     * instance exists, getInstance no longer consults the provider.
     */
    public static RPSectionManagerProvider provider = new RPDefaultSectionManagerProvider();
    /**
     * Assigned in init from the devices manager. When it is null, getDeviceConfiguration reports
     * PHONE and every TV check below is false.
     */
    private ObservableField<RPDevicesManager.DeviceConfiguration> deviceConfigurationObservable;
    /**
     * Pixel value from Resources.getDimension, used for every configuration except
     * LARGE_SCREEN_HORIZONTAL. It stays 0 if init runs without an application.
     */
    private float defaultContentInset;
    /**
     * Used instead of defaultContentInset only when the configuration is LARGE_SCREEN_HORIZONTAL,
     * both when sections are built and when they are updated after a change.
     */
    private float horizontalContentInset;

    /**
     * Every built group, in the order initSections adds them. getSections walks this list to find
     * all sections of one type across screens. An entry can be null if a group's init returned
     * early without an application.
     */
    protected List<LinkedHashMap<RPSection.SectionType, RPSection>> allSections = new ArrayList<>();
    /**
     * Protected so that a subclass overriding initHomeSections can fill it.
     */
    protected LinkedHashMap<RPSection.SectionType, RPSection> homeSections;
    /**
     * Built only when the configuration at init time is TV. Otherwise it stays null.
     */
    private LinkedHashMap<RPSection.SectionType, RPSection> homeTVSections;
    private LinkedHashMap<RPSection.SectionType, RPSection> searchSections;
    private LinkedHashMap<RPSection.SectionType, RPSection> discoverSections;
    private LinkedHashMap<RPSection.SectionType, RPSection> myRadioSections;
    private LinkedHashMap<RPSection.SectionType, RPSection> whatsOnSections;

    /**
     * Runs on each change of the configuration field. Only content insets are refreshed; the
     * layout types, span counts and groups chosen at init time stay as they were.
     */
    private android.databinding.Observable.OnPropertyChangedCallback deviceConfigurationChangeCallback =
            new android.databinding.Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                    updateSectionsForConfigChange();
                }
            };

    /**
     * Builds nothing itself. Creation goes through the provider, and init must follow before any
     * group getter returns a map.
     */
    protected RPSectionManager(RPMainApplication app) {
        rpApp = app;
    }

    /**
     * The steps run in this order for a reason. The observable is read first because
     * isLargeScreen, getDeviceConfiguration and initSections depend on it. The insets are read
     * before initSections so that sections built with setContentInset get real values and not 0.
     */
    public void init() {
        deviceConfigurationObservable =
                RPDevicesManager.getInstance(rpApp).getDeviceConfigurationObservable();
        if (deviceConfigurationObservable != null) {
            deviceConfigurationObservable.addOnPropertyChangedCallback(deviceConfigurationChangeCallback);
        }
        // Without an application both insets stay at 0, and the builder default below is also 0.
        if (rpApp != null) {
            horizontalContentInset =
                    rpApp.getResources().getDimension(R.dimen.search_content_inset);
            defaultContentInset =
                    rpApp.getResources().getDimension(R.dimen.default_content_inset);
        }
        // A static field on the builder, assigned before initSections so that every builder used
        // below sees the value just read.
        RPSection.Builder.defaultContentInset = defaultContentInset;

        // From now on, location notifications reach update. cleanUp deletes this registration.
        RPLocationManager.getInstance(rpApp).addObserver(this);

        initSections(deviceConfigurationObservable);
    }

    /**
     * Lazily creates the shared instance through the provider. After the first call, the app
     * argument is ignored. The caller must still call init on a new instance.
     */
    public static RPSectionManager getInstance(RPMainApplication app) {
        if (instance == null) {
            instance = provider.createNewInstance(app);
        }
        return instance;
    }

    /**
     * Chooses the group set from the configuration at this moment. TV gets only the TV home and
     * search groups. Every other configuration gets five groups. Clearing allSections first means
     * repeated calls replace the groups instead of adding duplicates. For example, on a phone
     * NEARBY exists only in the my radio group, so getSections(NEARBY) returns one section; on TV
     * it returns none.
     */
    private void initSections(ObservableField<RPDevicesManager.DeviceConfiguration>
                                      deviceConfigurationObservable) {
        if (deviceConfigurationObservable != null &&
                deviceConfigurationObservable.get() == RPDevicesManager.DeviceConfiguration.TV) {
            initTVHomeSections();
            initSearchSections();
            allSections.clear();
            allSections.add(homeTVSections);
            allSections.add(searchSections);
        } else {
            initHomeSections();
            initSearchSections();
            initDiscoverSection();
            initMyRadioSections();
            initWhatsOnSections();
            allSections.clear();
            allSections.add(homeSections);
            allSections.add(searchSections);
            allSections.add(discoverSections);
            allSections.add(myRadioSections);
            allSections.add(whatsOnSections);
        }
    }

    /**
     * Only insets depend on the configuration after init. Rebuilding the groups here would replace
     * the RPSection objects callers already hold.
     */
    private void updateSectionsForConfigChange() {
        updateSearchSectionsForConfigChange();
        updateWhatsOnSectionsForConfigChange();
    }

    /**
     * Each getter from here to getLiveServices passes through the application's list of the same
     * kind, and returns null when there is no application.
     */
    public ObservableArrayList<String> getCategories() {
        return rpApp != null ? rpApp.getDiscoverCategories() : null;
    }

    public ObservableArrayList<String> getAZListForStations() {
        return rpApp != null ? rpApp.getAlphabet() : null;
    }

    public ObservableArrayList<String> getSearchKeywords() {
        return rpApp != null ? rpApp.getKeywordSuggestions() : null;
    }

    public ObservableArrayList<Services.Service> getSearchStationSuggestions() {
        return rpApp != null ? rpApp.getSearchStationSuggestions() : null;
    }

    public ObservableArrayList<Services.Service> getSearchShowSuggestions() {
        return rpApp != null ? rpApp.getSearchShowSuggestions() : null;
    }

    public ObservableArrayList<Services.Service> getRecent() {
        return rpApp != null ? rpApp.getRecentServices() : null;
    }

    public ObservableArrayList<Services.Service> getFavouriteStations() {
        return rpApp != null ? rpApp.getFavouriteStations() : null;
    }

    public ObservableArrayList<Services.Service> getFavouriteShows() {
        return rpApp != null ? rpApp.getFavouriteOnDemands() : null;
    }

    public ObservableArrayList<Services.Service> getTrendingStations() {
        return rpApp != null ? rpApp.getTrendingStations() : null;
    }

    public ObservableArrayList<Services.Service> getNearbyStations() {
        return rpApp != null ? rpApp.getNearbyStations() : null;
    }

    public ObservableArrayList<Services.Service> getRecommended() {
        return rpApp != null ? rpApp.getRecommended() : null;
    }

    public ObservableArrayList<Services.Service> getLatestShows() {
        return rpApp != null ? rpApp.getLatestShows() : null;
    }

    private ObservableArrayList<Services.Service> getSearchLiveResults() {
        return rpApp != null ? rpApp.getLiveSearchResults() : null;
    }

    private ObservableArrayList<Services.Service> getSearchODResults() {
        return rpApp != null ? rpApp.getODSearchResults() : null;
    }

    public ObservableArrayList<String> getRecentSearches() {
        return rpApp != null ? rpApp.getRecentSearches() : null;
    }

    private ObservableArrayList<Services.Service> getNowPlaying() {
        return rpApp != null ? rpApp.getNowPlayingService() : null;
    }

    private ObservableArrayList<Services.Service> getLiveServices() {
        return rpApp != null ? rpApp.getLiveServices() : null;
    }

    /**
     * Asks the application to fetch fresh data for a section type. RECOMMENDED and
     * TRENDING_STATIONS share one request. FAVOURITE_SHOWS passes the current favourite shows list
     * so their series summaries can be requested. Every other type, including RECENT and NEARBY,
     * does nothing here.
     */
    public void getUpdatedServicesForType(RPSection.SectionType sectionType) {
        if (rpApp == null) {
            return;
        }
        switch (sectionType) {
            case RECOMMENDED:
            case TRENDING_STATIONS:
                rpApp.requestRecommendedServices();
                break;
            case LATEST_SHOWS:
                rpApp.requestLatestShows();
                break;
            case FAVOURITE_SHOWS:
                rpApp.requestSeriesSummaryForShows(getFavouriteShows());
                break;
            default:
                break;
        }
    }

    /**
     * Maps a section type to its service list. Types without a case give null: CATEGORY,
     * SEARCH_RECENT, SEARCH_SUGGESTION_KEYWORDS and the WHATS_ON types. For example, WHATS_ON_LIVE
     * returns null here, so such a section is available only if it has an empty state. A null
     * sectionType fails at the switch.
     */
    public ObservableArrayList<Services.Service> getServicesForType(RPSection.SectionType sectionType) {
        ObservableArrayList<Services.Service> data = null;
        switch (sectionType) {
            case RECOMMENDED:
                data = getRecommended();
                break;
            case TRENDING_STATIONS:
                data = getTrendingStations();
                break;
            case LATEST_SHOWS:
                data = getLatestShows();
                break;
            case FAVOURITE_SHOWS:
                data = getFavouriteShows();
                break;
            case RECENT:
                data = getRecent();
                break;
            case NEARBY:
                data = getNearbyStations();
                break;
            case FAVOURITE_STATIONS:
                data = getFavouriteStations();
                break;
            case SEARCH_SUGGESTION_STATIONS:
                data = getSearchStationSuggestions();
                break;
            case SEARCH_SUGGESTION_SHOWS:
                data = getSearchShowSuggestions();
                break;
            case SEARCH_SHOWS:
                data = getSearchODResults();
                break;
            case SEARCH_STATIONS:
                data = getSearchLiveResults();
                break;
            case NOW_PLAYING:
                data = getNowPlaying();
                break;
            case A_Z_STATIONS:
                data = getLiveServices();
                break;
        }

        return data;
    }

    /**
     * Returns a new map in the iteration order of the input, keyed by each section's own
     * sectionType rather than by the entry's key. A section that is not available keeps its key,
     * mapped to null, so callers still see it in place. Entries whose value is null are skipped
     * entirely, and null input gives an empty map. For example, in the home group with no recent
     * services and no empty state, RECENT maps to null while the other types keep their sections.
     */
    public LinkedHashMap<RPSection.SectionType, RPSection> getAvailableSections(
            Map<RPSection.SectionType,RPSection> sections) {

        if (sections == null) {
            return new LinkedHashMap<>();
        }

        LinkedHashMap<RPSection.SectionType, RPSection> availableSections = new LinkedHashMap<>();
        // The iteration uses a raw Iterator with casts, so the entries are read as untyped
        // Map.Entry values.
        Iterator it = sections.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry section = (Map.Entry)it.next();

            RPSection sectionModel = (RPSection)section.getValue();

            if (sectionModel == null) {
                continue;
            }

            RPSection.SectionType sectionType = sectionModel.sectionType;

            RPSection available = null;
            if (isSectionAvailable(sectionModel)) {
                available = sectionModel;
            }

            availableSections.put(sectionType, available);
        }

        return availableSections;
    }

    /**
     * A section is available when its item list is not empty, or when it declares an empty state
     * to show instead. For example, NEARBY in the my radio group is built with
     * setHasEmptyState(true), so it stays available with zero nearby stations. A hidden section
     * gets no items, so it counts only through hasEmptyState.
     */
    protected boolean isSectionAvailable(RPSection section) {
        if (section == null) {
            return false;
        }

        List sectionItems = getItemsForSection(section);

        return !RPUtils.isEmpty(sectionItems) || section.hasEmptyState;
    }

    /**
     * Four types hold string items and are read from their own lists. All other types go through
     * getServicesForType, which is why the result is a raw List. A hidden section gets null
     * whatever its type.
     */
    private List getItemsForSection(RPSection section) {
        List sectionItems = null;
        if (section != null) {
            if ((section.sectionType == RPSection.SectionType.CATEGORY) && !section.hide) {
                sectionItems = getCategories();
            } else if ((section.sectionType == RPSection.SectionType.SEARCH_SUGGESTION_KEYWORDS) && !section.hide) {
                sectionItems = getSearchKeywords();
            } else if ((section.sectionType == RPSection.SectionType.A_Z_STATIONS) && !section.hide) {
                sectionItems = getAZListForStations();
            } else if ((section.sectionType == RPSection.SectionType.SEARCH_RECENT) && !section.hide) {
                sectionItems = getRecentSearches();
            } else if (!section.hide){
                sectionItems = getServicesForType(section.sectionType);
            }
        }

        return sectionItems;
    }

    public LinkedHashMap<RPSection.SectionType, RPSection> getHomeSections() {
        return homeSections;
    }

    public LinkedHashMap<RPSection.SectionType, RPSection> getHomeTVSections() {
        return homeTVSections;
    }

    public LinkedHashMap<RPSection.SectionType, RPSection> getSearchSections() {
        return searchSections;
    }

    public LinkedHashMap<RPSection.SectionType, RPSection> getDiscoverSections() {
        return discoverSections;
    }

    public LinkedHashMap<RPSection.SectionType, RPSection> getMyRadioSections() {
        return myRadioSections;
    }

    public String[] getHomeHeaderTitles() {
        return rpApp != null ? rpApp.getResources().getStringArray(R.array.headerTitles) : null;
    }

    /**
     * Collects one section per group that holds the type, in allSections order. For example, on a
     * phone RECOMMENDED is in both the home and the discover groups, so two separate RPSection
     * objects come back.
     */
    protected List<RPSection> getSections(RPSection.SectionType sectionType) {
        List<RPSection> sections = new ArrayList<>();
        for (LinkedHashMap<RPSection.SectionType, RPSection> sectionsList : allSections) {
            RPSection section = getSection(sectionsList, sectionType);
            if (section != null) {
                sections.add(section);
            }
        }
        return sections;
    }

    /**
     * Tolerates a null group, which allSections can hold, and a null type.
     */
    private RPSection getSection(
            LinkedHashMap<RPSection.SectionType, RPSection> sections, RPSection.SectionType type) {
        return sections != null && type != null ? sections.get(type) : null;
    }

    /**
     * Rewrites the subtitle of every NEARBY section. The #LOCALITY# token in the template is
     * replaced by the current location name, or removed when the name is null. If the template
     * string is null, because there is no application, the subtitle becomes empty. On TV no group
     * holds NEARBY, so the loop body never runs.
     */
    public void updateLocationSectionSubTitle() {
        List<RPSection> nearbySections = getSections(RPSection.SectionType.NEARBY);
        for (RPSection section : nearbySections) {
            String subtitle = "";
            String currentLocation = RPLocationManager.getInstance(rpApp).getCurrentLocationName();
            String placeholderText = getString(R.string.header_location_subtitle);
            if (placeholderText != null) {
                subtitle =
                        placeholderText.replace("#LOCALITY#", (currentLocation != null) ? currentLocation : "");
            }
            section.setSubTitle(subtitle);
        }
    }

    /**
     * Builds the phone and tablet home group. The order of the put calls at the end is the order
     * of the map. Without an application it returns early and homeSections stays null.
     */
    protected void initHomeSections() {
        if (rpApp == null) {
            return;
        }

        // On large screens the favourites use the grid style two layout in a single column.
        // Elsewhere they use style one in two columns. The first ten items are shown, along with
        // the favourites tooltip.
        RPSection favouriteSections = new RPSection.Builder(RPSection.SectionType.FAVOURITE_STATIONS)
                .setTitle(getString(R.string.header_favourite_stations_title))
                .setNoContentText(getString(R.string.favourite_stations_empty_state))
                .setSubTitle(getString(R.string.header_favourite_stations_subtitle))
                .setLayoutType(isLargeScreen() ? RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_TWO : RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                .setMore(true)
                .setNumOfItemsToDisplay(10)
                .setSpanCount(isLargeScreen() ? 1 : 2)
                .setToolTip(RPToolTip.ToolTipType.FAVOURITES_HOME_PAGE)
                .build();

        RPSection recentSections = new RPSection.Builder(RPSection.SectionType.RECENT)
                .setTitle(getString(R.string.header_recent_title))
                .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                .setNumOfItemsToDisplay(10)
                .setSpanCount(2)
                .build();

        // The subtitle is chosen once, here. A change in isFirstRun later does not update it.
        RPSection recommedSections = new RPSection.Builder(RPSection.SectionType.RECOMMENDED)
                .setTitle(getString(R.string.header_recommended_title))
                .setSubTitle(isFirstRun() ? getString(R.string.header_recommended_subtitle) : getString(R.string.header_recommended_subtitle_n1))
                .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                .setMore(true)
                .setCanManualRefresh(true)
                .setNumOfItemsToDisplay(10)
                .setSpanCount(isLargeScreen() ? 1 : 2)
                .setToolTip(RPToolTip.ToolTipType.RECOMMENDED_HOME_PAGE)
                .build();
        
        RPSection favouriteShowSections = new RPSection.Builder(RPSection.SectionType.FAVOURITE_SHOWS)
                .setTitle(getString(R.string.header_favourite_shows_title))
                .setSubTitle(getString(R.string.header_favourite_shows_subtitle))
                .setNoContentText(getString(R.string.favourite_shows_empty_state))
                .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                .setMore(true)
                .setCanManualRefresh(true)
                .setSpanCount(2)
                .setNumOfItemsToDisplay(10)
                .build();

        // The span count is not set, so the builder's own default applies.
        RPSection azSections = new RPSection.Builder(RPSection.SectionType.A_Z_STATIONS)
                                        .setTitle(getString(R.string.header_all_stations_title))
                                        .setLayoutType(RPSection.LayoutType.GENERIC_ITEM_GRID)
                                        .setNumOfItemsToDisplay(10)
                                        .build();

        homeSections = new LinkedHashMap<>();
        homeSections.put(favouriteSections.sectionType, favouriteSections);
        homeSections.put(recentSections.sectionType, recentSections);
        homeSections.put(recommedSections.sectionType, recommedSections);
        homeSections.put(favouriteShowSections.sectionType, favouriteShowSections);
        homeSections.put(azSections.sectionType, azSections);
    }

    /**
     * Builds the TV home group with A-Z first. Every section passes Integer.MAX_VALUE as the
     * display count, where the other home group uses 10, and every grid uses one column. No
     * tooltips are set.
     */
    private void initTVHomeSections() {
        if (rpApp == null){
            return;
        }

        RPSection azSections = new RPSection.Builder(RPSection.SectionType.A_Z_STATIONS)
                .setTitle(getString(R.string.tv_header_all_stations_title))
                .setLayoutType(RPSection.LayoutType.GENERIC_ITEM_GRID)
                .setNumOfItemsToDisplay(Integer.MAX_VALUE)
                .build();

        RPSection favouriteSections = new RPSection.Builder(RPSection.SectionType.FAVOURITE_STATIONS)
                .setTitle(getString(R.string.header_favourite_stations_title))
                .setNoContentText(getString(R.string.favourite_stations_empty_state))
                .setSubTitle(getString(R.string.header_favourite_stations_subtitle))
                .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                .setMore(true)
                .setNumOfItemsToDisplay(Integer.MAX_VALUE)
                .setSpanCount(1)
                .build();

        RPSection recentSections = new RPSection.Builder(RPSection.SectionType.RECENT)
                .setTitle(getString(R.string.header_recent_title))
                .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                .setNumOfItemsToDisplay(Integer.MAX_VALUE)
                .setSpanCount(1)
                .build();

        RPSection latestShowSections = new RPSection.Builder(RPSection.SectionType.LATEST_SHOWS)
                .setTitle(getString(R.string.header_latest_shows_title))
                .setSubTitle(getString(R.string.header_latest_shows_subtitle))
                .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                .setMore(true)
                .setSpanCount(1)
                .setCanManualRefresh(true)
                .setNumOfItemsToDisplay(Integer.MAX_VALUE)
                .build();

        RPSection recommendedSections = new RPSection.Builder(RPSection.SectionType.RECOMMENDED)
                .setTitle(getString(R.string.header_recommended_title))
                .setSubTitle(isFirstRun() ? getString(R.string.header_recommended_subtitle) : getString(R.string.header_recommended_subtitle_n1))
                .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                .setMore(true)
                .setCanManualRefresh(true)
                .setNumOfItemsToDisplay(Integer.MAX_VALUE)
                .setSpanCount(1)
                .build();

        RPSection favouriteShowSections = new RPSection.Builder(RPSection.SectionType.FAVOURITE_SHOWS)
                .setTitle(getString(R.string.header_favourite_shows_title))
                .setSubTitle(getString(R.string.header_favourite_shows_subtitle))
                .setNoContentText(getString(R.string.favourite_shows_empty_state))
                .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                .setMore(true)
                .setCanManualRefresh(true)
                .setSpanCount(1)
                .setNumOfItemsToDisplay(Integer.MAX_VALUE)
                .build();

        homeTVSections = new LinkedHashMap<>();
        homeTVSections.put(azSections.sectionType, azSections);
        homeTVSections.put(favouriteSections.sectionType, favouriteSections);
        homeTVSections.put(recentSections.sectionType, recentSections);
        homeTVSections.put(latestShowSections.sectionType, latestShowSections);
        homeTVSections.put(recommendedSections.sectionType, recommendedSections);
        homeTVSections.put(favouriteShowSections.sectionType, favouriteShowSections);
    }

    /**
     * Builds the search group. TV status and the inset come from the configuration at this moment.
     * Outside TV, the result sections use the expandable list layout. Recent searches get no
     * explicit inset, so the builder default applies. Map order is recent searches, then
     * suggestions, then results.
     */
    private void initSearchSections() {
        boolean isTvDevice = deviceConfigurationObservable != null
                && deviceConfigurationObservable.get() == RPDevicesManager.DeviceConfiguration.TV;

        // For example, a LARGE_SCREEN_HORIZONTAL configuration gives horizontalContentInset, and
        // any other configuration, TV included, gives defaultContentInset.
        float contentInset = getDeviceConfiguration() ==
                RPDevicesManager.DeviceConfiguration.LARGE_SCREEN_HORIZONTAL ?
                horizontalContentInset : defaultContentInset;

        RPSection recentSearchesSection = new RPSection.Builder(RPSection.SectionType.SEARCH_RECENT)
                                                    .setTitle(getString(R.string.search_recent_search_title))
                                                    .setLayoutType(RPSection.LayoutType.GENERIC_ITEM_LIST)
                                                    .build();

        RPSection stationSuggestionsSection =
                new RPSection.Builder(RPSection.SectionType.SEARCH_SUGGESTION_STATIONS)
                        .setTitle(getString(R.string.search_results_stations_title))
                        .setContentInset(contentInset)
                        .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_LIST)
                        .build();

        RPSection showSuggestionSections =
                new RPSection.Builder(RPSection.SectionType.SEARCH_SUGGESTION_SHOWS)
                        .setTitle(getString(R.string.search_results_shows_title))
                        .setContentInset(contentInset)
                        .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_LIST)
                        .build();

        RPSection searchStationSection =
                new RPSection.Builder(RPSection.SectionType.SEARCH_STATIONS)
                        .setTitle(getString(R.string.search_results_stations_title))
                        .setContentInset(contentInset)
                        .setLayoutType(!isTvDevice ?
                                RPSection.LayoutType.PLAYABLE_ITEM_EXPANDABLE_LIST
                                : RPSection.LayoutType.PLAYABLE_ITEM_LIST)
                        .build();


        RPSection searchShowsSection = new RPSection.Builder(RPSection.SectionType.SEARCH_SHOWS)
                .setTitle(getString(R.string.search_results_shows_title))
                .setContentInset(contentInset)
                .setLayoutType(!isTvDevice ?
                        RPSection.LayoutType.PLAYABLE_ITEM_EXPANDABLE_LIST
                        : RPSection.LayoutType.PLAYABLE_ITEM_LIST)
                .build();

        searchSections = new LinkedHashMap<>();
        searchSections.put(recentSearchesSection.sectionType, recentSearchesSection);
        // On Fire TV the two suggestion sections are built but never added, so no lookup of the
        // search group can return them.
        if (!RPTVUtils.isFireTv()) {
            searchSections.put(stationSuggestionsSection.sectionType, stationSuggestionsSection);
            searchSections.put(showSuggestionSections.sectionType, showSuggestionSections);
        }
        searchSections.put(searchStationSection.sectionType, searchStationSection);
        searchSections.put(searchShowsSection.sectionType, searchShowsSection);
    }

    /**
     * Writes the new inset into each existing section's contentInset in place, so the RPSection
     * objects stay the same. SEARCH_RECENT is skipped because it was built without an explicit
     * inset. For example, a change from LARGE_SCREEN_VERTICAL to LARGE_SCREEN_HORIZONTAL switches
     * the value from defaultContentInset to horizontalContentInset. Layout types are not
     * revisited.
     */
    private void updateSearchSectionsForConfigChange() {
        float contentInset = getDeviceConfiguration() ==
                RPDevicesManager.DeviceConfiguration.LARGE_SCREEN_HORIZONTAL ?
                horizontalContentInset : defaultContentInset;
        for (RPSection section : getSearchSections().values()) {
            if (section.sectionType != RPSection.SectionType.SEARCH_RECENT) {
                section.contentInset.set(contentInset);
            }
        }
    }

    /**
     * Builds the discover group: recommended, latest shows, trending and categories. The
     * recommended section uses the same large-screen layout and span choice as the home
     * favourites. Categories are read as strings through getItemsForSection.
     */
    private void initDiscoverSection() {
        RPSection recommendedSection = new RPSection.Builder(RPSection.SectionType.RECOMMENDED)
                                                    .setTitle(getString(R.string.header_recommended_title))
                                                    .setSubTitle(isFirstRun() ? getString(R.string.header_recommended_subtitle) :
                                                            getString(R.string.header_recommended_subtitle_n1))
                                                    .setLayoutType(isLargeScreen() ?
                                                            RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_TWO :
                                                            RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                                                    .setMore(true)
                                                    .setSpanCount(isLargeScreen() ? 1 : 2)
                                                    .setCanManualRefresh(true)
                                                    .setNumOfItemsToDisplay(10)
                                                    .build();

        RPSection latestShowSection = new RPSection.Builder(RPSection.SectionType.LATEST_SHOWS)
                                            .setTitle(getString(R.string.header_latest_shows_title))
                                            .setSubTitle(getString(R.string.header_latest_shows_subtitle))
                                            .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                                            .setMore(true)
                                            .setSpanCount(2)
                                            .setCanManualRefresh(true)
                                            .setNumOfItemsToDisplay(10)
                                            .build();

        RPSection trendingSection = new RPSection.Builder(RPSection.SectionType.TRENDING_STATIONS)
                                        .setTitle(getString(R.string.header_trending_title))
                                        .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                                        .setMore(true)
                                        .setSpanCount(2)
                                        .setCanManualRefresh(true)
                                        .setNumOfItemsToDisplay(10)
                                        .build();

        // No display count or span is set. Its items are the category strings, not services.
        RPSection categorySection = new RPSection.Builder(RPSection.SectionType.CATEGORY)
                                        .setTitle(getString(R.string.header_show_categories_title))
                                        .setLayoutType(RPSection.LayoutType.GENERIC_ITEM_LIST)
                                        .build();

        discoverSections = new LinkedHashMap<>();
        discoverSections.put(recommendedSection.sectionType, recommendedSection);
        discoverSections.put(latestShowSection.sectionType, latestShowSection);
        discoverSections.put(trendingSection.sectionType, trendingSection);
        discoverSections.put(categorySection.sectionType, categorySection);
    }

    /**
     * Builds the my radio group: favourite stations, favourite shows, nearby and recent, in that
     * order. Only nearby has an empty state, so it is the only section here that counts as
     * available with no items.
     */
    private void initMyRadioSections() {
        RPSection favouriteStationSection = new RPSection.Builder(RPSection.SectionType.FAVOURITE_STATIONS)
                                                    .setTitle(getString(R.string.header_favourite_stations_title))
                                                    .setSubTitle(getString(R.string.header_favourite_stations_subtitle))
                                                    .setNoContentText(getString(R.string.favourite_stations_empty_state))
                                                    .setLayoutType(isLargeScreen() ?
                                                        RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_TWO :
                                                        RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                                                    .setMore(true)
                                                    .setSpanCount(isLargeScreen() ? 1 : 2)
                                                    .setNumOfItemsToDisplay(10)
                                                    .build();

        RPSection favouriteShowSection = new RPSection.Builder(RPSection.SectionType.FAVOURITE_SHOWS)
                                            .setTitle(getString(R.string.header_favourite_shows_title))
                                            .setSubTitle(getString(R.string.header_favourite_shows_subtitle))
                                            .setNoContentText(getString(R.string.favourite_shows_empty_state))
                                            .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                                            .setMore(true)
                                            .setCanManualRefresh(true)
                                            .setSpanCount(2)
                                            .setNumOfItemsToDisplay(10)
                                            .build();

        // The empty state's text and drawable are read straight from the application.
        // setMinItemsForMore(0) is passed together with setMore(true).
        RPSection nearbySection = new RPSection.Builder(RPSection.SectionType.NEARBY)
                                        .setTitle(getString(R.string.header_nearby_title))
                                        .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                                        .setMore(true)
                                        .setSpanCount(2)
                                        .setCanManualRefresh(true)
                                        .setNumOfItemsToDisplay(10)
                                        .setHasEmptyState(true)
                                        .setEmptyStateText(rpApp.getString(R.string.no_stations_text))
                                        .setEmptyStateDrawable(ContextCompat.getDrawable(rpApp, R.drawable.discover_pin))
                                        .setMinItemsForMore(0)
                                        .build();

        // Unlike the home recent section, this one has setMore(true) and a one-column grid on
        // large screens.
        RPSection recentSection = new RPSection.Builder(RPSection.SectionType.RECENT)
                                    .setTitle(getString(R.string.header_recent_title))
                                    .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_GRID_STYLE_ONE)
                                    .setSpanCount(isLargeScreen() ? 1 : 2)
                                    .setMore(true)
                                    .setNumOfItemsToDisplay(10)
                                    .build();

        myRadioSections = new LinkedHashMap<>();
        myRadioSections.put(favouriteStationSection.sectionType, favouriteStationSection);
        myRadioSections.put(favouriteShowSection.sectionType, favouriteShowSection);
        myRadioSections.put(nearbySection.sectionType, nearbySection);
        myRadioSections.put(recentSection.sectionType, recentSection);
    }

    public LinkedHashMap<RPSection.SectionType, RPSection> getWhatsOnSections() {
        return whatsOnSections;
    }

    /**
     * Builds the what's-on group. All four sections hide their header and share one inset.
     * getServicesForType has no case for the WHATS_ON types, so their availability rests on the
     * empty-state flag, which is not set here.
     */
    private void initWhatsOnSections() {
        if (rpApp == null) {
            return;
        }
        float contentInset = getDeviceConfiguration() ==
                RPDevicesManager.DeviceConfiguration.LARGE_SCREEN_HORIZONTAL ?
                horizontalContentInset : defaultContentInset;

        RPSection catchupSection = new RPSection.Builder(RPSection.SectionType.WHATS_ON_CATCHUP)
                .setHeaderStyle(RPSection.HeaderStyle.STYLE_GONE)
                .setTitle(getString(R.string.header_catchup))
                .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_LIST)
                .setContentInset(contentInset)
                .build();

        // The display count of 1 limits the live section to a single item, where coming up and
        // more from use 10.
        RPSection liveSection = new RPSection.Builder(RPSection.SectionType.WHATS_ON_LIVE)
                .setHeaderStyle(RPSection.HeaderStyle.STYLE_GONE)
                .setTitle(getString(R.string.header_live))
                .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_LIST)
                .setNumOfItemsToDisplay(1)
                .setContentInset(contentInset)
                .build();

        RPSection comingUpSection = new RPSection.Builder(RPSection.SectionType.WHATS_ON_COMING_UP)
                .setHeaderStyle(RPSection.HeaderStyle.STYLE_GONE)
                .setTitle(getString(R.string.header_coming_up))
                .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_LIST)
                .setNumOfItemsToDisplay(10)
                .setContentInset(contentInset)
                .build();

        RPSection moreFromSection = new RPSection.Builder(RPSection.SectionType.WHATS_ON_MORE_FROM)
                .setHeaderStyle(RPSection.HeaderStyle.STYLE_GONE)
                .setTitle(getString(R.string.header_more_from))
                .setLayoutType(RPSection.LayoutType.PLAYABLE_ITEM_LIST)
                .setMore(true)
                .setNumOfItemsToDisplay(10)
                .setContentInset(contentInset)
                .build();

        whatsOnSections = new LinkedHashMap<>();
        whatsOnSections.put(catchupSection.sectionType, catchupSection);
        whatsOnSections.put(liveSection.sectionType, liveSection);
        whatsOnSections.put(comingUpSection.sectionType, comingUpSection);
        whatsOnSections.put(moreFromSection.sectionType, moreFromSection);
    }

    /**
     * Every what's-on section is updated because all of them were built with the same inset. This
     * reads whatsOnSections and does nothing if initWhatsOnSections has not built them.
     */
    private void updateWhatsOnSectionsForConfigChange() {
        // Without this check, values() would fail on a TV configuration or when there was no
        // application, since those paths never build the what's-on group.
        if (whatsOnSections == null) {
            return;
        }
        float contentInset = getDeviceConfiguration() ==
                RPDevicesManager.DeviceConfiguration.LARGE_SCREEN_HORIZONTAL ?
                horizontalContentInset : defaultContentInset;
        for (RPSection section : getWhatsOnSections().values()) {
            section.contentInset.set(contentInset);
        }
    }

    /**
     * Undoes the two registrations made in init. The instance and its groups stay, and getInstance
     * keeps returning this object.
     */
    public void cleanUp() {
        if (deviceConfigurationObservable != null) {
            deviceConfigurationObservable.removeOnPropertyChangedCallback(deviceConfigurationChangeCallback);
        }
        RPLocationManager.getInstance(rpApp).deleteObserver(this);
    }

    /**
     * Falls back to PHONE when there is no observable, which makes isLargeScreen false and selects
     * defaultContentInset.
     */
    private RPDevicesManager.DeviceConfiguration getDeviceConfiguration() {
        if (deviceConfigurationObservable == null) {
            return RPDevicesManager.DeviceConfiguration.PHONE;
        } else {
            return deviceConfigurationObservable.get();
        }
    }

    /**
     * True for both large-screen orientations. PHONE and TV give false.
     */
    protected boolean isLargeScreen() {
        RPDevicesManager.DeviceConfiguration deviceConfig = getDeviceConfiguration();
        return (deviceConfig == RPDevicesManager.DeviceConfiguration.LARGE_SCREEN_HORIZONTAL) || (deviceConfig == RPDevicesManager.DeviceConfiguration.LARGE_SCREEN_VERTICAL);
    }

    /**
     * Returns null without an application, so builders can receive null titles and subtitles.
     */
    protected String getString(int resId) {
        return rpApp == null ? null : rpApp.getString(resId);
    }

    /**
     * False without an application, which selects the later recommended subtitle.
     */
    protected boolean isFirstRun() {
        return rpApp != null && rpApp.isFirstRun();
    }

    /**
     * Reacts only to the location manager and ignores the argument. A new main-looper Handler is
     * made for each notification, so the subtitle is changed on the main thread whichever thread
     * sent the notification.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (rpApp == null) {
            return;
        }

        if (observable instanceof RPLocationManager) {
            new Handler(rpApp.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    updateLocationSectionSubTitle();
                }
            });
        }
    }
}
