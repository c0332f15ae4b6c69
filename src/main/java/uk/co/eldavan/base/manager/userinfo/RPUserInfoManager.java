/*
 * Keeps a user's favourite live stations, favourite on-demand shows and recently played stations
 * in memory and in a local SQLite database, and holds the app's user preference flags. openDb must
 * run first: it opens the database, loads each list from its table, pushes live station ids to
 * RPOnAirManager and registers list callbacks that rewrite sort order. The public add and delete
 * methods change the in-memory ObservableArrayList at once and write the database on a new
 * background thread, through the shared db field. Preferences are read from a current and a legacy
 * Settings store, and each setter saves its value back asynchronously.
 */
package uk.co.eldavan.base.manager.userinfo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Handler;
import android.util.SparseBooleanArray;

import com.renvolia.framework.model.Settings;
import com.renvolia.framework.utils.Installation;
import com.renvolia.framework.utils.Log;
import com.renvolia.framework.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.manager.onair.RPOnAirManager;
import uk.co.eldavan.base.model.BearerIP;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.Station;
import uk.co.eldavan.base.model.tooltip.RPToolTip;
import uk.co.eldavan.base.utils.OnDemandUtils;
import uk.co.eldavan.base.utils.RPUtils;

/**
 * Singleton SQLite helper over the user_info database. Callers get it through getInstance, call
 * init to read the favourite limits and openDb before any list or database work, and cleanUp when
 * done. All database writers share the db field, which closeDb sets back to null.
 */
@SuppressWarnings({"unused", "SameParameterValue"})
public class RPUserInfoManager extends SQLiteOpenHelper {

    // static
    public static RPUserInfoManagerProvider provider = new RPDefaultUserInfoManagerProvider();
    // Set once by getInstance and then reused; later getInstance calls ignore their argument.
    protected static RPUserInfoManager instance;

    // db info
    private static final int DATABASE_VERSION = 9;
    // Version 9 is the only version with a data-keeping upgrade path in onUpgrade, and only from
    // 8; any other change rebuilds the tables empty.
    private static final String DATABASE_NAME = "user_info";

    // db tables
    private static final String TABLE_STATIONS_V2 = "favourite_stations";
    // The v2 tables are still created in onCreate and dropped in reset, but no other method here
    // reads or writes them.
    private static final String TABLE_ON_DEMAND_V2 = "favourite_on_demand";
    // The v3 tables add a sort_order column, which every favourites query orders by, descending.
    private static final String TABLE_STATIONS = "favourite_stations_v3";
    private static final String TABLE_ON_DEMAND = "favourite_on_demand_v3";
    // Recent stations have no sort column; they are ordered by timestamp, newest first.
    private static final String TABLE_RECENT = "recent_stations";

    // db fields
    private static final String KEY_ID = "id";
    private static final String KEY_STATION_ID = "station_id";
    private static final String KEY_SERIES_ID = "series_id";
    private static final String KEY_JSON = "json";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_EXPIRY_TIMESTAMP = "expiry_timestamp";
    private static final String KEY_SORT_ORDER = "sort_order";

    // app
    private RPMainApplication rpApp;

    // settings
    protected Settings settings;
    // Fallback store: the init*Setting methods read a key here only when the current settings lack
    // it.
    private Settings settingsLegacy;
    // The boolean preference fields below are cached copies, filled by initAllSettings and kept in
    // step by their setters.
    private boolean isFirstRun;
    private boolean haveShownMoreFavouriteStationsPage;
    private boolean useDabWhenAvailable;
    private boolean useHQAlways;
    private boolean autoPlayOnStartup;
    private boolean optInAnalytics;
    private boolean playBarHasBeenExpanded;
    private boolean havePlayedServiceIn4_0;
    private boolean openWearableAppOnStartup;
    private boolean haveShowCastToolTip;
    private boolean hasAcceptedPrivacyPolicy;

    // favourites
    private ObservableArrayList<Services.Service> favouriteStations = new ObservableArrayList<Services.Service>();
    // Favourite on-demand services, newest first, the same order getAllFavouriteOnDemandsFromDB
    // reads them back in.
    private ObservableArrayList<Services.Service> favouriteOD = new ObservableArrayList<Services.Service>();
    // Series ids of the favourite on-demand services, with no duplicates and no nulls, so that
    // isFavouriteODService also matches other episodes of a favourited series.
    private ObservableArrayList<String> favouriteODSeriesIds = new ObservableArrayList<String>();
    
    // recents
    private ObservableArrayList<Services.Service> recentServices = new ObservableArrayList<Services.Service>();    

    // favourites (config)
    private Integer maxFavouriteStations;
    // Both limits stay null until init parses them from config.
    private Integer maxFavouriteOnDemand;
    // Bound to the main looper, so the debounced preset log runs on the main thread.
    private Handler handler;

    // With a null app no handler or settings are set; setLogPresetsTimer then needs a handler, and
    // the settings-based methods return early on a null store.
    protected RPUserInfoManager(RPMainApplication rpApp) {
        super(rpApp, DATABASE_NAME, null, DATABASE_VERSION);
        this.rpApp = rpApp;
        if (this.rpApp != null) {
            handler = new Handler(rpApp.getMainLooper());
            this.settings = rpApp.settings;
            this.settingsLegacy = rpApp.settingsLegacy;
        }
    }

    // Creation goes through the replaceable provider, so another factory can supply a subclass.
    public static RPUserInfoManager getInstance(RPMainApplication rpApp) {
        if (instance == null) instance = provider.createNewInstance(rpApp);
        return instance;
    }

    // ==================================================================================================
    // init method
    // ==================================================================================================

    public void init() {
        // A config value that is not an integer leaves that limit null and is ignored here; the
        // max checks unbox the limit, so init must set both before favourites are added.
        try {
            maxFavouriteStations = Integer.valueOf(rpApp.config.getValue("misc", "maxFavouriteStations"));
            maxFavouriteOnDemand = Integer.valueOf(rpApp.config.getValue("misc", "maxFavouriteOnDemand"));
        } catch (NumberFormatException e) {
            // do nothing
        }
    }

    // ==================================================================================================
    // public favourites methods
    // ==================================================================================================

    public ObservableArrayList<Services.Service> getFavouriteStations() {
        // The live list itself is returned, so a caller that changes it also triggers the insert
        // callback that rewrites sort order.
        return favouriteStations;
    }

    // Adds to the front of the list, marks the service, writes the row on a background thread and
    // restarts the preset-log timer. Returns false on null, on a duplicate, or when the limit is
    // reached; in that last case a toast is shown.
    public boolean addFavouriteStation(Services.Service service) {
        if (service == null) return false;
        if (favouriteStations == null || favouriteStations.contains(service)) return false;
        if (isFavouriteStationsMax()) {
            rpApp.toastMaxFavouritesReached();
            return false;
        }
        // Inserting at index 0 fires onFavouriteStationsChangeCallback, which rewrites sort_order
        // for the whole list before the new row is inserted.
        favouriteStations.add(0, service);
        service.setFavourite(true);
        addFavouriteStationToDB(service);
        // Each add or delete restarts the 2000 ms timer, so a burst of changes sends one preset
        // log.
        setLogPresetsTimer();
        // The on-air manager receives the full live-id list each time, not just the change.
        RPOnAirManager.getInstance(rpApp).setFavouritesStationIds(Services.getLiveServiceIds(favouriteStations));
        return true;
    }

    public ObservableArrayList<Services.Service> getFavouriteOnDemand() {
        return favouriteOD;
    }

    // Removes from the list and the table; removal does not trigger the sort-order rewrite,
    // because the callback ignores removals.
    public boolean deleteFavouriteStation(Services.Service service) {
        if (service == null) return false;
        if (favouriteStations == null || !favouriteStations.contains(service)) return false;
        favouriteStations.remove(service);
        service.setFavourite(false);
        deleteFavouriteStationFromDB(service);
        setLogPresetsTimer();
        RPOnAirManager.getInstance(rpApp).setFavouritesStationIds(Services.getLiveServiceIds(favouriteStations));
        return true;
    }

    // True once the list holds at least the limit, for example 10 items against a limit of 10
    // gives !(10 < 10), which is true.
    private boolean isFavouriteStationsMax() {
        return favouriteStations != null && !(favouriteStations.size() < maxFavouriteStations);
    }

    // Same rule as isFavouriteStationsMax, applied to on-demand favourites and their own limit.
    private boolean isFavouriteODMax() {
        return favouriteOD != null && !(favouriteOD.size() < maxFavouriteOnDemand);
    }

    /**
     * If is a favourite show or has same seriesId as favourite show
     */
    public boolean isFavouriteODService(Services.Service service) {
        if (service == null) return false;
        // The series-id check lets an episode that was never added still count as a favourite when
        // another episode of its series was added.
        return service.isFavourite() || favouriteODSeriesIds.contains(service.getSeriesId());
    }

    public boolean addFavouriteOnDemand(Services.Service service) {
        if (service == null) return false;
        // hasSeries rejects any service whose series id matches an existing favourite, so at most
        // one favourite is kept per series.
        if (favouriteOD == null || hasSeries(service)) return false;

        if (isFavouriteODMax()) {
            rpApp.toastMaxFavouritesReached();
            return false;
        }

        // The front insert fires onFavouriteODChangeCallback, which rewrites sort order for the
        // rows already stored.
        favouriteOD.add(0, service);
        // The series id is recorded before the flag and database write, so isFavouriteODService is
        // true from this point.
        addSeriesId(service);
        service.setFavourite(true);
        addFavouriteOnDemandToDB(service);
        // Every known service with the same series id is flagged too, so the whole series shows as
        // favourite.
        updateSeriesLinkedServices(service, true);

        return true;
    }

    // Linear scan comparing series ids with RPUtils.areStringsEqual; an empty or null list gives
    // false.
    private boolean hasSeries(Services.Service service) {
        if (service == null || RPUtils.isEmpty(favouriteOD)) return false;
        for (int i = 0; i < favouriteOD.size(); i++) {
            if (RPUtils.areStringsEqual(favouriteOD.get(i).getSeriesId(), service.getSeriesId())) return true;
        }
        return false;
    }

    /**
     * Update favourite state of linked services to the passed in favourite state.
     *
     * @param service     the service to get seriesId from
     * @param isFavourite the favourite state to set
     */
    private void updateSeriesLinkedServices(Services.Service service, boolean isFavourite) {
        if (service == null) return;
        String seriesId = service.getSeriesId();
        // Looks up every service that shares the series id; a null result leaves the flags
        // unchanged.
        List<Services.Service> ss = (Services.getInstance()).getServicesWithSeriesId(seriesId);
        if (ss == null) return;
        for (Services.Service s : ss) {
            s.setFavourite(isFavourite);
        }
    }

    // Reverses addFavouriteOnDemand: drops matching list entries, clears the flag and series id,
    // deletes the rows and unflags the linked episodes.
    public boolean deleteFavouriteOnDemand(Services.Service service) {
        if (service == null) return false;
        // Accepts a service that is only a favourite through its series id, so one episode can
        // remove the whole series.
        if (!isFavouriteODService(service)) return false;
        // The service JSON must parse; if it fails, the method returns false before anything is
        // changed.
        try {
            new JSONObject(service.getJSON());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        removeSeries(service);
        service.setFavourite(false);
        removeSeriesId(service);
        deleteFavouriteOnDemandFromDB(service);
        updateSeriesLinkedServices(service, false);
        return true;
    }

    // Removes each list entry that matches by series id or by service id, matching the OR in the
    // database delete.
    private void removeSeries(Services.Service service) {
        if (service == null || RPUtils.isEmpty(favouriteOD)) return;

        Services.Service s;
        for (int i = 0; i < favouriteOD.size(); i++) {
            s = favouriteOD.get(i);
            // Removing inside this forward index loop shifts the next element into slot i.
            if (RPUtils.areStringsEqual(s.getSeriesId(), service.getSeriesId()) ||
                RPUtils.areStringsEqual(s.getId(), service.getId())) {

                favouriteOD.remove(s);
            }
        }
    }

    // Null series ids are skipped and duplicates are not added.
    private void addSeriesId(Services.Service service) {
        if (service == null) return;
        String seriesId = service.getSeriesId();
        if (seriesId == null) return;
        if (!favouriteODSeriesIds.contains(seriesId)) favouriteODSeriesIds.add(seriesId);
    }

    // Removes one occurrence of the series id; addSeriesId never stores two.
    private void removeSeriesId(Services.Service service) {
        if (service == null) return;
        String seriesId = service.getSeriesId();
        if (seriesId == null) return;
        favouriteODSeriesIds.remove(seriesId);
    }
    
    // ==================================================================================================
    // public recent methods
    // ==================================================================================================

    public ObservableArrayList<Services.Service> getRecentServices() {
        return recentServices;
    }

    // Moves an already-present service to the front, or inserts a new one there, and refreshes its
    // database row so the stored order matches. Returns false only for a null service or list.
    public boolean addRecentService(Services.Service service) {
        if (service == null) return false;
        if (recentServices == null) return false;
        // With a single entry the service is already at the front, so only the stored timestamp
        // needs refreshing.
        if (recentServices.contains(service)) {
            if (recentServices.size() != 1) {
                recentServices.remove(service);
                recentServices.add(0, service);
            }
            // Delete then insert gives the row the newest timestamp, so the next load puts it
            // first.
            deleteThenAddRecentStationToDB(service);
        } else {
            recentServices.add(0, service);
            addRecentServiceToDB(service);
        }
        // Recent live ids are sent to RPOnAirManager after each change, in list order.
        RPOnAirManager.getInstance(rpApp).setRecentsStationIds(Services.getLiveServiceIds(recentServices));
        return true;
    }

    // Returns false when the service is not in the list; otherwise removes it from memory, the
    // table and the on-air ids.
    public boolean deleteRecentService(Services.Service service) {
        if (service == null) return false;
        if (recentServices == null || !recentServices.contains(service)) return false;
        recentServices.remove(service);
        deleteRecentServiceInDB(service);
        RPOnAirManager.getInstance(rpApp).setRecentsStationIds(Services.getLiveServiceIds(recentServices));
        return true;
    }

    // Null on an empty list; otherwise the entry at index 0, the one most recently added or moved
    // to the front.
    public Services.Service getMostRecentService() {
        if (recentServices == null || recentServices.size() == 0) return null;
        return recentServices.get(0);
    }

    // ==================================================================================================
    // log user presets
    // ==================================================================================================
    private static final int LOG_PRESETS_DELAY_MS = 2000;
    // Posted through handler so that removeCallbacks can find and cancel the same instance.
    private Runnable startLogPresetsUpdateTask = new Runnable() {
        public void run() {
            logUserPresets();
        }
    };

    // Debounce: removing the pending post first means only the last change within 2000 ms leads to
    // a log call.
    private void setLogPresetsTimer() {
        handler.removeCallbacks(startLogPresetsUpdateTask);
        handler.postDelayed(startLogPresetsUpdateTask, LOG_PRESETS_DELAY_MS);
    }

    private void cancelLogPresetsTimer() {
        handler.removeCallbacks(startLogPresetsUpdateTask);
    }

    // Builds a comma-separated list of live station ids from the stored favourites and sends it
    // with the installation id. Ids that Services no longer knows are left out; for example stored
    // a, x, b with x unknown gives "a,b".
    private void logUserPresets() {
        if (rpApp == null) return;
        // Reads the table rather than the in-memory list, so the string follows the stored sort
        // order, highest first.
        List<Services.Service> db = getAllFavouriteStationsDB();
        if (db == null) return;
        String presets = "";
        for (int i = 0; i < db.size(); i++) {
            Services.Service service = db.get(i);
            if (service == null) continue;
            String liveServiceId = service.getLiveServiceId();
            if (Services.getInstance().getLiveServiceById(liveServiceId) == null) continue;
            // The comma goes in only between entries, so one id gives no separators and an empty
            // table gives an empty string.
            if (presets.length() > 0) presets += ",";
            presets += liveServiceId;
        }
        APIManager.logUserPresets(Installation.id(rpApp), presets);
    }

    // ==================================================================================================
    // SQLite Database Helper Methods
    // ==================================================================================================
    private SQLiteDatabase db;

    // Loads the lists only when no database is open yet, so a second call does not reload them;
    // settings are re-read on every call.
    public void openDb() {

        // getWritableDatabase may run onCreate or onUpgrade, which must finish before the reads
        // below.
        if (db == null) {
            Log.d("openDb()");
            db = getWritableDatabase();

            // Clearing first keeps a reload from doubling entries.
            favouriteStations.clear();
            favouriteStations.addAll(getAllFavouriteStationsDB());

            favouriteOD.clear();
            favouriteOD.addAll(getAllFavouriteOnDemandsFromDB());
            // Rebuilds the series-id set from the loaded on-demand favourites, since it is not
            // stored in its own table.
            for (Services.Service s : favouriteOD) addSeriesId(s);

            recentServices.clear();
            recentServices.addAll(getAllRecentServicesFromDB());
            
            // The on-air manager gets the loaded ids at once, before any user change.
            RPOnAirManager.getInstance(rpApp).setFavouritesStationIds(Services.getLiveServiceIds(favouriteStations));
            RPOnAirManager.getInstance(rpApp).setRecentsStationIds(Services.getLiveServiceIds(recentServices));
            
            // Callbacks are added after the initial addAll calls, so loading does not trigger a
            // sort-order rewrite.
            favouriteStations.addOnListChangedCallback(onFavouriteStationsChangeCallback);
            favouriteOD.addOnListChangedCallback(onFavouriteODChangeCallback);
        }

        initAllSettings();
    }

    // Loads the flag fields first, because migrateToToolTipsV2Settings reads them, and then runs
    // the tooltip migration before initToolTipSettings reads the tooltip keys it may have written.
    protected void initAllSettings() {
        if (settings == null) return;
        isFirstRun = settings.getBoolean("first_run");
        haveShownMoreFavouriteStationsPage = settings.getBoolean("haveShownMoreFavouriteStationsPage");
        playBarHasBeenExpanded = settings.getBoolean("playbar_has_been_expanded");
        havePlayedServiceIn4_0 = settings.getBoolean("have_played_service_4_0");
        haveShowCastToolTip = settings.getBoolean("have_show_cast_tootip");
        hasAcceptedPrivacyPolicy = settings.getBoolean("have_accepted_privacy_policy");

        // The migration runs only while the app version code is below 734.
        if (Utils.getVersionCode(rpApp, getClass()) < 734) migrateToToolTipsV2Settings();

        initStartWearableOnStartupSetting();
        initAnalyticsOptOutSetting();
        initAutoPlaySetting();
        initUseHqSetting();
        initDABSettings();
        initToolTipSettings();
    }

    // Prefers the current store; only when its key is missing is the legacy value used. Nothing is
    // set when either store is null.
    private void initStartWearableOnStartupSetting() {
        if (settings == null || settingsLegacy == null) return;
        if (!settings.contains("WearableAutoStart")) {
            openWearableAppOnStartup = settingsLegacy != null && settingsLegacy.getBoolean("WearableAutoStart");
        } else {
            openWearableAppOnStartup = settings.getBoolean("WearableAutoStart");
        }
    }

    // Defaults to true when neither store has the key; otherwise the current store wins, then the
    // legacy one.
    private void initAnalyticsOptOutSetting() {
        if (settings == null || settingsLegacy == null) return;
        if (!settings.contains("anlytOptOut")) {
            if (settingsLegacy == null || !settingsLegacy.contains("anlytOptOut")) {
                optInAnalytics = true;
            } else {
                optInAnalytics = settingsLegacy != null && settingsLegacy.getBoolean("anlytOptOut");
            }
        } else {
            optInAnalytics = settings.getBoolean("anlytOptOut");
        }
    }

    // Same current-then-legacy lookup as initAutoPlaySetting, for the "hq" key.
    private void initUseHqSetting() {
        if (settings == null || settingsLegacy == null) return;
        if (!settings.contains("hq")) {
            useHQAlways = settingsLegacy != null && settingsLegacy.getBoolean("hq");
        } else {
            useHQAlways = settings.getBoolean("hq");
        }
    }

    // Uses the current "AutoPlay" value when present, and the legacy store's value otherwise.
    private void initAutoPlaySetting() {
        if (settings == null || settingsLegacy == null) return;
        if (!settings.contains("AutoPlay")) {
            autoPlayOnStartup = settingsLegacy != null && settingsLegacy.getBoolean("AutoPlay");
        } else {
            autoPlayOnStartup = settings.getBoolean("AutoPlay");
        }
    }

    // On a compatible device a missing dabEnabled key is set to true through rpApp; on any other
    // device it is forced to false. The cached field is then read from settings.
    private void initDABSettings() {
        if (rpApp == null) return;
        if (rpApp.isDABCompatible()) {
            if (!rpApp.settings.contains("dabEnabled")) rpApp.setUseDabWhenAvailable(true);
        } else {
            rpApp.setUseDabWhenAvailable(false);
        }
        useDabWhenAvailable = settings.getBoolean("dabEnabled");
    }

    // Turns older one-off flags into per-type tooltip flags, then saves synchronously so the later
    // tooltip read sees them.
    private void migrateToToolTipsV2Settings() {
        if (rpApp == null || settings == null) return;

        // Uses the app's first-run state, not the isFirstRun field, which this local variable
        // shadows.
        boolean isFirstRun = rpApp.isFirstRun();
        if (haveShownCastToolTip()) setHaveShownToolTip(RPToolTip.ToolTipType.CAST);

        boolean hasFavourites = !(RPUtils.isEmpty(rpApp.getFavouriteStations()));
        // The home-page favourites tooltip counts as seen only for a returning user who already
        // has favourite stations.
        if (!isFirstRun && hasFavourites) setHaveShownToolTip(RPToolTip.ToolTipType.FAVOURITES_HOME_PAGE);

        if (!isFirstRun) setHaveShownToolTip(RPToolTip.ToolTipType.RECOMMENDED_HOME_PAGE);

        if (haveShownMoreFavouriteStationsPage())
            setHaveShownToolTip(RPToolTip.ToolTipType.FAVOURITES_MORE_PAGE);

        if (hasPlayBarBeenExpanded())
            rpApp.setHaveShownToolTip(RPToolTip.ToolTipType.PLAYBAR_BOTTOM, null);

        // save, not saveAsync, because initToolTipSettings reads these keys right after this
        // returns.
        settings.save();
    }

    // Fills toolTipsShown from keys of the form have_shown_tool_tip_<value>, one per ToolTipType
    // constant.
    private void initToolTipSettings() {
        if (settings == null) return;

        RPToolTip.ToolTipType[] toolTipTypes = RPToolTip.ToolTipType.values();
        if (RPUtils.isEmpty(toolTipTypes)) return;

        for (RPToolTip.ToolTipType toolTipType : toolTipTypes) {
            if (toolTipType == null) continue;
            boolean haveShownToolTip = settings.getBoolean("have_shown_tool_tip_" + toolTipType.getValue());
            toolTipsShown.put(toolTipType.getValue(), haveShownToolTip);
        }
    }

    // Nulls db so the next openDb reopens the database and reloads the lists.
    public void closeDb() {
        if (db != null) {
            Log.d("closeDb()");
            db.close();
            db = null;
        }
    }

    // Drops and recreates both v3 tables, so calling it on a live database removes all favourites.
    private void createV3FavouritesTables(SQLiteDatabase db) {
        Log.d("createV3FavouritesTables()");
        // The drop makes this safe to call from onCreate even when the tables are left over from a
        // partial reset.
        String sql = "DROP TABLE IF EXISTS " + TABLE_STATIONS;
        db.execSQL(sql);
        // Station rows store only the live service id with sort order and timestamp; the service
        // object is looked up again on load.
        sql = "CREATE TABLE "
                + TABLE_STATIONS + "("
                + KEY_ID + " STRING PRIMARY KEY,"
                + KEY_SORT_ORDER + " INTEGER,"
                + KEY_TIMESTAMP + " INTEGER"
                + ")";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS " + TABLE_ON_DEMAND;
        db.execSQL(sql);
        sql = "CREATE TABLE "
                + TABLE_ON_DEMAND + "("
                + KEY_ID + " STRING PRIMARY KEY,"
                + KEY_JSON + " STRING,"
                + KEY_SERIES_ID + " STRING,"
                + KEY_STATION_ID + " STRING,"
                + KEY_EXPIRY_TIMESTAMP + " INTEGER,"
                + KEY_SORT_ORDER + " INTEGER,"
                + KEY_TIMESTAMP + " INTEGER"
                + ")";
        db.execSQL(sql);
    }

    // Creates all five tables; reset also calls this after dropping them.
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("onCreate()");
        // Column types are declared as STRING, which SQLite accepts as a type name.
        String sql = "CREATE TABLE " + TABLE_STATIONS_V2 + "("
                + KEY_ID + " STRING PRIMARY KEY," + KEY_TIMESTAMP + " INTEGER"
                + ")";
        db.execSQL(sql);

        sql = "CREATE TABLE " + TABLE_ON_DEMAND_V2 + "("
                + KEY_ID + " STRING PRIMARY KEY,"
                + KEY_JSON + " STRING,"
                + KEY_SERIES_ID + " STRING,"
                + KEY_STATION_ID + " STRING,"
                + KEY_EXPIRY_TIMESTAMP + " INTEGER,"
                + KEY_TIMESTAMP + " INTEGER"
                + ")";
        db.execSQL(sql);

        // The v3 tables are created through the shared helper so onCreate and any rebuild produce
        // the same schema.
        createV3FavouritesTables(db);

        sql = "CREATE TABLE " + TABLE_RECENT + "("
                + KEY_ID + " STRING PRIMARY KEY," + KEY_TIMESTAMP + " INTEGER"
                + ")";
        db.execSQL(sql);
    }

    // Upgrading from 8 to 9 keeps on-demand favourites and rewrites them; any other pair drops all
    // tables and recreates them empty.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("onUpgrade(" + oldVersion + ", " + newVersion + ")");
        if (oldVersion == 8 && newVersion == 9) {
            // The read and insert helpers use the db field, which openDb has not set yet while
            // getWritableDatabase is still running.
            this.db = db;
            List<Services.Service> services = getAllFavouriteOnDemandsFromDB();
            deleteAllFavouriteOnDemands();
            // Written on this thread, before openDb reads the table; size down to 1 keeps the
            // order read above.
            for (int i = 0; i < services.size(); i++) {
                // Example with three stored items read newest first: they are written back with
                // sort orders 3, 2 and 1.
                insertFavouriteOnDemand(services.get(i).getIPODBearer(), services.size() - i);
            }
        } else {
            // Favourites and recents are lost on this path.
            reset(db);
        }
    }

    // A downgrade always rebuilds the tables empty.
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("onDowngrade(" + oldVersion + ", " + newVersion + ")");
        reset(db);
    }

    // Writes on a new thread, so the row exists only some time after addFavouriteStation returns.
    // Any error is logged and dropped.
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private void addFavouriteStationToDB(final Services.Service service) {
        if (service == null) return;

        Log.d("addFavouriteStation(" + service.getLiveServiceId() + ")");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ContentValues values = new ContentValues();
                    values.put(KEY_ID, service.getLiveServiceId());
                    // The current time in milliseconds is larger than any index that
                    // updateFavouriteStations writes, so a new station reads back first.
                    values.put(KEY_SORT_ORDER, new Date().getTime());
                    values.put(KEY_TIMESTAMP, new Date().getTime());
                    db.insert(TABLE_STATIONS, null, values);
                } catch (Exception e) {
                    Log.e("Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @SuppressWarnings({"TryFinallyCanBeTryWithResources"})
    private List<Services.Service> getAllFavouriteStationsDB() {
        final List<Services.Service> services = new ArrayList<Services.Service>();
        Cursor cursor = null;
        try {
            // With no open database an empty list is returned.
            if (db == null) return new ArrayList<Services.Service>();

            // Descending sort order gives newest first, the same order as the in-memory list.
            final String QUERY = "SELECT * FROM " + TABLE_STATIONS + " ORDER BY " + KEY_SORT_ORDER + " DESC";
            cursor = db.rawQuery(QUERY, null);
            if (cursor.moveToFirst()) {
                do {
                    // Column 0 is the id; ids that Services no longer knows are skipped and not
                    // deleted.
                    final Services.Service service = Services.getInstance().getLiveServiceById(cursor.getString(0));
                    if (service != null) {
                        service.setFavourite(true);
                        services.add(service);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("Exception: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return services;
    }

    // Only insertions trigger a rewrite; removals, moves and changes are ignored.
    private ObservableList.OnListChangedCallback onFavouriteStationsChangeCallback = new ObservableList.OnListChangedCallback() {
        @Override
        public void onChanged(ObservableList sender) { }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) { }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            updateFavouriteStations(sender);
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) { }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) { }
    };

    // Stores list positions as sort_order so the saved order matches the list. Example with [A, B,
    // C]: C gets 0, B 1 and A 2, and the descending read returns A, B, C.
    private void updateFavouriteStations(final ObservableList<Services.Service> favouriteShows) {
        // Copied on the calling thread, so later list changes do not affect the background loop.
        final List<Services.Service> shows = favouriteShows == null ? null : new ArrayList<Services.Service>(favouriteShows);
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (shows == null) return;

                for (int i = 0; i < shows.size(); i++) {
                    try {
                        final ContentValues values = new ContentValues();
                        // Walks the list from the end, so the item at index 0 gets the highest
                        // sort order.
                        final String id = shows.get(shows.size() - 1 - i).id;
                        values.put(KEY_ID, id);
                        values.put(KEY_SORT_ORDER, i);
                        values.put(KEY_TIMESTAMP, new Date().getTime());
                        // Only existing rows are updated; a new station's row is written by
                        // addFavouriteStationToDB instead.
                        db.update(TABLE_STATIONS, values, KEY_ID + " = ?", new String[]{id});
                    } catch (Exception e) {
                        Log.e("Exception: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    // Deletes by live service id on a new thread; errors are logged and dropped.
    private void deleteFavouriteStationFromDB(final Services.Service service) {
        if (service == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    db.delete(TABLE_STATIONS, KEY_ID + " = ?", new String[]{service.getLiveServiceId()});
                } catch (Exception e) {
                    Log.e("Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // Services without an IP on-demand bearer are not stored; the in-memory favourite is kept
    // anyway.
    private void addFavouriteOnDemandToDB(final Services.Service service) {
        if (service == null) return;

        final BearerIP bearer = service.getIPODBearer();
        if (bearer == null) return;

        Log.d("addFavouriteOnDemand(" + service.getODServiceId() + ")");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sort order is the current time in milliseconds, so this row sorts above every
                // index-based order.
                insertFavouriteOnDemand(bearer, new Date().getTime());
            }
        }).start();
    }

    // Builds one on-demand row from a bearer, with the row id derived from the bearer JSON by
    // OnDemandUtils. Runs on the caller's thread.
    private void insertFavouriteOnDemand(BearerIP bearer, long sortOrder) {
        try {
            if (bearer == null) return;
            // A null bearer JSON leaves the empty string, which JSONObject cannot parse, so the
            // catch logs the error and no row is written.
            String json = "";
            if (bearer.json != null) {
                json = bearer.json.toString();
            }
            String id = OnDemandUtils.generateODUniqueId(new JSONObject(json));
            final ContentValues values = new ContentValues();
            values.put(KEY_ID, id);
            values.put(KEY_JSON, json);
            values.put(KEY_SERIES_ID, bearer.seriesId);
            values.put(KEY_STATION_ID, bearer.stationId);
            values.put(KEY_EXPIRY_TIMESTAMP, bearer.expiryTimestamp);
            values.put(KEY_SORT_ORDER, sortOrder);
            values.put(KEY_TIMESTAMP, new Date().getTime());
            db.insert(TABLE_ON_DEMAND, null, values);
        } catch (Exception e) {
            Log.e("Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // Rebuilds favourite on-demand services from stored rows, newest first, and registers with
    // Services any that it does not know yet.
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private List<Services.Service> getAllFavouriteOnDemandsFromDB() {
        Log.d("getAllFavouriteOnDemands()");
        final List<Services.Service> services = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String QUERY = "SELECT * FROM " + TABLE_ON_DEMAND + " ORDER BY " + KEY_SORT_ORDER + " DESC";
            // Without an open database the call throws, the catch logs it, and the empty list is
            // returned.
            cursor = db.rawQuery(QUERY, null);
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position and rely on the v3 order: id, json, series_id,
                    // station_id, expiry_timestamp.
                    final String id = cursor.getString(0);
                    final String json = cursor.getString(1);

                    // A known service is reused; otherwise a bearer is rebuilt from the row and
                    // added so the lookup can succeed.
                    Services.Service service = Services.getInstance().getODServiceById(id);
                    if (service == null) {
                        BearerIP bip = new BearerIP();
                        bip.id = id;
                        bip.json = new JSONObject(json);
                        bip.seriesId = cursor.getString(2);
                        bip.stationId = cursor.getString(3);
                        // The expiry is stored in seconds, as updateFavouriteOnDemandsInDB writes
                        // it.
                        bip.expiryTimestamp = cursor.getInt(4);
                        bip.populate(bip.getJSONObject());
                        Services.getInstance().addODBearerSourceToServices(bip);

                        service = Services.getInstance().getODServiceById(id);
                    }
                    if (service != null) {
                        service.setFavourite(true);
                        services.add(service);
                        Log.e("Timestamp: " + service.getExpiryTimestamp());
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("Exception: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return services;
    }

    // Deletes rows whose expiry, in seconds, is before now.
    private void deleteExpiredFavouriteOnDemandsFromDB() {
        Log.d("deleteExpiredFavouriteOnDemands()");
        try {
            // Milliseconds divided by 1000 give seconds, matching the stored unit.
            final int now = (int) (new Date().getTime() / 1000);
            db.delete(TABLE_ON_DEMAND, KEY_EXPIRY_TIMESTAMP + " < " + now, null);
        } catch (Exception e) {
            Log.e("Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // Empties the on-demand table while keeping its schema; onUpgrade uses it before re-inserting.
    private void deleteAllFavouriteOnDemands() {
        Log.d("deleteAllFavouriteOnDemands()");
        try {
            db.execSQL("delete from " + TABLE_ON_DEMAND);
        } catch (Exception e) {
            Log.e("Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // Like the station callback, this one reacts only to insertions.
    private ObservableList.OnListChangedCallback onFavouriteODChangeCallback = new ObservableList.OnListChangedCallback() {
        @Override
        public void onChanged(ObservableList sender) { }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) { }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            updateFavouriteOnDemandsInDB(sender);
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) { }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) { }
    };

    // Rewrites the stored on-demand rows with list positions as sort order and refreshed JSON,
    // series, station and expiry values.
    private void updateFavouriteOnDemandsInDB(final ObservableList<Services.Service> favouriteShows) {
        Log.d("updateFavouriteOnDemands()");
        final List<Services.Service> shows = favouriteShows == null ? null : new ArrayList<Services.Service>(favouriteShows);
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (shows == null) return;

                for (int i = 0; i < shows.size(); i++) {
                    try {
                        final ContentValues values = new ContentValues();
                        // Reverse walk, so the newest favourite, at index 0, gets the highest sort
                        // order.
                        final Services.Service service = shows.get(shows.size() - 1 - i);
                        final String json = service.getJSON();
                        // The id is computed again from the JSON; a service whose JSON fails to
                        // parse is skipped by the catch.
                        values.put(KEY_ID, OnDemandUtils.generateODUniqueId(new JSONObject(json)));
                        values.put(KEY_JSON, json);
                        values.put(KEY_SERIES_ID, service.getSeriesId());
                        values.put(KEY_STATION_ID, service.getOdRpId());
                        values.put(KEY_SORT_ORDER, i);
                        // Expiry time is converted from milliseconds to seconds before storing.
                        values.put(KEY_EXPIRY_TIMESTAMP, (int) (service.getODExpiryTime() / 1000));
                        // The WHERE clause matches service.id, so only rows whose stored id equals
                        // that value are updated.
                        db.update(TABLE_ON_DEMAND, values, KEY_ID + " = ?", new String[]{service.id});
                    } catch (Exception e) {
                        Log.e("Exception: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    // Uses the service's odId as the row id together with its series id.
    private void deleteFavouriteOnDemandFromDB(Services.Service service) {
        deleteFavouriteOnDemandFromDB(service.odId, service.getSeriesId());
    }

    // Runs on a new thread; errors are logged and dropped.
    private void deleteFavouriteOnDemandFromDB(final String id, final String seriesId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Deletes the row with the item id and, when there is a series id, every row
                    // sharing it, matching how removeSeries clears the list.
                    if (seriesId == null) {
                        db.delete(TABLE_ON_DEMAND, KEY_ID + " = ?", new String[]{id});
                    } else {
                        db.delete(TABLE_ON_DEMAND, KEY_SERIES_ID + " = ? OR " + KEY_ID + " = ?", new String[]{seriesId, id});
                    }
                } catch (Exception e) {
                    Log.e("Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // Counts matching rows: by id alone, or, when a series id is given, by id or by series plus
    // station. Returns false on any error.
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private boolean dbContainsFavouriteOnDemand(String id, String seriesId, String stationId) {
        final String QUERY;
        Cursor cursor = null;
        try {
            if (seriesId == null) {
                // Values are quoted with sqlEscapeString because they are built into the SQL text,
                // not bound.
                QUERY = "SELECT count(*) FROM " + TABLE_ON_DEMAND + " where " + KEY_ID + " =" + DatabaseUtils.sqlEscapeString(id);
            } else {
                QUERY = "SELECT count(*) FROM " + TABLE_ON_DEMAND
                        + " where " + KEY_ID + " =" + DatabaseUtils.sqlEscapeString(id)
                        + " or (" + KEY_SERIES_ID + " =" + DatabaseUtils.sqlEscapeString(seriesId)
                        + " and " + KEY_STATION_ID + " =" + DatabaseUtils.sqlEscapeString(stationId) + ")";
            }
            cursor = db.rawQuery(QUERY, null);
            // count(*) always returns one row, so the result rests on whether the count is above
            // zero.
            return cursor.moveToNext() && cursor.getInt(0) > 0;
        } catch (Exception e) {
            Log.e("Exception: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return false;
    }

    // ==================================================================================================
    // RECENT STATIONS SQLite Database Helper Methods
    // ==================================================================================================
    private void addRecentServiceToDB(final Services.Service service) {
        // Inserts the live id with the current time on a new thread; errors are logged.
        if (service == null) return;

        Log.d("addRecentStation(" + service.getLiveServiceId() + ")");
        // The insert fails on the primary key if the id is already stored; addRecentService uses
        // deleteThenAddRecentStationToDB for that case.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ContentValues values = new ContentValues();
                    values.put(KEY_ID, service.getLiveServiceId());
                    values.put(KEY_TIMESTAMP, new Date().getTime());
                    db.insert(TABLE_RECENT, null, values);
                } catch (Exception e) {
                    Log.e("Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // Returns known live services, newest timestamp first; unknown ids are skipped.
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private List<Services.Service> getAllRecentServicesFromDB() {
        final List<Services.Service> recentStations = new ArrayList<Services.Service>();
        Cursor cursor = null;
        try {
            // The timestamp is the only ordering key for recents, so the delete-and-insert refresh
            // decides the order.
            final String QUERY = "SELECT * FROM " + TABLE_RECENT + " ORDER BY " + KEY_TIMESTAMP + " DESC";
            cursor = db.rawQuery(QUERY, null);
            if (cursor.moveToFirst()) {
                do {
                    final Services.Service service = Services.getInstance().getLiveServiceById(cursor.getString(0));
                    if (service != null) recentStations.add(service);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("Exception: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return recentStations;
    }

    // Re-inserts an existing recent service so that its timestamp is refreshed.
    public void deleteThenAddRecentStationToDB(final Services.Service service) {

        // Both statements run on the same background thread, so the insert always follows its
        // delete.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    db.delete(TABLE_RECENT, KEY_ID + " = ?", new String[]{String.valueOf(service.getLiveServiceId())});
                    final ContentValues values = new ContentValues();
                    values.put(KEY_ID, service.getLiveServiceId());
                    values.put(KEY_TIMESTAMP, new Date().getTime());
                    db.insert(TABLE_RECENT, null, values);
                } catch (Exception e) {
                    Log.e("Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // Updates the timestamp for a Station, keyed by its id, on the caller's thread.
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    private int updateRecentServiceInDB(Station station) {
        try {
            final ContentValues values = new ContentValues();
            values.put(KEY_ID, station.getId());
            values.put(KEY_TIMESTAMP, new Date().getTime());
            return db.update(TABLE_RECENT, values, KEY_ID + " = ?", new String[]{String.valueOf(station.getId())});
        } catch (Exception e) {
            Log.e("Exception: " + e.getMessage());
            e.printStackTrace();
        }
        // -1 marks a failure, to tell it apart from zero rows updated.
        return -1;
    }

    // Deletes the recent row by live service id on a new thread.
    private void deleteRecentServiceInDB(final Services.Service service) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    db.delete(TABLE_RECENT, KEY_ID + " = ?", new String[]{String.valueOf(service.getLiveServiceId())});
                } catch (Exception e) {
                    Log.e("Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // ==================================================================================================
    // SQLite Reset Database Helper Methods
    // ==================================================================================================
    private void reset(SQLiteDatabase db) {
        // Drops every table, old and current, and recreates them through onCreate, so all stored
        // favourites and recents are lost.
        Log.d("reset(db)");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATIONS_V2);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ON_DEMAND_V2);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATIONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ON_DEMAND);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT);
        onCreate(db);
    }

    // Clears only the favourite flags; the list itself is emptied by the caller.
    private void unFavouriteAllServices(ObservableArrayList<Services.Service> favourites) {
        if (favourites == null) return;

        for (Services.Service s : favourites) {
            s.setFavourite(false);
        }
    }

    // ==================================================================================================
    // getters and setters
    // ==================================================================================================
    public boolean haveShownMoreFavouriteStationsPage() {
        return haveShownMoreFavouriteStationsPage;
    }

    public void setFirstRun(boolean isFirstTimeRun) {
        isFirstRun = isFirstTimeRun;
        if (settings == null) return;
        // Each setter updates the cached field first, so getters reflect it even when no settings
        // store exists.
        settings.set("first_run", isFirstTimeRun);
        settings.saveAsync();
    }

    public boolean isFirstRun() {
        return isFirstRun;
    }

    public void setUseHQAlways(boolean useHQUrl) {
        useHQAlways = useHQUrl;
        if (settings == null) return;
        settings.set("hq", useHQUrl);
        settings.saveAsync();
    }

    public void setAutoPlayOnStartUp(boolean shouldAutoPlay) {
        autoPlayOnStartup = shouldAutoPlay;
        if (settings == null) return;
        settings.set("AutoPlay", shouldAutoPlay);
        settings.saveAsync();
    }

    public boolean isUsingHQAlways() {
        return useHQAlways;
    }

    public boolean isAutoPlayingOnStartup() {
        return autoPlayOnStartup;
    }

    // The value is stored under "anlytOptOut", the same key initAnalyticsOptOutSetting reads back
    // into optInAnalytics.
    public void setOptInAnalytics(boolean optedIn) {
        optInAnalytics = optedIn;
        if (settings == null) return;
        settings.set("anlytOptOut", optedIn);
        settings.saveAsync();
    }

    public boolean isOptInAnalytics() {
        return optInAnalytics;
    }

    public boolean hasPlayBarBeenExpanded() {
        return playBarHasBeenExpanded;
    }

    public boolean havePlayedServiceIn4_0() {
        return havePlayedServiceIn4_0;
    }

    public void setHavePlayedServiceIn4_0() {
        havePlayedServiceIn4_0 = true;
        if (settings == null) return;
        settings.set("have_played_service_4_0", true);
        settings.saveAsync();
    }

    public boolean isOpenWearableAppOnStartup() {
        return openWearableAppOnStartup;
    }

    public void setOpenWearableAppOnStartup(boolean openWearableAppOnStartup) {
        this.openWearableAppOnStartup = openWearableAppOnStartup;
        if (settings == null) return;
        settings.set("WearableAutoStart", openWearableAppOnStartup);
        settings.saveAsync();
    }

    public boolean haveShownCastToolTip() {
        return haveShowCastToolTip;
    }

    public boolean hasAcceptedPrivacyPolicy() {
        return hasAcceptedPrivacyPolicy;
    }

    public void setHaveAcceptedPrivacyPolicy() {
        this.hasAcceptedPrivacyPolicy = true;
        if (settings == null) return;
        settings.set("have_accepted_privacy_policy", true);
        settings.saveAsync();
    }

    public void setUseDabWhenAvailable(boolean enabled) {
        useDabWhenAvailable = enabled;
        if (settings == null) return;
        settings.set("dabEnabled", enabled);
        settings.saveAsync();
    }

    public boolean useDabWhenAvailable() {
        return useDabWhenAvailable;
    }

    // Keyed by ToolTipType value; a type with no entry reads as false.
    private SparseBooleanArray toolTipsShown = new SparseBooleanArray();

    // Marks a tooltip as shown in memory and persists it under have_shown_tool_tip_<value>.
    public void setHaveShownToolTip(RPToolTip.ToolTipType toolTipType) {
        if (toolTipType == null) return;
        toolTipsShown.put(toolTipType.getValue(), true);
        if (settings == null) return;
        settings.set("have_shown_tool_tip_" + toolTipType.getValue(), true);
        settings.saveAsync();
    }

    // False for a null type or a type never marked or loaded.
    public boolean haveShownToolTip(RPToolTip.ToolTipType toolTipId) {
        if (toolTipId == null) return false;
        return toolTipsShown.get(toolTipId.getValue());
    }

    // Wipes everything: database tables, favourite flags, all lists, and both settings stores. The
    // defaults are then re-derived from the empty stores, so analytics goes back to opted in.
    public void reset() {
        Log.d("reset()");
        // Uses the db field, so openDb must have run.
        reset(db);
        if (favouriteStations != null) {
            unFavouriteAllServices(favouriteStations);
            favouriteStations.clear();
        }
        if (favouriteOD != null) {
            unFavouriteAllServices(favouriteOD);
            favouriteOD.clear();
        }
        if (favouriteODSeriesIds != null) favouriteODSeriesIds.clear();
        // Clearing these lists fires removal events, which both callbacks ignore, so no database
        // rewrite starts.
        if (recentServices != null) recentServices.clear();
        if (settings != null) {
            settings.deleteAll();
            settings.save();
        }
        if (settingsLegacy != null) {
            settingsLegacy.deleteAll();
            settingsLegacy.save();
        }
        // DAB goes first so a compatible device gets its dabEnabled default written back.
        initDABSettings();
        initAutoPlaySetting();
        initUseHqSetting();
        initAnalyticsOptOutSetting();
        initStartWearableOnStartupSetting();
    }

    // Removes the stations callback, stops any pending preset log, and closes the database; openDb
    // is needed before further use.
    public void cleanUp() {
        if (favouriteStations != null) favouriteStations.removeOnListChangedCallback(onFavouriteStationsChangeCallback);
        cancelLogPresetsTimer();
        closeDb();
    }

}
