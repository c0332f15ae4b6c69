/*
 * Coordinates audio playback for one app-wide instance. For live services it chooses between IP
 * streaming and DAB tuner playback. For on-demand programmes it picks a stream, and media-selector
 * streams are first resolved through a feed. It relays player events to its own observers and to
 * registered on-demand listeners. init must run after construction: it loads the stored listening
 * statistics, starts a one-second timer that adds up listening time, subscribes to RPDabManager
 * and registers the streaming callbacks, and cleanUp undoes these. Shared state includes the
 * current service, the chosen live and on-demand streams, the session and catch-up start times and
 * the DAB switch attempt counter, with statistics stored per live service id under suffixed keys.
 */
package uk.co.eldavan.base.manager.playback;

import android.content.Context;
import android.databinding.ObservableField;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.adswizz.sdk.AdswizzSDK;
import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.model.Settings;
import com.renvolia.framework.model.okhttp3.ConfigFeed;
import com.renvolia.framework.player.AudioEvent;
import com.renvolia.framework.player.AudioEventListener;
import com.renvolia.framework.player.AudioServiceListener;
import com.renvolia.framework.player.OnDemandInfo;
import com.renvolia.framework.player.OnDemandItem;
import com.renvolia.framework.player.StreamingApplication;
import com.renvolia.framework.utils.Installation;
import com.renvolia.framework.utils.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.advert.RPAdvertManager;
import uk.co.eldavan.base.manager.analytics.RPAnalyticsManager;
import uk.co.eldavan.base.manager.dab.ChManagerDb;
import uk.co.eldavan.base.manager.dab.RPDabManager;
import uk.co.eldavan.base.manager.dab.RadioPlayerDABConfig;
import uk.co.eldavan.base.manager.onair.RPOnAirManager;
import uk.co.eldavan.base.manager.playbar.RPPlayBarGalleryManager;
import uk.co.eldavan.base.model.AudioStreamItem;
import uk.co.eldavan.base.model.BearerDAB;
import uk.co.eldavan.base.model.BearerIP;
import uk.co.eldavan.base.model.MediaSetFeed;
import uk.co.eldavan.base.model.RadioPlayerItem;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.utils.SimpleODListener;

/**
 * Observers of this Observable receive either a PlayerState (from audio events and setState) or an
 * error message String (from setError). As an Observer it handles results from mediaSetFeed and
 * from RPDabManager in update.
 */
public class RPPlaybackManager extends Observable implements Services.ServicePlaybackInterface, Observer, AudioEventListener, AudioServiceListener {

    /**
     * Created by the first getInstance call; later calls return this instance and ignore their
     * argument.
     */
    private static RPPlaybackManager instance;

    /**
     * Period of the listening-statistics timer in milliseconds, used both as its first delay and
     * as its repeat interval.
     */
    public static final long LISTEN_INFO_UPDATE_RATE = 1000;
    /**
     * Generated each time live playback starts after a stop, and passed to both the analytics
     * startStream and stopStream calls so the two can be paired.
     */
    public String uuid;

    private RPMainApplication rpApp;
    /**
     * Main-looper Handler used to post toasts from any thread; it exists only when rpApp was
     * non-null at construction, and cleanUp sets it to null, after which the toast helpers return
     * without showing anything.
     */
    private Handler handler;
    /**
     * Substituted for the ~DEVICEID~ placeholder in live stream URLs.
     */
    private String androidId;

    public ObservableField<Services.Service> currentService = new ObservableField<>();
    /**
     * Set true when an on-demand service starts and false when a live one starts, then
     * recalculated from the type of every audio event.
     */
    public ObservableField<Boolean> isSeekable = new ObservableField<>();

    /**
     * A value of -1 means no live session is running; set when a live IP stream starts and cleared
     * in stopServicePlayback.
     */
    private long sessionStartTime = -1;
    /**
     * Start time of the current on-demand (catch-up) listen, or -1; read by
     * updateListeningInfoODEnd before stopServicePlayback clears it.
     */
    private long catchupStartTime = -1;
    /**
     * Time of the last timer tick that added listening time, so that each tick only adds the time
     * since the previous one.
     */
    private long lastListenInfoUpdateTime = -1;

    /**
     * Results of getPositionInList: -1 when a non-empty list lacks the item, -2 when the list is
     * empty or the item is null.
     */
    private static final int STATION_ITEM_NOT_FOUND = -1;
    private static final int INVALID_STATION_LIST = -2;
    /**
     * Step directions added to a list index in getStation.
     */
    private static final int NEXT = 1;
    private static final int PREVIOUS = -1;

    private StreamingApplication.PlayerState currentState;

    /**
     * Rebuilt on every completed DAB scan; it holds only matched services that also have an IP
     * bearer.
     */
    private ArrayList<Services.Service> dabScanResults = new ArrayList<>();
    private ConfigFeed config;
    private boolean testMode;
    /**
     * A failed DAB service check is retried at most this many times before the counter is reset.
     */
    private int maxDABSwitchAttempts = 3;
    private int dabSwitchAttempts;
    /**
     * Delay in milliseconds passed to RPDabManager.playServiceAfter before switching a service to
     * DAB.
     */
    private int dabSignalAcceptPeriod = 15000;
    private AudioStreamItem currentLiveAudioStream;
    private AudioStreamItem currentODAudioStream;
    /**
     * Fetches the resolved stream URL for media-selector items; its result arrives in update and
     * is applied by handleMediaSetFeedResponse.
     */
    private MediaSetFeed mediaSetFeed;

    private Timer listenInfoTimer;
    private TimerTask listenInfoTimerTask;
    private Settings listeningInfo;
    private Settings sharedStations;

    /**
     * Milliseconds since the current live session started; updated on each timer tick and reset to
     * 0 when a live or on-demand listen starts.
     */
    private ObservableField<Long> currentServiceListeningDuration = new ObservableField<>();

    /**
     * Pairs analytics calls so that each startStream is followed by exactly one stopStream; it is
     * not tied to a particular station.
     */
    boolean wasStopped = true;

    /**
     * Receives on-demand state, progress and buffer updates through OnDemandListener; duplicates
     * are rejected by addPlaybackOnDemandListener.
     */
    List<PlaybackOnDemandListener> playbackOnDemandListeners = new ArrayList<>();
    public OnDemandListener onDemandListener;

    /**
     * A null rpApp leaves handler null and makes init, configureStreamingService and many other
     * methods return without doing anything.
     */
    public RPPlaybackManager(RPMainApplication rpApp) {
        this.rpApp = rpApp;
        if (this.rpApp != null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public ArrayList<Services.Service> getDABScanResults() {
        return dabScanResults;
    }

    public static RPPlaybackManager getInstance(RPMainApplication rpApp) {
        if (instance == null) {
            instance = new RPPlaybackManager(rpApp);
        }
        return instance;
    }

    /**
     * Must be called before playback. config is read first because configureStreamingService reads
     * the seek durations from it, and onDemandListener is created before configureStreamingService
     * so the listener it registers is not null.
     */
    public void init() {

        if (rpApp == null)
            return;

        config = rpApp.config;

        // Get the ANDROID_ID - uses this in some stream parameters
        androidId = android.provider.Settings.Secure.getString(rpApp.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        rpApp.setUserAgent("Radioplayer Android app");

        listeningInfo = new Settings();
        listeningInfo.load(rpApp, "ListeningInfo");

        sharedStations = new Settings();
        sharedStations.load(rpApp, "SharedStations");

        // The task must exist before scheduling; the Timer then runs it on its own background
        // thread every second, starting one second after init.
        initialiseListenInfoTimerTask();
        listenInfoTimer = new Timer();
        listenInfoTimer.schedule(listenInfoTimerTask, LISTEN_INFO_UPDATE_RATE, LISTEN_INFO_UPDATE_RATE);

        mediaSetFeed = MediaSetFeed.newInstance(rpApp);

        // Scan and service-check results from the DAB manager arrive in update.
        RPDabManager.getInstance(rpApp).addObserver(this);

        onDemandListener = new OnDemandListener();

        configureStreamingService();
    }

    public AudioStreamItem getCurrentLiveAudioStream() {
        return currentLiveAudioStream;
    }

    public AudioStreamItem getCurrentODAudioStream() {
        return currentODAudioStream;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void addPlaybackOnDemandListener(PlaybackOnDemandListener listener) {
        if (playbackOnDemandListeners.contains(listener))
            return;

        playbackOnDemandListeners.add(listener);
    }

    public void removePlaybackOnDemandListener(PlaybackOnDemandListener listener) {
        playbackOnDemandListeners.remove(listener);
    }

    /**
     * Reads the rewind step in milliseconds from the streaming config. A value that is missing
     * (Integer.parseInt throws NumberFormatException for null) or not an integer is logged, and
     * 10000 is used; with no config at all, 10000 is used directly.
     */
    private int getRewindSeekDurationFromConfig() {
        if(config != null) {
            try {
                return Integer.parseInt(config.getValue("streaming", "rewind_seek_duration_ms"));
            } catch (NumberFormatException nfe) {
                com.renvolia.framework.utils.Log.w(Log.getStackTraceString(nfe));
            }
        }
        return 10000;
    }

    /**
     * Same rules as the rewind lookup, with a default of 30000 ms.
     */
    private int getForwardSeekDurationFromConfig() {
        if(config != null) {
            try {
                return Integer.parseInt(config.getValue("streaming", "forward_seek_duration_ms"));
            } catch (NumberFormatException nfe) {
                com.renvolia.framework.utils.Log.w(Log.getStackTraceString(nfe));
            }
        }
        return 30000;
    }

    public void configureStreamingService() {

        if (rpApp == null)
            return;

        // Live player events then reach audioEventReceived.
        rpApp.addAudioEventListener(this);

        // The same OnDemandListener serves both local playback and AimChromecast, so both feed the
        // registered PlaybackOnDemandListeners.
        rpApp.setOnDemandServiceListener(onDemandListener);
        AimChromecast.getInstance().setOnDemandListener(onDemandListener);

        // Set max retry count
        rpApp.setMaxRetryCount(3);

        // Init stream buffer sizes
        configureLiveStreamBuffers();

        // Set seek durations after init buffer
        rpApp.setForwardSeekDuration(getForwardSeekDurationFromConfig());
        rpApp.setRewindSeekDuration(getRewindSeekDurationFromConfig());
    }

    /**
     * Buffer limits come from rpApp's own getters and are handed straight back to
     * rpApp.initBuffer.
     */
    private void configureLiveStreamBuffers() {
        if(rpApp == null)
            return;

        rpApp.initBuffer(rpApp.getMinLiveStreamBuffer(), rpApp.getMaxLiveStreamBuffer(), rpApp.getMinLiveStreamBufferForPlaybackStart(), rpApp.getMinLiveStreamBufferForPlaybackReStart());
    }

    public StreamingApplication.PlayerState getCurrentState() {
        return currentState;
    }

    /**
     * Keeps RPOnAirManager pointed at the live station id of the new service, and clears it when
     * the service is null.
     */
    public void setCurrentService(Services.Service service) {
        currentService.set(service);

        if (service == null) {
            RPOnAirManager.getInstance(rpApp).setCurrentStationId(null);
        } else {
            RPOnAirManager.getInstance(rpApp).setCurrentStationId(service.getLiveServiceId());
        }
    }

    private Services.ServiceType getCurrentServiceType() {
        if (currentService == null) {
            return null;
        }
        Services.Service service = currentService.get();
        return (service != null) ? service.getServiceType() : null;
    }

    /**
     * The service is given this manager, which implements Services.ServicePlaybackInterface
     * (startServicePlayback and stopServicePlayback).
     */
    public void stopCurrentService() {
        if (currentService.get() == null) {
            return;
        }
        currentService.get().stop(this);
    }

    public void startCurrentService() {
        if (currentService.get() == null) {
            return;
        }
        currentService.get().play(this);
    }

    public BearerIP getCurrentIpBearer() {
        if (currentService.get() == null) {
            return null;
        }
        return currentService.get().getIPBearer();
    }

    /**
     * Live services move through the station lists; on-demand services move the play-bar gallery;
     * any other or null service type does nothing.
     */
    public void processNextRequest() {

        Services.ServiceType serviceType = getCurrentServiceType();

        if (serviceType == Services.ServiceType.LIVE) {
            processNextLive();
        }
        else if (serviceType == Services.ServiceType.OD) {
            processODNext();
        }
    }

    public void processPreviousRequest() {
        Services.ServiceType serviceType = getCurrentServiceType();

        if (serviceType == Services.ServiceType.LIVE) {
            processPreviousLive();
        }
        else if (serviceType == Services.ServiceType.OD) {
            processODPrevious();
        }
    }

    private void processODNext() {
        RPPlayBarGalleryManager.getInstance(rpApp).onGalleryNext();
    }

    private void processODPrevious() {
        RPPlayBarGalleryManager.getInstance(rpApp).onGalleryPrevious();
    }

    /**
     * Favourites are tried before recommended stations. Because getStation returns null for an
     * empty list, recommended stations are used only when the favourites list is empty or there is
     * no current IP bearer; a non-empty favourites list that lacks the current station yields its
     * first entry.
     */
    private void processNextLive() {

        if (rpApp == null || currentService == null)
            return;

        Services.Service service = getNextStation(rpApp.getFavouriteStations());
        if (service == null)
            service = getNextStation(rpApp.getRecommendedStations());
        if (service == null)
            return;

        service.play(this);
    }

    private void processPreviousLive() {
        if (rpApp == null || currentService == null)
            return;

        Services.Service service = getPreviousStation(rpApp.getFavouriteStations());
        if (service == null)
            service = getPreviousStation(rpApp.getRecommendedStations());
        if (service == null)
            return;

        service.play(this);
    }

    private Services.Service getPreviousStation(List<Services.Service> list) {
        return getStation(list, PREVIOUS);
    }

    private Services.Service getNextStation(List<Services.Service> list) {
        return getStation(list, NEXT);
    }

    /**
     * The current station is read from rpApp, not from this manager's field. The step is taken
     * with wrap-around: in a list of 4 with the current station at index 3, NEXT gives mod(4, 4) =
     * 0, and at index 0, PREVIOUS gives mod(-1, 4) = 3. A non-empty list without the current
     * station gives index 0, and an empty list gives null.
     */
    private Services.Service getStation(List<Services.Service> list, int np) {
        Services.Service service = null;

        if (rpApp == null)
            return service;

        Services.Service currentService = rpApp.getCurrentService();
        if (currentService == null || currentService.getIPBearer() == null)
            return service;

        int pos = getPositionInList(list, currentService.getIPBearer());
        if (pos >= 0) {
            service = list.get(mod(pos + np, list.size()));
        } else if (pos == STATION_ITEM_NOT_FOUND) {
            service = list.get(0);
        }
        return service;
    }

    /**
     * Java's % keeps the sign of the dividend, so -1 % 4 is -1; adding y gives 3. y must be
     * non-zero, which holds here because a found position implies a non-empty list.
     */
    private int mod(int x, int y) {
        int result = x % y;
        return result < 0? result + y : result;
    }

    /**
     * Each service's id is compared, ignoring case, with the id of the given item (the current IP
     * bearer). The result is the first matching index, -1 when the list has entries but none
     * match, and -2 for an empty list or a null item.
     */
    private int getPositionInList(List<Services.Service> list, RadioPlayerItem radioPlayerItem) {
        int position = INVALID_STATION_LIST;
        String id;

        if (radioPlayerItem == null)
            return INVALID_STATION_LIST;

        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                id = list.get(i).id;
                if (id.equalsIgnoreCase(radioPlayerItem.id)) {
                    position = i;
                    break;
                }
                position = STATION_ITEM_NOT_FOUND;
            }
        }
        return position;
    }

    /**
     * The running service is stopped before the new one starts; noDAB applies only to live
     * services, and types other than LIVE and OD start nothing.
     */
    @Override
    public void startServicePlayback(final Services.Service service, final boolean noDAB, final Services.ServiceType serviceType) {
        stopCurrentService();

        if (serviceType == Services.ServiceType.LIVE) {
            startLiveService(service, noDAB);
        }
        else if (serviceType == Services.ServiceType.OD) {
            startODService(service);
        }
    }

    /**
     * For on-demand, catch-up minutes are recorded before catchupStartTime is reset to -1 below,
     * since updateListeningInfoODEnd needs the start time. For live playback on DAB-compatible
     * hardware, any pending DAB switch is cancelled and the attempt counter cleared. Both IP live
     * and on-demand players are stopped in every case.
     */
    @Override
    public void stopServicePlayback() {

        Services.Service service = getCurrentService();
        if (service != null && service.getServiceType() == Services.ServiceType.OD) {
            updateListeningInfoODEnd();
        } else if (service != null && service.getServiceType() == Services.ServiceType.LIVE &&
                RPDabManager.getInstance(rpApp).isDABCompatible()) {
            RPDabManager.getInstance(rpApp).cancelPendingServicePlayback();
            dabSwitchAttempts = 0;
            RPDabManager.getInstance(rpApp).stopPlayback();
        }
        sessionStartTime = -1;
        catchupStartTime = -1;
        rpApp.stopStreaming();
        rpApp.stopOnDemand();
    }

    /**
     * The service becomes current before its stream starts, so the listening statistics, analytics
     * and cast data use its ids.
     */
    private void startODService(Services.Service service) {
         if (service == null) {
             return;
         }
        setCurrentService(service);
        isSeekable.set(true);

        initAndStartODStream(service.getIPODBearer(), service.getLiveService());
    }

    /**
     * Picks the HQ stream on WiFi or LAN, or when HQ is always on, and the LQ stream otherwise.
     * Ordinary streams start at once and resume from any stored position. Media-selector streams
     * are first resolved through mediaSetFeed, and playback continues in
     * handleMediaSetFeedResponse.
     */
    private void initAndStartODStream(BearerIP ipOdBearer, Services.Service service) {

        if (ipOdBearer == null) {
            return;
        }

        AudioStreamItem hqProgramme = ipOdBearer.getOnDemandStream(true);
        AudioStreamItem lqProgramme = ipOdBearer.getOnDemandStream(false);
        // Cleared before any early return, so the getters report no on-demand stream when none
        // could be chosen.
        currentODAudioStream = null;

        if (!Utils.isNetworkConnected(rpApp)) {
            Toast.makeText(rpApp, R.string.network_error_message_text, Toast.LENGTH_SHORT).show();
            return;
        }

        // Do we have a wifi/lan connection OR is high quality forced to be always used
        // If yes to either, we stream the high quality programme, otherwise the low quality one
        if(Utils.isNetworkWiFiOrLan(rpApp) || rpApp.isUsingHQAlways()) {
            currentODAudioStream = hqProgramme;
        } else {
            currentODAudioStream = lqProgramme;
        }

        if (currentODAudioStream != null) {
            // Media selector streams are resolved through the media set feed first
            if (!(currentODAudioStream.mimeType != null && currentODAudioStream.mimeType.equals("application/vnd.bbc-mediaselector+json"))) {
                // Falls back to the live service's image when the on-demand bearer has none.
                String imageUrl = (ipOdBearer.imageUrl == null && service != null) ? service.getImageUrl() : ipOdBearer.imageUrl;
                initOnDemand(null, ipOdBearer, currentODAudioStream, lqProgramme, imageUrl);
                updateListeningInfoODStart();
                if (currentODAudioStream != null) {
                    OnDemandInfo onDemandInfo = rpApp.getOnDemandInfo(currentODAudioStream.url);
                    // The analytics event carries the installation id, the URL-encoded on-demand
                    // bearer id and the live service id (null when there is no live service).
                    RPAnalyticsManager.getInstance(rpApp).logOnDemandEvent(Installation.id(rpApp), URLEncoder.encode(ipOdBearer.id),  (service != null) ? service.id : null);
                    // The stored position is looked up by stream URL. For example, with a duration
                    // of 1,800,000 ms a stored position of 1,799,500 is at least 1,799,000 and
                    // restarts at 0, while 1,798,000 resumes; without stored info startOnDemand is
                    // called with no position.
                    if (onDemandInfo != null) {
                        // Reset to beginning of programme if listener has reached end during last listen
                        if (onDemandInfo.position >= (onDemandInfo.duration - 1000))
                            onDemandInfo.position = 0;

                        rpApp.startOnDemand(onDemandInfo.position);
                    } else {
                        rpApp.startOnDemand();
                    }
                }
            } else {
                // The URL is rewritten by adjustMediaSetForChromecast, and
                // handleMediaSetFeedResponse applies the same rewrite when comparing, so a
                // response is used only if the current stream still maps to this feed URL. The
                // observer added here is removed in update when a result other than an Exception
                // arrives.
                mediaSetFeed.setUrl(adjustMediaSetForChromecast(currentODAudioStream.url));
                mediaSetFeed.setHTTPAuthorization(null, null);
                mediaSetFeed.addObserver(this);
                mediaSetFeed.startFeed();
            }
        }
    }

    /**
     * Builds a one-item on-demand playlist and starts it at index 0. lowsubLocation becomes the
     * item id: null for direct streams and the feed URL for resolved ones. Missing streams give
     * empty URLs and a bit rate of 0. The cast custom data is the current live service id, so the
     * current service must already be set.
     */
    private void initOnDemand(String lowsubLocation, BearerIP bearerIP, AudioStreamItem hqProgramme, AudioStreamItem lqProgramme, String imageUrl) {
        if (bearerIP == null) {
            return;
        }

        String mimeType  = (hqProgramme != null) ? hqProgramme.mimeType : "";
        String lqMimeType = (lqProgramme != null) ? lqProgramme.url : "";      // We do not use the mime type for the LQ

        rpApp.setMimeType(mimeType, lqMimeType);
        rpApp.setUserAgent("Radioplayer Android app");
        rpApp.setBitRate((hqProgramme != null) ? hqProgramme.bitRate : 0, (lqProgramme != null) ? lqProgramme.bitRate : 0);

        OnDemandItem onDemandItem = new OnDemandItem();
        onDemandItem.id = lowsubLocation;
        onDemandItem.title = bearerIP.getShortName();
        onDemandItem.description = bearerIP.description;
        onDemandItem.lqUrl = (lqProgramme != null) ? lqProgramme.url : "";
        onDemandItem.hqUrl = (hqProgramme != null) ? hqProgramme.url : "";
        onDemandItem.mimeType = mimeType;
        onDemandItem.imageUrl = imageUrl;

        ArrayList<OnDemandItem> onDemandItems = new ArrayList<>();
        onDemandItems.add(onDemandItem);

        setChromecastCustomData(getCurrentLiveServiceId());
        rpApp.initOnDemand(onDemandItems, 0, false);
    }

    /**
     * Marks the stream as not seekable and resets the DAB attempt counter for the new service. IP
     * streaming is used when noDAB is set, DAB is disabled or AimChromecast is connected.
     * Otherwise IP and on-demand playback stop and RPDabManager tunes to the service.
     */
    private void startLiveService(Services.Service service, boolean noDAB) {

        if (service == null) {
            return;
        }

        isSeekable.set(false);

        setCurrentService(service);

        dabSwitchAttempts = 0;

        // The background colour hint is prefixed with '#', and is null when the service has no IP
        // bearer.
        rpApp.updateStreamingRemoteControl(null, service.getNowPlaying(), (service.getIPBearer() != null) ? "#" + service.getIPBearer().backgroundColourHint : null);

        // If connected to a Chromecast, don't switch to DAB
        if (noDAB || !isDABEnabled() || AimChromecast.getInstance().isConnected()) {
            // Force the streaming to start
            if (isDABEnabled()) {
                releaseDABPlayback();
            }
            resetLiveStreams(service.getIPBearer());
            // Start IP audio, if startup conditions are met
            if(!initAndStartLiveStream()) {
                if(Utils.isNetworkConnected(rpApp)) {
                    toast(R.string.error_no_live_audio_url, handler);
                    if(currentService.get() != null) {
                        resetLiveStreams(currentService.get().getIPBearer());
                    }
                } else {
                    // network not available
                    toast(R.string.network_error_message_text, handler);
                }
            }
        } else {
            // Order on the DAB path: cancel any pending switch, stop both IP players, set up the
            // DAB notification, unmute, then tune the channel.
            RPDabManager.getInstance(rpApp).cancelPendingServicePlayback();
            rpApp.stopStreaming();
            rpApp.stopOnDemand();
            RPDabManager.getInstance(rpApp).initNotification(rpApp.introActivityClass, rpApp.appName, null);
            RPDabManager.getInstance(rpApp).unMute();
            RPDabManager.getInstance(rpApp).setChannel(service);
        }
    }

    private boolean isDABEnabled() {
        return RPDabManager.getInstance(rpApp).isDABEnabled();
    }

    public void releaseDABPlayback() {
        RPDabManager.getInstance(rpApp).releaseDABPlayback();
    }

    /**
     * Skipped in test mode, and when there is no bearer.
     */
    private void resetLiveStreams(BearerIP bearerIP) {
        if(bearerIP != null && !testMode) {
            // Clear states
            bearerIP.resetLiveStreamStates();
        }
    }

    /**
     * Returns false when the current service is missing or on-demand, has no IP bearer, there is
     * no network, or no stream fits; returns true once streaming has started. On WiFi, LAN or with
     * HQ always on, HQ is preferred and LQ is the fallback. On other networks only LQ is tried, so
     * a service with only an HQ stream fails there. audioEventReceived calls this again after
     * marking a failed stream.
     */
    private boolean initAndStartLiveStream() {

        // Are we not on live service?
        if(currentService.get() == null || currentService.get().getServiceType() == Services.ServiceType.OD) {
            return false;
        }

        BearerIP liveBearer = currentService.get().getIPBearer();

        if(liveBearer == null) {
            return false;
        }

        AudioStreamItem hqStream = liveBearer.getLiveStream(true);
        AudioStreamItem lqStream = liveBearer.getLiveStream(false);

        currentLiveAudioStream = null;

        boolean hqAlways = rpApp.isUsingHQAlways();

        if (!Utils.isNetworkConnected(rpApp)) {
            return false;
        }

        if(Utils.isNetworkWiFiOrLan(rpApp) || hqAlways) {

            currentLiveAudioStream = hqStream;
            if(currentLiveAudioStream == null) {
                currentLiveAudioStream = lqStream;
            }

        } else {
            currentLiveAudioStream = lqStream;
        }

        if (currentLiveAudioStream == null) {
            return false;
        }

        String hqMimeType = currentLiveAudioStream.mimeType;
        // An empty string stands for the missing LQ MIME type, and bit rates default to 0.
        String lqMimeType = (lqStream != null) ? lqStream.mimeType : "";

        rpApp.setMimeType(hqMimeType, lqMimeType);
        rpApp.setBitRate((currentLiveAudioStream != null) ? currentLiveAudioStream.bitRate : 0, (lqStream != null) ? lqStream.bitRate : 0);
        setChromecastCustomData(liveBearer.id);

        // Placeholders are filled in both URLs; a missing LQ URL becomes an empty string before
        // substitution.
        String hqStreamUrl = applyStreamParameters(currentLiveAudioStream.url);
        String lqStreamUrl = applyStreamParameters((lqStream != null && lqStream.url != null) ? lqStream.url : "");

        // When RPAdvertManager enables ad insertion, AdswizzSDK decorates both URLs after the
        // placeholders are filled.
        if (RPAdvertManager.getInstance(rpApp).adSwizzEnabled()) {
            hqStreamUrl = AdswizzSDK.decorateURL(hqStreamUrl);
            lqStreamUrl = AdswizzSDK.decorateURL(lqStreamUrl);
            com.renvolia.framework.utils.Log.d("hqStreamUrl (DECORATED) = " + hqStreamUrl);
            com.renvolia.framework.utils.Log.d("lqStreamUrl (DECORATED) = " + lqStreamUrl);
        }
        rpApp.initStream(liveBearer.name, liveBearer.description, hqStreamUrl, lqStreamUrl, true, true, liveBearer.imageUrl, hqMimeType);

        RPAnalyticsManager.getInstance(rpApp).logListeningStation(Installation.id(rpApp), liveBearer.id);

        // The listening session is counted only after streaming has been requested, so failed
        // starts above add no session.
        rpApp.startStreaming();
        updateListeningInfoStreamStart();

        return true;
    }

    /**
     * Plays the given URL as both the HQ and the LQ stream of the current service, with MIME types
     * cleared and the HQ flag taken from the "hq" setting. It leaves currentLiveAudioStream and
     * the listening statistics unchanged. Null rpApp, or a null or empty URL, does nothing.
     */
    public void switchStreamWithinCurrentService(String url) {

        if ((rpApp == null) || (url == null) || (url.length() == 0)) {
            return;
        }

        stopCurrentService();

        Services.Service service = getCurrentService();
        if (service == null) {
            return;
        }

        rpApp.setMimeType(null, null);
        rpApp.setChromecastCustomData(service.getLiveServiceId());
        rpApp.initStream(service.getServiceName(), service.getServiceDescription(), url, url,  rpApp.settings.getBoolean("hq"), true, service.getImageUrl(), null);
        rpApp.startStreaming();
    }


    /**
     * Replaces each ~NAME~ placeholder in the URL. ~UNIXTIMESTAMP~ becomes whole seconds, so a
     * clock of 12,345 ms gives "12". A missing advertising id, version name or location becomes an
     * empty string. A null URL or rpApp returns null.
     */
    private String applyStreamParameters(String url) {

        if (rpApp == null || url == null) {
            return null;
        }

        String versionName = Utils.getVersionName(rpApp, getClass());

        return url
                .replace("~PLATFORM~", "android")
                .replace("~DEVICEID~", androidId)
                .replace("~ADVERTISINGID~", "" + (rpApp.getAndroidAdvertisingId() != null ? rpApp.getAndroidAdvertisingId().getId() : ""))
                .replace("~UNIXTIMESTAMP~", "" + System.currentTimeMillis() / 1000)
                .replace("~APPVERSION~", (versionName == null) ? "" : versionName)
                .replace("~LAT~", (rpApp.currentLocation != null) ? "" + rpApp.currentLocation.getLatitude() : "")
                .replace("~LONG~", (rpApp.currentLocation != null) ? "" + rpApp.currentLocation.getLongitude() : "")
                ;
    }

    /**
     * Returns an empty string rather than null when there is no current service.
     */
    public String getCurrentLiveServiceId() {

        if(currentService.get() == null) {
            return "";
        }
        return getCurrentService().getLiveServiceId();
    }

    public Services.Service getCurrentService() {
        return (currentService == null) ? null : currentService.get();
    }

    public String getCurrentServiceImage() {
        Services.Service service = getCurrentService();
        return (service == null) ? null : service.getImageUrl();
    }

    public String getCurrentLiveServiceUrl() {
        return (currentLiveAudioStream != null) ? currentLiveAudioStream.url : null;
    }

    public String getCurrentLiveServiceMimeType() {
        return (currentLiveAudioStream != null) ? currentLiveAudioStream.mimeType : null;
    }

    public String getCurrentODServiceUrl() {
        return (currentODAudioStream != null) ? currentODAudioStream.url : null;
    }

    public String getCurrentLiveODMimeType() {
        return (currentODAudioStream != null) ? currentODAudioStream.mimeType : null;
    }

    /**
     * The response is taken as the resolved HLS URL, and it is applied only if the current stream
     * still maps to originalFeedUrl, so a late response for an earlier programme is ignored. For
     * on-demand services it is wrapped in one AudioStreamItem used as both HQ and LQ, keeping the
     * original bit rate. For live services the stream is restarted with it.
     */
    private void handleMediaSetFeedResponse(String originalFeedUrl, String response) {

        if (rpApp == null || currentODAudioStream == null || response == null || originalFeedUrl == null) {
            return;
        }

        Services.Service service = getCurrentService();
        if (service == null) {
            return;
        }

        if(service.getServiceType() == Services.ServiceType.OD) {

            Services.Service liveService = service.getLiveService();

            if (currentODAudioStream.url != null && adjustMediaSetForChromecast(currentODAudioStream.url).equals(originalFeedUrl)) {

                AudioStreamItem audioStreamItem = new AudioStreamItem();
                audioStreamItem.url = response;
                audioStreamItem.mimeType = "application/x-mpegURL";
                audioStreamItem.bitRate = currentODAudioStream.bitRate;

                String imageUrl = (service.getImageUrl() == null && liveService != null) ? liveService.getImageUrl() : service.getImageUrl();

                // The feed URL becomes the item id, so stored positions for resolved programmes
                // are keyed by the feed URL and not by the short-lived response URL.
                initOnDemand(originalFeedUrl, service.getIPODBearer(), audioStreamItem, audioStreamItem, imageUrl);

                if (currentODAudioStream != null) {
                    OnDemandInfo onDemandInfo = rpApp.getOnDemandInfo(originalFeedUrl);
                    // This event carries the service's IP bearer id, whereas the direct path uses
                    // the on-demand bearer id.
                    RPAnalyticsManager.getInstance(rpApp).logOnDemandEvent(Installation.id(rpApp), URLEncoder.encode(service.getIPBearer().id),  (liveService != null) ? liveService.id : null);

                    if (onDemandInfo != null) {
                        // Reset to beginning of programme if listener has reached end during last listen
                        if (onDemandInfo.position >= (onDemandInfo.duration - 1000))
                            onDemandInfo.position = 0;

                        rpApp.startOnDemand(onDemandInfo.position);
                    } else {
                        rpApp.startOnDemand();
                    }
                }

            }
        } else if(service.getServiceType() == Services.ServiceType.LIVE){
            if(currentLiveAudioStream.url != null && adjustMediaSetForChromecast(currentLiveAudioStream.url).equals(originalFeedUrl)) {
                rpApp.initStream(service.getServiceName(), service.getServiceDescription(), response, response, true, true, service.getImageUrl(), "application/x-mpegURL");
                rpApp.startStreaming();
            }
        }
    }

    /**
     * Handles two sources. A non-Exception result from mediaSetFeed detaches this observer, is
     * applied, and stops the feed; Exception results are skipped. Updates from RPDabManager are
     * either scan progress or the outcome of a service check.
     */
    @Override
    public void update(Observable observable, Object data) {

        if(rpApp == null) {
            return;
        }

        boolean isException = data instanceof Exception;
        if (observable == mediaSetFeed && !isException) {
            observable.deleteObserver(this);
            String originalFeedUrl = (mediaSetFeed != null) ? mediaSetFeed.getUrl() : null;
            handleMediaSetFeedResponse(originalFeedUrl, (String) data);
            mediaSetFeed.stopFeed();
            return;
        }

        if (observable == RPDabManager.getInstance(rpApp)) {
            // Data checks
            final Services.Service currentService = getCurrentService();
            if (data == null) {
                return;
            }
            if (data instanceof RPDabManager.ScanStatus) {
                RPDabManager.ScanStatus scanStatus = (RPDabManager.ScanStatus) data;
                if (scanStatus.status == null) {
                    return;
                }
                switch (scanStatus.status) {

                    // Each scanned channel is merged into Services as a DAB bearer. If it matches
                    // the current service while IP audio plays and DAB does not, a switch to DAB
                    // is scheduled.
                    case SCAN_COMPLETE:
                        if (scanStatus.channels == null) {
                            return;
                        }
                        dabScanResults.clear();
                        Services.Service service;
                        for(ChManagerDb chManagerDb : scanStatus.channels) {
                            service = Services.getInstance().addBearerSourceToServices(new BearerDAB(chManagerDb));
                            if(service != null && service.getIPBearer() != null) {
                                dabScanResults.add(service);
                            }
                            if (service != null && service.id != null && Services.getInstance().areServicesEqual(service, currentService)) {
                                // Only switch to DAB if streaming audio is playing and no DAB audio playing
                                boolean dabIsPlaying = isDabPlaying();
                                boolean streamingAudioIsPlaying = rpApp.isPlaying();
                                if(!dabIsPlaying && streamingAudioIsPlaying) {
                                    switchToDABWhenAcceptable(service);
                                }
                            }
                        }

                        // Toast scan complete if we are running in DAB debug mode
                        if(rpApp.isDABDebugEnabled()) {
                            String scanCompleteFound = rpApp.getString(R.string.dab_scan_completed_found);
                            String stations = rpApp.getString(R.string.dab_stations);
                            int channels = (scanStatus.channels != null) ? scanStatus.channels.size() : 0;
                            toast(handler, "" + scanCompleteFound + " " + channels + " " + stations);
                        }
                        break;

                    // Shows the scan error text, and nothing when that text is null.
                    case SCAN_ERROR:
                        toast(handler, scanStatus.error);
                        break;

                    default:
                        break;
                }
            } else if (data instanceof RPDabManager.ServiceCheckStatus) {
                // On FAIL, the pending switch is cancelled and retried after 1000 ms until the
                // limit is reached. The counter rises only when a retry actually schedules a
                // switch. With the default limit of 3, failures at counts 0, 1 and 2 retry, and a
                // failure at count 3 logs and resets to 0. Any other state resets the counter. A
                // retry targets the service that was current when this update arrived.
                RPDabManager.ServiceCheckStatus scs = (RPDabManager.ServiceCheckStatus) data;
                if (scs.state == RPDabManager.ServiceCheckState.FAIL) {
                    RPDabManager.getInstance(rpApp).cancelPendingServicePlayback();
                    if (dabSwitchAttempts < maxDABSwitchAttempts) {
                        com.renvolia.framework.utils.Log.d("Switch to DAB attempt: " + dabSwitchAttempts);
                        // A local main-looper Handler is used, so the retry does not depend on the
                        // handler field, which cleanUp sets to null.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if(rpApp == null)
                                    return;

                                // Only switch to DAB if streaming audio is playing and no DAB audio playing
                                boolean dabIsPlaying = isDabPlaying();
                                boolean streamingAudioIsPlaying = rpApp.isPlaying();
                                if(!dabIsPlaying && streamingAudioIsPlaying) {
                                    dabSwitchAttempts++;
                                    switchToDABWhenAcceptable(currentService);
                                }
                            }
                        }, 1000);
                    } else {
                        com.renvolia.framework.utils.Log.d("Switch to DAB failed! after: " + dabSwitchAttempts + " attempts");
                        dabSwitchAttempts = 0;
                    }
                } else {
                    dabSwitchAttempts = 0;
                }
            }
        }
    }

    /**
     * A live ERROR outside test mode marks the current stream failed, stops both players and
     * starts again through initAndStartLiveStream. METADATA text goes to the ad manager. The event
     * type decides isSeekable, analytics are updated from the previous state logic, and only then
     * is currentState stored and sent to observers.
     */
    @Override
    public void audioEventReceived(AudioEvent audioEvent) {
        if(rpApp == null || audioEvent == null) {
            return;
        }

        if(audioEvent.state == StreamingApplication.PlayerState.ERROR && isCurrentServiceLive() && !testMode) {
            if(currentLiveAudioStream != null) {
                currentLiveAudioStream.failed = true;
                rpApp.stopStreaming();
                rpApp.stopOnDemand();
                initAndStartLiveStream();
            }
        }

        if (audioEvent.state == StreamingApplication.PlayerState.METADATA) {
            if(audioEvent.data != null) {
                String metadata = audioEvent.data.getString("metadata");
                if(metadata != null) {
                    RPAdvertManager.getInstance(rpApp).updateAdSwizzMetadata(metadata);
                }
            }
        }

        isSeekable.set(audioEvent.type == AudioEvent.AudioType.ON_DEMAND || audioEvent.type == AudioEvent.AudioType.LIVE_SEEKABLE);

        postNewStreamEventMetrics(audioEvent, getCurrentService());

        // Store current playback state
        currentState = audioEvent.state;

        // Inform observers of updated Playback State
        setChanged();
        notifyObservers(audioEvent.state);
    }

    /**
     * Builds the DAB config with this manager as both audio listener and playback handler. It
     * scans the configured frequencies (null without config) every 180000 ms, with 6000 ms per
     * channel. RPDabManager is compared as a java.util.Observable in update, and that class
     * ignores a repeat addObserver for the same observer, so registering again after init does not
     * double notifications.
     */
    public void initDAB() {
        RadioPlayerDABConfig config = new RadioPlayerDABConfig.RadioPlayerDABConfigBuilder(rpApp, rpApp.getDABServiceClass())
                .setAudioEventListener(this)
                .setPlaybackHandler(getInstance(rpApp))
                .setFrequencies(getFrequencies())
                .setScanCyclePeriod(180000L)
                .setScanChannelTimeout(6000L).build();

        RPDabManager.getInstance(rpApp).initialise(config);
        RPDabManager.getInstance(rpApp).addObserver(this);

        RPDabManager.getInstance(rpApp).startServiceSwitchTimer();
    }

    public void startScan() {
        RPDabManager.getInstance(rpApp).startFullScan();
    }

    /**
     * Does nothing for a null service, while AimChromecast is connected, or when DAB is disabled.
     * Otherwise it asks RPDabManager to play the service after dabSignalAcceptPeriod ms and starts
     * a channel check, whose outcome returns to update as a ServiceCheckStatus.
     */
    public void switchToDABWhenAcceptable(Services.Service service) {
        if (service == null) {
            return;
        }
        if (AimChromecast.getInstance().isConnected()) {
            return;
        }

        if (isDABEnabled()) {
            com.renvolia.framework.utils.Log.d("switchToDABWhenAcceptable");
            RPDabManager.getInstance(rpApp).playServiceAfter(service, dabSignalAcceptPeriod);
            RPDabManager.getInstance(rpApp).checkChannel(service);
        }
    }

    private boolean isDabPlaying() {
        return RPDabManager.getInstance(rpApp).isPlaying();
    }

    public long getMaxDABSwitchAttempts() {
        return maxDABSwitchAttempts;
    }

    public void setMaxDABSwitchAttempts(int maxDABSwitchAttempts) {
        this.maxDABSwitchAttempts = maxDABSwitchAttempts;
    }

    public void setDABSignalAcceptPeriod(int dabSignalAcceptPeriod) {
        this.dabSignalAcceptPeriod = dabSignalAcceptPeriod;
    }

    public int getDABSignalAcceptPeriod() {
        return dabSignalAcceptPeriod;
    }

    /**
     * Copies the configured frequency array into a mutable list; returns null when there is no
     * config.
     */
    private ArrayList<String> getFrequencies() {

        if (config == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(config.getArray("frequencies", "freq")));
    }

    public Settings getListeningInfoSettings() {
        return listeningInfo;
    }

    /**
     * OD playback reports figures for its live station. Negative stored counts are reported as 0.
     * session_minutes is in whole minutes, for example 150,000 ms gives 2, and total_minutes already
     * holds the running session, which the timer adds as it plays. last_listen_minutes is -1 when no earlier session was recorded.
     */
    public JSONObject getListeningInfo() {
        // A fresh object is returned even when there is no data, so callers never get null.
        JSONObject listeningInfoJson = new JSONObject();

        if (listeningInfo == null || rpApp == null) {
            return listeningInfoJson;
        }

        Services.Service service = getCurrentService();
        if (service == null) {
            return listeningInfoJson;
        }

        // If OD, provide live station information
        if(service.getServiceType() == Services.ServiceType.OD) {
            service = service.getLiveService();
            if(service == null) {
                return listeningInfoJson;
            }
        }

        try {
            long currentTime = new Date().getTime();
            int sessionMinutes = 0;
            // A start time in the future, or one that is unset, gives 0 session minutes.
            if (sessionStartTime != -1 && sessionStartTime < currentTime) {
                sessionMinutes = (int) ((currentTime - sessionStartTime) / 60000);
            }

            // All counters are read under the live service id followed by a fixed suffix, the same
            // keys the update methods write.
            String key = service.getLiveServiceId();
            int totalMinutes = listeningInfo.getInt(key + "TotalMinutes");
            int sessionCount = listeningInfo.getInt(key + "SessionCount");
            int catchupMinutes = listeningInfo.getInt(key + "CatchupMinutes");
            int catchupCount = listeningInfo.getInt(key + "CatchupCount");

            listeningInfoJson.put("total_minutes", totalMinutes < 0 ? 0 : totalMinutes);
            listeningInfoJson.put("session_minutes", sessionMinutes);
            listeningInfoJson.put("session_count", sessionCount < 0 ? 0 : sessionCount);
            listeningInfoJson.put("catchup_minutes", catchupMinutes < 0 ? 0 : catchupMinutes);
            listeningInfoJson.put("catchup_items", catchupCount < 0 ? 0 : catchupCount);
            listeningInfoJson.put("favourite", rpApp.isFavourite(service));
            listeningInfoJson.put("shared", sharedStations.contains(service.getServiceName()));
            listeningInfoJson.put("shared", sharedStations.contains(service.getServiceName()));

            // LastListen holds the start of the session before the current one, so 600,000 ms
            // between it and now gives 10.
            if (listeningInfo.contains(key + "LastListen")) {
                listeningInfoJson.put("last_listen_minutes", (currentTime -  listeningInfo.getLong(key + "LastListen")) / 60000);
            } else {
                listeningInfoJson.put("last_listen_minutes", -1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  listeningInfoJson;
    }

    /**
     * Runs on the Timer thread and counts time only while rpApp reports playback and a service is
     * current; updateListeningInfo also needs a live session start.
     */
    private void initialiseListenInfoTimerTask() {
        listenInfoTimerTask = new TimerTask() {
            @Override
            public void run() {
                if(rpApp != null && rpApp.isPlaying()) {
                    Services.Service currentService = getCurrentService();
                    if(currentService != null) {
                        updateListeningInfo(currentService);
                    }
                }
            }
        };
    }

    public ObservableField<Long> getCurrentServiceListeningDuration() {
        return currentServiceListeningDuration;
    }

    /**
     * A null duration is ignored, so the field keeps its previous value.
     */
    public void setCurrentServiceListeningDuration(Long duration) {
        if (duration == null) {
            return;
        }
        currentServiceListeningDuration.set(duration);
    }

    /**
     * Starts a new live session. SessionCount is incremented, with a stored negative value treated
     * as 0, so -1 becomes 1. The previous CurrentListen is copied to LastListen before being
     * overwritten, which lets getListeningInfo report time since the earlier session. The store is
     * saved asynchronously. sessionStartTime is set even when there is no current service.
     */
    private void updateListeningInfoStreamStart() {
        sessionStartTime = new Date().getTime();
        Services.Service service = getCurrentService();
        if (service == null) {
            return;
        }

        int sessionCount = listeningInfo.getInt(service.getLiveServiceId() + "SessionCount");
        listeningInfo.set(service.getLiveServiceId() + "SessionCount", (sessionCount < 0 ? 0 : sessionCount) + 1);

        if (listeningInfo.contains(service.getLiveServiceId() + "CurrentListen")) {
            listeningInfo.set(service.getLiveServiceId() + "LastListen", listeningInfo.getLong(service.getLiveServiceId() + "CurrentListen"));
        }
        listeningInfo.set(service.getLiveServiceId() + "CurrentListen", sessionStartTime);
        listeningInfo.saveAsync();

        if(rpApp != null) {
            rpApp.updateRecommendedPostBody();
        }

        setCurrentServiceListeningDuration(0L);
    }

    /**
     * Counts one more catch-up listen for the live service id and saves synchronously.
     * catchupStartTime is set even when there is no current service.
     */
    private void updateListeningInfoODStart() {
        catchupStartTime = new Date().getTime();
        Services.Service service = getCurrentService();
        if (service == null) {
            return;
        }

        int catchupCount = listeningInfo.getInt(service.getLiveServiceId() + "CatchupCount");
        listeningInfo.set(service.getLiveServiceId() + "CatchupCount", (catchupCount < 0 ? 0 : catchupCount) + 1);
        listeningInfo.save();

        if(rpApp != null) {
            rpApp.updateRecommendedPostBody();
        }
        setCurrentServiceListeningDuration(0L);
    }

    /**
     * Adds whole minutes since the catch-up start; 299,000 ms adds 4, with the remaining seconds
     * dropped. Nothing is added when no catch-up start was recorded.
     */
    private void updateListeningInfoODEnd() {
        long currentTime = new Date().getTime();
        Services.Service service = getCurrentService();
        if (service == null) {
            return;
        }

        if (catchupStartTime != -1) {
            int catchupMinutes = listeningInfo.getInt(service.getLiveServiceId() + "CatchupMinutes");
            int currentCatchupMinutes = ((catchupMinutes < 0 ? 0 : catchupMinutes) + (int) ((currentTime - catchupStartTime) / 60000));
            listeningInfo.set(service.getLiveServiceId() + "CatchupMinutes", currentCatchupMinutes);
            listeningInfo.save();
        }

        if(rpApp != null) {
            rpApp.updateRecommendedPostBody();
        }
    }

    /**
     * Adds only the whole minutes and seconds completed since the previous tick, measured from the
     * session start, so partial minutes are counted once. Example with the session starting at 0:
     * a tick at 60,500 after one at 59,500 adds 1 - 0 = 1 minute, and the next tick at 61,500 adds
     * 1 - 1 = 0. It then updates the visible duration and the recents check.
     */
    private void updateListeningInfo(Services.Service service) {
        if (service == null || listeningInfo == null) {
            return;
        }

        long currentTime = new Date().getTime();

        if (sessionStartTime != -1) {
            // If the last tick came before this session started, counting begins at the session
            // start, so no earlier time is added twice.
            long previousTime = (lastListenInfoUpdateTime < sessionStartTime) ? sessionStartTime : lastListenInfoUpdateTime;
            lastListenInfoUpdateTime = currentTime;
            int totalMinutes = listeningInfo.getInt(service.getLiveServiceId() + "TotalMinutes");
            int currentTotalMinutes = totalMinutes < 0 ? 0 : totalMinutes;
            currentTotalMinutes += (int) ((currentTime - sessionStartTime) / 60000 - (previousTime - sessionStartTime) / 60000);
            listeningInfo.set(service.getLiveServiceId() + "TotalMinutes", currentTotalMinutes);

            int totalTime = listeningInfo.getInt(service.getLiveServiceId() + "TotalSeconds");
            int totalSeconds = ((totalTime < 0 ? 0 : totalTime) + (int) ((currentTime - sessionStartTime) / 1000 - (previousTime - sessionStartTime) / 1000));
            listeningInfo.set(service.getLiveServiceId() + "TotalSeconds", totalSeconds);

            listeningInfo.save();

            setCurrentServiceListeningDuration(currentTime - sessionStartTime);

            long totalSecondsLong = ((currentTime - sessionStartTime) / 1000);
            checkForRecentsUpdate(totalSecondsLong);
        }
    }

    /**
     * Runs on every tick once the live session has lasted the minimum time. It adds the service to
     * recents when there is no most recent service, or when the most recent one is live with a
     * different id. An on-demand most recent service blocks the addition, and the id check
     * prevents repeat additions on later ticks.
     */
    private void checkForRecentsUpdate(long totalSeconds) {

        Services.Service service = getCurrentService();

        if(rpApp == null || service == null) {
            return;
        }

        if(totalSeconds >= rpApp.getMinSecondsBeforeAddedToRecents() && service.getServiceType() == Services.ServiceType.LIVE) {
            Services.Service mru = rpApp.getMostRecentService();
            if(mru == null){
                rpApp.addRecent(service);
            }
            else if(mru.getServiceType() == Services.ServiceType.LIVE){
                if(!RPUtils.areStringsEqual(mru.id, service.id)) {
                    rpApp.addRecent(service);
                }
            }
        }
    }

    /**
     * Only live services are reported. PLAYING or UNMUTE_CALL_END after a stop starts a stream
     * record with a new uuid. STOPPED or MUTE_FOR_CALL while started ends it with the same uuid.
     * Repeated events of the same kind are ignored through wasStopped.
     */
    private void postNewStreamEventMetrics(AudioEvent audioEvent, Services.Service currentService) {

        if (audioEvent == null || currentService == null) {
            return;
        }

        StreamingApplication.PlayerState event = audioEvent.state;

        if (currentService.getServiceType() == Services.ServiceType.LIVE) {

            String stationId = currentService.id;

            if ((event == StreamingApplication.PlayerState.PLAYING || event == StreamingApplication.PlayerState.UNMUTE_CALL_END) && wasStopped) {
                uuid = UUID.randomUUID().toString();
                RPAnalyticsManager.getInstance(rpApp).startStream(stationId, rpApp.getInitialStreamDuration(), uuid);
                wasStopped = false;
            } else if ((audioEvent.state == StreamingApplication.PlayerState.STOPPED || event == StreamingApplication.PlayerState.MUTE_FOR_CALL) && !wasStopped) {
                RPAnalyticsManager.getInstance(rpApp).stopStream(stationId, uuid);
                wasStopped = true;
            }
        }
    }


    /**
     * Negative resource ids are ignored; posting to the handler lets callers on background threads
     * such as the Timer show a toast.
     */
    private void toast(final int message, Handler handler) {
        if(handler == null || message < 0) {
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                Toast.makeText(rpApp, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void toast(Handler handler, final String message) {
        if(handler == null || message == null) {
            return;
        }

        handler.post(new Runnable() {
            public void run() {
                Toast.makeText(rpApp, message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Takes the text between "vpid/" (the +5 skips that marker) and "/mediaset", for example
     * "abc123" from ".../vpid/abc123/mediaset/x", and puts it into a fixed JSON media-selector
     * URL. The input must contain both markers in that order, or substring throws.
     */
    private String adjustMediaSetForChromecast(String mediaSetUrl) {
        if (mediaSetUrl == null) {
            return null;
        }

        // take the vpid from the url and re-insert a different mediaset and format=json
        int equalsIndex = mediaSetUrl.indexOf("vpid/") + 5;
        String vpid = mediaSetUrl.substring(equalsIndex, mediaSetUrl.indexOf("/mediaset"));
        return "http://open.live.bbc.co.uk/mediaselector/5/select/version/2.0/vpid/" + vpid + "/format/json/mediaset/iptv-all/";
    }

    private void setChromecastCustomData(String data) {
        if(rpApp == null) {
            return;
        }
        rpApp.setChromecastCustomData(data);
    }

    /**
     * True only when a current service exists and is LIVE.
     */
    private boolean isCurrentServiceLive() {
        return currentService != null && currentService.get() != null && currentService.get().getServiceType() == Services.ServiceType.LIVE;
    }

    /**
     * Detaches this manager from the players, AimChromecast, mediaSetFeed and RPDabManager, stops
     * and discards the listening timer, and nulls the handler so later toasts are skipped. The
     * singleton instance itself is kept, and init creates a new timer if it is called again.
     */
    public void cleanUp() {

        if(rpApp != null) {
            rpApp.setOnDemandServiceListener(null);
        }
        AimChromecast.getInstance().setOnDemandListener(null);

        playbackOnDemandListeners.clear();

        currentState = StreamingApplication.PlayerState.IDLE;

        if(mediaSetFeed != null) {
            mediaSetFeed.deleteObserver(this);
            mediaSetFeed.stopFeed();
        }

        if(listenInfoTimer != null) {
            listenInfoTimer.cancel();
            listenInfoTimer.purge();
            listenInfoTimer = null;
        }

        handler = null;

        if(listenInfoTimerTask != null) {
            listenInfoTimerTask.cancel();
        }

        listenInfoTimerTask = null;

        RPDabManager.getInstance(rpApp).deleteObserver(this);
        rpApp.removeAudioEventListener(this);
    }

    @Override
    public Context getContext() {
        return rpApp;
    }

    /**
     * Records the state, forwards it to rpApp and notifies this manager's observers with the same
     * PlayerState.
     */
    @Override
    public void setState(StreamingApplication.PlayerState newState) {
        currentState = newState;
        rpApp.setState(newState);
        setChanged();
        notifyObservers(newState);
    }

    /**
     * Observers receive the message String, so they must check the type of the argument they are
     * given.
     */
    @Override
    public void setError(String message) {
        rpApp.setError(message);
        setChanged();
        notifyObservers(message);
    }

    /**
     * Implemented by views that follow on-demand playback; they are registered with
     * addPlaybackOnDemandListener.
     */
    public interface PlaybackOnDemandListener {
        void setState(StreamingApplication.PlayerState state);

        void setProgressPercent(int playBackPositionPercent);

        void setBufferPercent(int bufferPercent);
    }

    /**
     * Registered with rpApp and AimChromecast in configureStreamingService. It forwards each
     * on-demand callback to every registered PlaybackOnDemandListener and skips null entries.
     */
    class OnDemandListener extends SimpleODListener {

        @Override
        public Context getContext() {
            return rpApp;
        }

        @Override
        public void setBufferPercent(int percent) {

            for (PlaybackOnDemandListener playbackOnDemandListener : playbackOnDemandListeners) {
                if (playbackOnDemandListener != null)
                    playbackOnDemandListener.setBufferPercent(percent);
            }
        }

        @Override
        public void setProgressPercent(int percent) {

            for (PlaybackOnDemandListener playbackOnDemandListener : playbackOnDemandListeners) {
                if (playbackOnDemandListener != null)
                    playbackOnDemandListener.setProgressPercent(percent);
            }
        }

        @Override
        public void setState(StreamingApplication.PlayerState state) {

            for (PlaybackOnDemandListener playbackOnDemandListener : playbackOnDemandListeners) {
                if (playbackOnDemandListener != null)
                    playbackOnDemandListener.setState(state);
            }
        }
    }

}
