package uk.co.eldavan.base.manager.location;

import android.Manifest;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.databinding.ObservableArrayList;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.location.LocationListener;
import com.renvolia.framework.model.Settings;
import com.renvolia.framework.utils.Installation;
import com.renvolia.framework.utils.Log;

import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.api.APIManager;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.model.LocationServiceJSONFeed;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.maxmind.MaxMindLocationFeed;
import uk.co.eldavan.base.service.RadioPlayerLocationService;
import uk.co.eldavan.base.utils.RPFeedUtils;
import uk.co.eldavan.base.utils.RPUtils;

public class RPLocationManager extends Observable implements Observer {

    private static RPLocationManager instance;

    private RPMainApplication rpApp;
    private RadioPlayerLocationService radioplayerLocationService;
    private Location currentLocation;
    private Settings settings;
    private ObservableArrayList<Services.Service> nearByStations = new ObservableArrayList<>();
    private LocationServiceJSONFeed nearbyLocationFeed;
    private String currentLocationName;
    private String currentTrackedLocationName;
    private String currentSavedLocationName;
    private boolean locationServiceIsBound;

    public static LocationPermissionStatus locationPermissionStatus;

//  Get a handle to the radioplayerLocationService
    private ServiceConnection locationServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder locationServiceBinder) {
            RadioPlayerLocationService.RadioPlayerLocationServiceBinder binder = (RadioPlayerLocationService.RadioPlayerLocationServiceBinder) locationServiceBinder;
            //get radioplayerLocationService
            radioplayerLocationService = binder.getService();
            locationServiceIsBound = true;

            // set our custom location listener using the radioplayerLocationService
            radioplayerLocationService.setLocationListener(locationListener);
            // The listener is set before tracking starts so the first fix reaches
            // onLocationChanged.
            radioplayerLocationService.startTracking();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared. stopLocationService then skips unbinding for this
            // connection.
            locationServiceIsBound = false;
        }
    };

    // Location listener to provide inbuilt Android location tracking services back to app
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            if(rpApp != null) {
                rpApp.setCurrentLocation(location);
            }
            // Search options follow every fix, whether or not a saved location exists.
            APIManager.setSearchLocationOptions(location);
            currentLocation = location;
            setCurrentLocationName();
            // A user-set location overrides tracking. While one is saved, new fixes update the
            // name and search options but never refresh the nearby stations.
            if(currentSavedLocationName == null) getStationsBasedOnTrackedLocation();
        }
    };

    public Location getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Singleton constructor for RPLocationManager
     * @param aimApp main application
     * @return an instance of the RPLocationManager
     */
    public static RPLocationManager getInstance(final RPMainApplication aimApp) {
        if (null == instance) {
            instance = new RPLocationManager(aimApp);
        }
        return instance;
    }

    // Private constructor called by getInstance
    private RPLocationManager(final RPMainApplication rpApp) {
        this.rpApp = rpApp;
    }

    /**
     * Initialise RPLocationManager, set location permission and current location
     * from settings if there is a saved location in settings
     */
    public void init() {
        // rpApp must be non-null here.
        settings = this.rpApp.settings;
        currentLocation =  this.rpApp.currentLocation;

        if(settings != null) {
            // A saved location restored here suppresses station refreshes from tracking until it
            // is cleared.
            if(settings.contains("saved_location")) currentSavedLocationName = settings.getString("saved_location");
        }
        updateLocationPermissionStatus();

    }

    public void updateLocationPermissionStatus() {
        // This only ever assigns GRANTED or null, so a revoked permission leaves the status null
        // rather than DENIED.
        locationPermissionStatus = ContextCompat.checkSelfPermission(rpApp, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ? LocationPermissionStatus.GRANTED : null;
    }


    /**
     * Binds to the RadioPlayerLocationService. Used to start tracking user location. Does NOT
     * use location to retrieve nearby stations. See {@link #getStationsBasedOnTrackedLocation()}
     */
    public void startLocationService() {
        // Tracking starts later, in onServiceConnected, once the bind completes.
        rpApp.startLocationService(locationServiceConnection);
    }

    /**
     * Stops location service
     * @see #startLocationService()
     */
    private void stopLocationService() {
        // Unbinds only while bound and resets the flag, so repeated calls do nothing.
        if (locationServiceIsBound) {
            rpApp.stopLocationService(locationServiceConnection);
            locationServiceIsBound = false;
        }
    }

    /**
     * Looks up the place of the user's IP address (geo-IP), for when the app may not read the
     * device's location. The place found is handled as a tracked fix.
     */
    public void startIpLocationLookup() {
        MaxMindLocationFeed ipLocationFeed = MaxMindLocationFeed.newInstance(rpApp);
        ipLocationFeed.setUrl(rpApp.getMaxMindLocationBaseUrl() + "me");
        ipLocationFeed.setHTTPAuthorization(rpApp.getMaxMindUserId(), rpApp.getMaxMindLicence());
        ipLocationFeed.addObserver(this);
        ipLocationFeed.startFeed();
    }

    /**
     * Sets the current location's locality string from the current location object's
     * coordinates, falling back to the sub-admin area and then the admin area.
     */
    private void setCurrentLocationName(){
        if(currentLocation == null || rpApp == null) return;
        // Names are requested in English. Any geocoder failure is caught and leaves the previous
        // tracked name unchanged.
        Geocoder geocoder = new Geocoder(rpApp, Locale.ENGLISH);
        try {
            Log.d("Current location: " + currentLocation.toString());
            List<Address> addresses = geocoder.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1);
            if(!RPUtils.isEmpty(addresses)) {
                Address returnedAddress =  addresses.get(0);
                // Falls back from locality to sub-admin area to admin area. The name stays null if
                // all three are null.
                currentTrackedLocationName = returnedAddress.getLocality();
                if(currentTrackedLocationName == null) {
                    currentTrackedLocationName = returnedAddress.getSubAdminArea();
                    if (currentTrackedLocationName == null) {
                        currentTrackedLocationName = returnedAddress.getAdminArea();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Returns the current location name.
     * NB returns the user selected location name set in preferences if chosen by user,
     * otherwise the location string set by location services if a location is known.
     * @return current location name
     */
    public String getCurrentLocationName() {
        if (currentSavedLocationName == null) {
            if (currentLocation == null) return null;
            // The saved name always wins. The tracked name is returned only while this class holds
            // a fix. Either way the result is also cached in currentLocationName.
            return currentLocationName = currentTrackedLocationName;
        }
        return currentLocationName = currentSavedLocationName;
    }

    /**
     * Gets a list of station ids relevant to the tracked location from
     * the location feed then finds the corresponding {@link uk.co.eldavan.base.model.Services.Service}
     * to represent them in the app.
     */
    public void getStationsBasedOnTrackedLocation(){
        initLocationFeed();
        startLocationFeed();
    }

    /**
     * Creates a {@link LocationServiceJSONFeed} to be used to get a list of
     * the station ids represented by stations that should appear in local
     */
    private RPFeedUtils.RPFeedType initLocationFeed() {
        // The tracked-location feed is created and observed once. Later calls only re-initialise
        // it with the current location, which may still be null.
        if(nearbyLocationFeed == null) {
            nearbyLocationFeed = LocationServiceJSONFeed.newInstance(rpApp);
            nearbyLocationFeed.addObserver(this);
        }
        nearbyLocationFeed.init(currentLocation);

        return nearbyLocationFeed;
    }

    /**
     * Starts observable {@link LocationServiceJSONFeed} used to get the list
     * of station in a particular location.
     */
    private void startLocationFeed() {
        if(nearbyLocationFeed == null) return;
        nearbyLocationFeed.startFeed();
    }

    /**
     * Getter for an observable list of {@link uk.co.eldavan.base.model.Services.Service}
     * that should appear in the currently selected or tracked location.
     * @return observable list of local station services
     */
    public synchronized ObservableArrayList<Services.Service> getNearByStations() {
        return nearByStations;
    }

    /**
     * Called by the local {@link LocationServiceJSONFeed} to update
     * our list of stations in the current location.
     * @param nearByStations The station in tracked location.
     */
    private synchronized void setNearByStations(final ObservableArrayList<Services.Service> nearByStations) {
        // A null result leaves the current stations untouched. Contents are replaced in place so
        // anything bound to this list keeps the same instance.
        if(nearByStations == null) return;
        this.nearByStations.clear();
        this.nearByStations.addAll(nearByStations);
    }

    /**
     * Called when observable {@link LocationServiceJSONFeed} has an update.
     * Translates the feed's station ids to services and notifies observers.
     * @param observable observable {@link LocationServiceJSONFeed} got by location
     * @param data unused
     */
    @Override
    public void update(Observable observable, Object data) {
        // Both branches apply the same update. The second covers feeds created by
        // getServicesForLocation. Observers receive the shared list itself, not a copy.
        if(nearbyLocationFeed != null && observable == nearbyLocationFeed) {
            setNearByStations(
                    getServicesForIds(nearbyLocationFeed.getItems()));
            setChanged();
            notifyObservers(getNearByStations());

        } else if (observable instanceof LocationServiceJSONFeed) {
            LocationServiceJSONFeed locationServiceJSONFeed = (LocationServiceJSONFeed) observable;
            setNearByStations(
                    getServicesForIds(locationServiceJSONFeed.getItems()));
            setChanged();
            notifyObservers(getNearByStations());
        } else if (observable instanceof MaxMindLocationFeed && data instanceof Location) {
            // The geo-IP place is taken as a tracked fix.
            observable.deleteObserver(this);
            locationListener.onLocationChanged((Location) data);
        }
    }


    /**
     * Translate list of station ids provided by location api into an
     * observable list of {@link uk.co.eldavan.base.model.Services.Service} to represent them.
     * @param ids List of station ids in location
     * @return {@link uk.co.eldavan.base.model.Services.Service} representing each station
     */
    private ObservableArrayList<Services.Service> getServicesForIds(Integer[] ids) {
        // Unknown ids are dropped and the order is kept. For example, ids [1, 2, 3] where 2 is not
        // a live service give [service 1, service 3].
        if(ids == null) return null;
        ObservableArrayList<Services.Service> services = new ObservableArrayList<>();
        for (Integer id : ids) {
            Services.Service s = Services.getInstance().getLiveServiceById(String.valueOf(id));
            if(s != null) {
                services.add(s);
            }
        }
        return services;
    }

    /**
     * Cleans up and gets rid of location observer and service.
     */
    public void cleanUp() {
        // This drops every observer of the tracked feed and of this manager before unbinding.
        if(nearbyLocationFeed != null) {
            nearbyLocationFeed.deleteObservers();
            nearbyLocationFeed = null;
        }
        this.deleteObservers();
        stopLocationService();
    }

    /**
     * Gets local station info for a custom user set location that
     * they can set in settings.
     * @param location user set location
     */
    public void getServicesForLocation(final String location) {
        if(location == null) return;
        if(settings != null) {
            settings.set("saved_location", location);
            settings.saveAsync();
        }
        // Setting the saved name stops tracked fixes from refreshing stations. The feed still runs
        // even when settings are null.
        currentSavedLocationName = location;

        LocationServiceJSONFeed locationServiceJSONFeed = LocationServiceJSONFeed.newInstance(rpApp);
        Services.Service playingService = RPPlaybackManager.getInstance(rpApp).getCurrentService();
        // An empty string is sent when nothing is playing.
        locationServiceJSONFeed.init(location, Installation.id(rpApp), playingService!=null?playingService.getLiveServiceId():"");
        locationServiceJSONFeed.addObserver(this);
        locationServiceJSONFeed.startFeed();
    }

    /**
     * Clears any saved location name and tracked location data.
     */
    public void clearLocationData() {
        clearSavedLocation();
        clearTrackedLocation();
    }

    /**
     * Clears tracked location data.
     */
    public void clearTrackedLocation() {
        currentTrackedLocationName = null;
        // Only the application's copy is cleared. currentLocation here keeps its last fix.
        if(rpApp != null) rpApp.currentLocation = null;
    }


    /**
     * Clears current location name
     */
    public void clearCurrentLocationName() {
        currentLocationName = null;
    }

    /**
     * Clears user set location.
     */
    public void clearSavedLocation() {
        // Without settings nothing is cleared, not even the in-memory saved name or the station
        // list.
        if(settings == null) return;
        currentSavedLocationName = null;
        settings.delete("saved_location");
        settings.saveAsync();
        if(nearByStations != null) nearByStations.clear();
    }
    /**
     * Clears all saved location settings and tracked location data
     */
    public void clearAllLocationData() {
        // Unlike clearLocationData, this also drops the cached current location name.
        clearSavedLocation();
        clearTrackedLocation();
        clearCurrentLocationName();
    }

    /**
     * Gets user set location.
     * @return String of user set location.
     */
    public String getCurrentSavedLocation() {
        return currentSavedLocationName;
    }

    public boolean userHasSetCustomLocation() {
        return getCurrentSavedLocation() != null;
    }

    public enum LocationPermissionStatus {
        NOT_CHECKED, GRANTED, DENIED;
    }
}
