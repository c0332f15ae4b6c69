/*
 * Keeps a short list of services around the one now playing, for a play bar gallery, and computes
 * the pixel size of each gallery item from the screen width. When the app's current service
 * changes, the list first holds that service alone and loading is set. For an on-demand service it
 * then requests the series episode feed through RPSeriesManager; for other services it asks an
 * RPStationWhatsOnManager for catch-up entries. Both answers arrive in update, which rebuilds the
 * list. init must run before any of this reacts to changes, and cleanUp detaches every listener it
 * added.
 */
package uk.co.eldavan.base.manager.playbar;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.util.Pair;

import com.renvolia.framework.player.StreamingApplication;
import com.renvolia.framework.utils.Log;

import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.devices.RPDevicesManager;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.manager.series.RPSeriesManager;
import uk.co.eldavan.base.manager.whatson.RPStationWhatsOnManager;
import uk.co.eldavan.base.model.SeriesSummaryJSONFeed;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPUtils;

public class RPPlayBarGalleryManager extends Observable implements Observer{

    private static RPPlayBarGalleryManager instance;
    private final RPMainApplication rpApp;
    /**
     * The service the gallery was last built around; update matches incoming results against it,
     * and it is assigned only at the end of handleNewService.
     */
    private Services.Service galleryService;
    private ObservableField<RPDevicesManager.DeviceConfiguration> deviceConfigurationObs;
    private ObservableField<Services.Service> currentServiceObs;
    private RPStationWhatsOnManager whatsOnManager;
    public OnDemandListener onDemandListener;

    /**
     * Rebuilds from rpApp.getCurrentService() rather than from the observable passed in; it is
     * detached while a gallery selection starts playback.
     */
    private android.databinding.Observable.OnPropertyChangedCallback galleryServiceChangeCallback = new android.databinding.Observable.OnPropertyChangedCallback() {
		@Override
		public void onPropertyChanged(android.databinding.Observable observable, int i) {
			if(rpApp == null) {
                return;
            }
            handleNewService(rpApp.getCurrentService());
		}
	};

    private android.databinding.Observable.OnPropertyChangedCallback onDeviceConfigChangeCallback = new android.databinding.Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(android.databinding.Observable observable, int i) {
            setGalleryItemDimens();
        }
    };

    private float galleryItemPadding;
    /**
     * Set to true when a rebuild starts and back to false once update has filled the list from
     * episodes or catch-up entries.
     */
    private ObservableField<Boolean> loading = new ObservableField<>(false);
    /**
     * Holds (width, height) in whole pixels, rounded in setGalleryItemDimens.
     */
    private ObservableField<Pair<Integer, Integer>> galleryItemDimenObs = new ObservableField<>();
    private ObservableArrayList<Services.Service> galleryDataSet = new ObservableArrayList<>();

    private RPPlayBarGalleryManager(RPMainApplication rpApp) {
        Log.d("MSP RPPlayBarGalleryManager(RPMainApplication rpApp)");
        this.rpApp = rpApp;
    }

    public ObservableField<Boolean> getLoadingObservable() {
        return loading;
    }

    public ObservableArrayList<Services.Service> getGalleryDataSet() {
        return galleryDataSet;
    }

    public float getGalleryItemPadding() {
        return galleryItemPadding;
    }

    public ObservableField<Pair<Integer, Integer>> getGalleryItemDimenObs() {
        return galleryItemDimenObs;
    }

    /**
     * Order matters: dimensions and the current service are handled before whatsOnManager exists,
     * so during that first handleNewService call its null checks skip the what's-on path. The
     * subscription at the end of this block is added whatever the service type.
     */
    public void init() {
        if(rpApp != null) {
            deviceConfigurationObs = rpApp.getDeviceConfigurationObservable();
            if(deviceConfigurationObs != null) {
                deviceConfigurationObs.addOnPropertyChangedCallback(onDeviceConfigChangeCallback);
                setGalleryItemDimens();
            }
            currentServiceObs = rpApp.getCurrentServiceObserver();
            if(currentServiceObs != null) {
                addCurrentServiceObserver();
                handleNewService(currentServiceObs.get());
            }
            whatsOnManager = new RPStationWhatsOnManager(rpApp, galleryService);
            whatsOnManager.addObserver(this);
        }
        onDemandListener = new OnDemandListener();
        RPPlaybackManager.getInstance(rpApp).addPlaybackOnDemandListener(onDemandListener);
    }

    private void setGalleryItemDimens() {
        if(rpApp == null) {
            return;
        }
        RPDevicesManager.DeviceConfiguration currentConfig = rpApp.getDeviceConfiguration();
        // On a screen 1080 px wide the default divisor gives an item 864 px wide and 518 px high;
        // with LARGE_SCREEN_HORIZONTAL, 2560 px gives 640 by 384.
        float adjustment = 1.25f;
        if(currentConfig == RPDevicesManager.DeviceConfiguration.LARGE_SCREEN_HORIZONTAL) {
            adjustment = 4.0f;
        }
        float itemWidth = rpApp.getResources().getDisplayMetrics().widthPixels / adjustment;
        float itemHeight = 0.6f * itemWidth;
        galleryItemDimenObs.set(new Pair<>(Math.round(itemWidth), Math.round(itemHeight)));
        // Stays 0 until this method has run at least once.
        galleryItemPadding = rpApp.getResources().getDimension(R.dimen.default_spacing);
    }

    /**
     * Creates the shared instance on the first call; later calls return it and ignore their
     * argument.
     */
    public static RPPlayBarGalleryManager getInstance(RPMainApplication rpApp) {
        if (instance == null) {
            instance = new RPPlayBarGalleryManager(rpApp);
        }
        return instance;
    }


    /**
     * Finds the current service by indexOf, so it uses equals, and moves forward only when the
     * next entry exists and is OD. With five entries and the current one at index 4, nothing
     * happens. Observers get a plain notification from onGalleryServiceSelected and then a second
     * one carrying NEXT.
     */
    public void onGalleryNext() {
        if(rpApp == null || RPUtils.isEmpty(galleryDataSet)) {
            return;
        }
        Services.Service currentService = rpApp.getCurrentService();
        int indexOfCurrent = galleryDataSet.indexOf(currentService);
        if (indexOfCurrent < 0) {
            return;
        }
        int indexOfNext = indexOfCurrent + 1;
        if(indexOfNext < galleryDataSet.size()) {
            Services.Service nextService = galleryDataSet.get(indexOfNext);
            if (nextService != null && nextService.getServiceType() == Services.ServiceType.OD) {
                onGalleryServiceSelected(indexOfNext);
                setChanged();
                notifyObservers(StreamingApplication.PlayerState.NEXT);
            }
        }
    }

    /**
     * Mirror of onGalleryNext: steps back one entry, only to an OD service, and sends PREVIOUS
     * after the plain notification from the selection.
     */
    public void onGalleryPrevious() {
        if(rpApp == null || RPUtils.isEmpty(galleryDataSet)) {
            return;
        }

        Services.Service currentService = rpApp.getCurrentService();
        int indexOfCurrent = galleryDataSet.indexOf(currentService);
        if (indexOfCurrent < 0) {
            return;
        }
        int indexOfPrevious = indexOfCurrent - 1;
        if(indexOfPrevious >= 0) {
            Services.Service previousService = galleryDataSet.get(indexOfPrevious);
            if (previousService != null && previousService.getServiceType() == Services.ServiceType.OD) {
                onGalleryServiceSelected(indexOfPrevious);
                setChanged();
                notifyObservers(StreamingApplication.PlayerState.PREVIOUS);
            }
        }
    }

    /**
     * setDataSet with a null list shows the service alone and returns false without notifying
     * observers, so the loading flag is the only signal until a result arrives. OD services stop
     * listening to the what's-on manager because their list comes from the series feed instead.
     */
    private void handleNewService(Services.Service service) {
        if(service == null) {
            return;
        }
        loading.set(true);
        // Preliminary dataset is implied from service
        setDataSet(service, null);

        if (isServiceOD(service)) {
            if (whatsOnManager != null) {
                whatsOnManager.deleteObserver(this);
            }
            startGalleryEpisodesFeed(service);
        } else {
            // For schedule services, we use the whats on manager to get past shows
            if (whatsOnManager != null) {
                whatsOnManager.addObserver(this);
                whatsOnManager.setCurrentService(service);
            }
        }
        galleryService = service;
    }

    /**
     * Both callers in update pass galleryService, so the reference check further down passes for
     * them.
     */
    private void populateGalleryDataSet(Services.Service currentService, ObservableArrayList<Services.Service> episodes) {
        if(currentService == null){
            return;
        }
        if (isServiceOD(currentService) && currentService.getSeriesId() != null) {
            Log.d("Service is OD and series Id != null");
            List<Services.Service> shortlist = generateOnDemandSet(currentService, episodes);
            if(!setDataSet(currentService, shortlist)) {
                return;
            }
        } else {
            Log.d("Service type == " + currentService.getServiceType());
            Log.d("series Id == " + currentService.getSeriesId());
            // Compares references, not equals.
            if(currentService != galleryService) {
                Log.d("service != galleryService");
                return;
            }
            if (whatsOnManager != null) {
                List<Services.Service> shortlist = generateScheduleODSet(currentService, episodes);
                if(!setDataSet(currentService, shortlist)) {
                    return;
                }
            } else {
                Log.d("whatsOnManager == null");
                // Without a what's-on manager the gallery falls back to the single current
                // service.
                setDataSet(currentService, null);
            }
        }
    }

    /**
     * Synchronized on this instance. A null list leaves only the preliminary service and returns
     * false without notifying; a non-null list replaces the contents, notifies
     * java.util.Observable observers and returns true. The ObservableArrayList also fires its own
     * list-change callbacks on clear and add, separately from that notification.
     */
    private synchronized boolean setDataSet(Services.Service preliminaryService, List<Services.Service> dataSet){
        if(preliminaryService == null) {
            return false;
        }
        boolean isDataSetValid = true;
        if(dataSet == null) {
            Log.d("New gallery data set is null");
            isDataSetValid = false;
            galleryDataSet.clear();
            galleryDataSet.add(preliminaryService);
        } else {
            Log.d("New gallery data set of size: " + dataSet.size());
            galleryDataSet.clear();
            galleryDataSet.addAll(dataSet);
            Log.d("MSP gallery notify observers");
            setChanged();
            notifyObservers();
        }
        return isDataSetValid;
    }

    /**
     * Subscribes before starting the feed so the result reaches update, which drops this
     * subscription on the first episodes result.
     */
    private void startGalleryEpisodesFeed(Services.Service service) {
        if(service == null){
            return;
        }
        RPSeriesManager.getInstance(rpApp).addObserver(this);
        rpApp.startEpisodeFeedAllEpisodes(service.getSeriesId(), service.getOdRpId());
    }

    /**
     * If the current service is not among the episodes, the last ten or fewer are taken and the
     * current service is appended at the end. Otherwise the window runs from ten before it up to,
     * but not including, ten after it, then is reversed. Example: 30 episodes with the current one
     * at index 3 gives subList(0, 13); after reversal episode 12 comes first and the current one
     * sits at position 9. Only the found case is reversed.
     */
    private List<Services.Service> generateOnDemandSet(Services.Service currentService, ObservableArrayList<Services.Service> episodes) {
        if (RPUtils.isEmpty(episodes)) {
            return null;
        }
        ObservableArrayList<Services.Service> shortlist = new ObservableArrayList<>();
        int indexOfCurrent = episodes.indexOf(currentService);

        if (indexOfCurrent < 0) {
            int startIndex = episodes.size() - 10 >= 0 ? episodes.size() - 10 : 0;
            shortlist.addAll(episodes.subList(startIndex, episodes.size()));
            shortlist.add(currentService);
        } else {
            int startIndex = (indexOfCurrent - 10);
            startIndex = startIndex < 0 ? 0 : startIndex;
            int endIndex = indexOfCurrent + 10;
            endIndex = endIndex > episodes.size() ? episodes.size() : endIndex;
            shortlist.addAll(episodes.subList(startIndex, endIndex));
            Collections.reverse(shortlist);
        }
        return shortlist;
    }

    /**
     * Takes the last ten catch-up entries or fewer: 25 entries give indexes 15 to 24. The current
     * service is appended only when it is LIVE.
     */
    private List<Services.Service> generateScheduleODSet(Services.Service currentService, ObservableArrayList<Services.Service> episodes) {
        if (RPUtils.isEmpty(episodes)) {
            return null;
        }
        ObservableArrayList<Services.Service> shortlist = new ObservableArrayList<>();
        int startIndex = episodes.size() - 10 >= 0 ? episodes.size() - 10 : 0;
        shortlist.addAll(episodes.subList(startIndex, episodes.size()));
        if(currentService != null && currentService.getServiceType() == Services.ServiceType.LIVE) {
            shortlist.add(currentService);
        }
        return shortlist;
    }

    private boolean isServiceOD(Services.Service service) {
        if (service == null) {
            return false;
        }
        return service.getServiceType() == Services.ServiceType.OD;
    }

    /**
     * Only an OD service can match; the ids are compared with RPUtils.areStringsEqual.
     */
    private boolean currentServiceHasSeries(Services.Service service, String seriesId) {
        if (!isServiceOD(service)) {
            return false;
        }
        return RPUtils.areStringsEqual(seriesId, service.getSeriesId());
    }


    /**
     * Ignores empty lists and out-of-range positions. The current-service callback is detached
     * while play runs, so a current-service change made during that call does not reach
     * handleNewService. It is reattached afterwards, and observers are then notified.
     */
    public void onGalleryServiceSelected(int adapterPosition) {
        if(RPUtils.isEmpty(galleryDataSet) || adapterPosition < 0 || adapterPosition >= galleryDataSet.size()) {
            return;
        }
        removeCurrentServiceObserver();
        final Services.Service buttonService = galleryDataSet.get(adapterPosition);
        buttonService.play(RPPlaybackManager.getInstance(rpApp));
        addCurrentServiceObserver();
        setChanged();
        notifyObservers();

    }

    private void addCurrentServiceObserver() {
        if (currentServiceObs != null) {
            currentServiceObs.addOnPropertyChangedCallback(galleryServiceChangeCallback);
        }
    }

    private void removeCurrentServiceObserver() {
        if (currentServiceObs != null) {
            currentServiceObs.removeOnPropertyChangedCallback(galleryServiceChangeCallback);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // A Pair result is used only when galleryService is OD and its series id equals the Pair's
        // first element. Otherwise the subscription is still dropped and loading keeps its value.
        // At least two episodes are needed; fewer, or an exception, fall back to the what's-on
        // catch-up list for the same service.
        if(observable instanceof RPSeriesManager){
            // This is a one-shot subscription. It is dropped on the first episodes result, whether
            // that is a Pair or an Exception, and startGalleryEpisodesFeed adds it again; series
            // summary notifications are not that result.
            if (o instanceof SeriesSummaryJSONFeed) return;
            RPSeriesManager.getInstance(rpApp).deleteObserver(this);
            if(o instanceof Pair) {
                String seriesId = (String) ((Pair) o).first;
                if (currentServiceHasSeries(galleryService, seriesId)) {
                    ObservableArrayList<Services.Service> episodes = rpApp.getEpisodesForSeries(seriesId);
                    Log.d("Episodes returned from series manager: " + (episodes != null ? episodes.size() : 0));
                    if (!RPUtils.isEmpty(episodes) && episodes.size() >= 2) {
                        populateGalleryDataSet(galleryService, episodes);
                        loading.set(false);
                    } else if (whatsOnManager != null) {
                        loading.set(true);
                        whatsOnManager.addObserver(this);
                        whatsOnManager.setCurrentService(galleryService);
                    }
                }
            } else if (o instanceof Exception) {
                Log.d("Exception returned from Series Manager: " + android.util.Log.getStackTraceString((Throwable) o));
                if (whatsOnManager != null) {
                    loading.set(true);
                    whatsOnManager.addObserver(this);
                    whatsOnManager.setCurrentService(galleryService);
                }
            }
        } else if (observable == whatsOnManager) {
            ObservableArrayList<Services.Service> catchupEpisodes = whatsOnManager.getServicesForType(RPSection.SectionType.WHATS_ON_CATCHUP);
            Log.d("Catchup returned from whats on manager: " + (catchupEpisodes != null ? catchupEpisodes.size() : 0));
            populateGalleryDataSet(galleryService, catchupEpisodes);
            loading.set(false);
        }
    }

    /**
     * When playback reports COMPLETE it advances to the next OD entry through onGalleryNext.
     * Buffer and progress updates are ignored.
     */
    class OnDemandListener implements RPPlaybackManager.PlaybackOnDemandListener {

        @Override
        public void setState(StreamingApplication.PlayerState playerState) {
            if (playerState == StreamingApplication.PlayerState.COMPLETE) {
                onGalleryNext();
            }

        }

        @Override
        public void setBufferPercent(int percentBuffer) {

        }

        @Override
        public void setProgressPercent(int percentProgress) {

        }
    }

    /**
     * Removes the device and current-service callbacks, the series subscription, the playback
     * listener and every observer of this object, then empties the list.
     */
    public void cleanUp() {
        if (deviceConfigurationObs != null) {
            deviceConfigurationObs.removeOnPropertyChangedCallback(onDeviceConfigChangeCallback);
        }
        if (currentServiceObs != null) {
            currentServiceObs.removeOnPropertyChangedCallback(galleryServiceChangeCallback);
        }
        RPSeriesManager.getInstance(rpApp).deleteObserver(this);
        removeCurrentServiceObserver();
        RPPlaybackManager.getInstance(rpApp).removePlaybackOnDemandListener(onDemandListener);
        deleteObservers();
        try {
            galleryDataSet.clear();
        } catch(ArrayIndexOutOfBoundsException aioobe) {
            aioobe.printStackTrace();
        }
        // After this, the null checks in handleNewService and update skip every what's-on path
        // until init creates a new manager.
        whatsOnManager = null;
    }


}
