/*
 * Handles two kinds of adverts: a DFP interstitial that is loaded from the "ads" config section
 * and shown on request, and AdSwizz stream ad tracking. init() copies the app's config and a
 * main-looper Handler, registers this object as an observer of the playback manager, and then sets
 * up both SDKs from that config. A listener keeps dfpAdLoaded up to date and tells the registered
 * callbacks when the ad closes. Player state changes arrive through update(), which reports the
 * start and stop of live streams to AdSwizz.
 */
package uk.co.eldavan.base.manager.advert;

import android.os.Handler;

import com.adswizz.sdk.AdswizzSDK;
import com.adswizz.sdk.AdswizzSDKConfig;
import com.adswizz.sdk.MetadataItem;
import com.adswizz.sdk.debug.LoggingBehavior;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.renvolia.framework.model.okhttp3.AimAdvertFeed;
import com.renvolia.framework.model.okhttp3.ConfigFeed;
import com.renvolia.framework.player.StreamingApplication;
import com.renvolia.framework.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.utils.RPUtils;

public class RPAdvertManager extends Observable implements Observer
{
    private PublisherInterstitialAd mPublisherInterstitialAd;

    private RPMainApplication rpApp;
    private ConfigFeed config;
    private AimAdvertFeed aimAdverts;

    private Handler handler;

    /**
     * Listeners told through onAdFinished() when the interstitial closes; addDfpAdCallback()
     * stores each one at most once, and they are called in the order they were added.
     */
    List<RPDfpAdCallback> dfpAdCallbacks = new ArrayList<>();

    private static RPAdvertManager instance = null;
    /**
     * True after onPlay has been sent for a live stream and until onStop is sent, so repeated
     * PLAYING or STOPPED states reach AdSwizz only once each.
     */
    private boolean lastEventStreamStart;
    /**
     * Set by the listener when the interstitial finishes loading, and cleared when it closes or
     * when cleanUp() runs.
     */
    private boolean dfpAdLoaded;

    // Singleton
    private RPAdvertManager(RPMainApplication rpApp)
    {
        this.rpApp = rpApp;
    }

    /**
     * The first call creates the instance with its app; later calls return that same instance and
     * ignore their argument.
     */
    public static RPAdvertManager getInstance(RPMainApplication rpApp)
    {
        if (instance == null)
            instance = new RPAdvertManager(rpApp);
        return instance;
    }

    /**
     * config has to be set before initAdSwizz() and initDFP(), which both read it. If rpApp is
     * null, config stays null and neither is initialised.
     */
    public void init()
    {
        if (rpApp != null)
        {
            config = rpApp.config;
            handler = new Handler(rpApp.getMainLooper());
        }

        // This registration is what makes update() receive player state changes; cleanUp() removes
        // it.
        RPPlaybackManager.getInstance(rpApp).addObserver(this);

        initAdSwizz();
        initDFP(config);
    }

    public void cleanUp()
    {
        RPPlaybackManager.getInstance(rpApp).deleteObserver(this);
        dfpAdLoaded = false;
    }

    /**
     * DFP Stuff
     */
    private void initDFP(ConfigFeed config)
    {
        // An ad is built only when the config has a non-empty "dfp_ad_id" under "ads"; otherwise
        // mPublisherInterstitialAd stays null and showDfpAd() does nothing.
        if (config == null) return;
        if (config.hasValue("ads", "dfp_ad_id"))
        {
            String dfpAdId = config.getValue("ads", "dfp_ad_id");
            if (!RPUtils.isEmpty(dfpAdId))
            {
                mPublisherInterstitialAd = new PublisherInterstitialAd(rpApp);
                mPublisherInterstitialAd.setAdUnitId(dfpAdId);
                mPublisherInterstitialAd.setAdListener(new DFPAdListener());
                PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                // Loading starts at once; DFPAdListener.onAdLoaded() sets dfpAdLoaded when it
                // completes.
                mPublisherInterstitialAd.loadAd(adRequest);
            }
        }
    }

    public boolean dfpAdHasLoaded()
    {
        return dfpAdLoaded;
    }

    public void addDfpAdCallback(RPDfpAdCallback callback)
    {
        if (dfpAdCallbacks.contains(callback)) return;
        dfpAdCallbacks.add(callback);
    }

    public void removeDfpAdCallback(RPDfpAdCallback callback)
    {
        dfpAdCallbacks.remove(callback);
    }

    private class DFPAdListener extends AdListener
    {
        @Override
        public void onAdClosed()
        {
            Log.d("DFP Ad Closed");
            // The flag is cleared before the callbacks run, so a callback that asks
            // dfpAdHasLoaded() gets false.
            dfpAdLoaded = false;
            for (RPDfpAdCallback callback : dfpAdCallbacks)
            {
                callback.onAdFinished();
            }
        }

        @Override
        public void onAdLoaded()
        {
            Log.d("DFP Ad Loaded");
            dfpAdLoaded = true;
        }

        @Override
        public void onAdFailedToLoad(int errorCode)
        {
            // A failed load is only logged; dfpAdLoaded keeps whatever value it had before.
            Log.d("DFP Ad Failed : " + errorCode);
        }
    }

    public interface RPDfpAdCallback
    {
        void onAdFinished();
    }

    public void showDfpAd()
    {
        // Needs both an ad from initDFP() and a handler from init(); if either is missing, the
        // call is dropped.
        if (mPublisherInterstitialAd != null && handler != null)
        {
            // Shown on the main thread via the main looper handler
            handler.post(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mPublisherInterstitialAd.show();
                    }
                }
            );

        }
    }

    /**
     * Adswizz Stuff
     */
    private void initAdSwizz()
    {
        if (!adSwizzEnabled()) return;

        AdswizzSDK.addLoggingBehavior(LoggingBehavior.INFORMATIONAL);
        AdswizzSDK.addLoggingBehavior(LoggingBehavior.ERRORS);
        AdswizzSDK.addLoggingBehavior(LoggingBehavior.DEVELOPER_ERRORS);
        AdswizzSDK.addLoggingBehavior(LoggingBehavior.NETWORK_REQUESTS);

        AdswizzSDKConfig adswizzSDKConfig = new AdswizzSDKConfig();
        adswizzSDKConfig.gdprConsentValue = AdswizzSDKConfig.GDPRConsent.GRANTED;

        AdswizzSDK.init(rpApp, getAdSwizzInstallationID(), getAdSwizzPlayerID(), null, adswizzSDKConfig);
    }

    public boolean adSwizzEnabled()
    {
        // Both IDs come from config, so this stays false until init() has set config and both
        // "ads" keys are present.
        return getAdSwizzInstallationID() != null && getAdSwizzPlayerID() != null;
    }

    private String getAdSwizzInstallationID()
    {
        if (config == null) return null;
        return config.getValue("ads", "addSwizzInstallationID");
    }

    private String getAdSwizzPlayerID()
    {
        if (config == null) return null;
        return config.getValue("ads", "addSwizzPlayerID");
    }

    public String decorateURL(String url)
    {
        return AdswizzSDK.decorateURL(url);
    }

    public void updateAdSwizzMetadata(String adswizzMetadata)
    {
        // Parts of the metadata that don't match the pattern are left out, and the items reach the
        // SDK in input order.
        AdswizzSDK.onMetadata(parseAdswizzMetaData(adswizzMetadata));
    }

    private List<MetadataItem> parseAdswizzMetaData(String meta)
    {
        Log.d("ADSW parseAdswizzMetaData()");
        List<MetadataItem> metadataItemList = new ArrayList<>();

        try
        {
            // Each part separated by ';' must match the whole pattern: letters, '=', then a
            // single-quoted value with no quote inside. For example "title='A B';id='7'" gives
            // (title, "A B") and (id, "7"), while "x=1" gives nothing because it is unquoted. A
            // null meta throws here and is caught, so the result is an empty list.
            String[] metadataStrings = meta.split(";");
            Pattern pattern_metadata = Pattern.compile("^([a-zA-Z]+)=\\'([^\\']*)\\'$");
            for (int i = 0; i < metadataStrings.length; i++)
            {
                Matcher matcher_metadata = pattern_metadata.matcher(metadataStrings[i]);
                if (matcher_metadata.find())
                {
                    String key = matcher_metadata.group(1);
                    String value = matcher_metadata.group(2);
                    MetadataItem metadataItem = new MetadataItem(key, value);
                    metadataItemList.add(metadataItem);
                    Log.d("ADSW metadataItem: " + metadataItem.key + ", " + RPUtils.truncate(metadataItem.value, 64));
                }
            }
        }
        catch (Exception e)
        {
            Log.e("ADSW Exception: " + e.getMessage());
            Log.e("ADSW metadata: " + meta);
            e.printStackTrace();
        }
        return metadataItemList;
    }

    @Override
    public void update(Observable observable, Object arg)
    {
        if (observable instanceof RPPlaybackManager)
        {
            // The cast expects the playback manager to pass a PlayerState as its notify argument.
            StreamingApplication.PlayerState state = (StreamingApplication.PlayerState) arg;

            String mediaUrl = rpApp.getMediaUrl();
            Services.Service currentService = rpApp.getCurrentService();
            // Only a live service with a media URL is reported; any other case returns before
            // lastEventStreamStart is touched.
            if (currentService == null || currentService.getServiceType() != Services.ServiceType.LIVE || mediaUrl == null)
            {
                return;
            }
            switch (state)
            {
                case PLAYING:
                    if (!lastEventStreamStart)
                    {
                        Log.d("ADSW AdswizzSDK.onPlay(" + mediaUrl + ")");
                        try
                        {
                            AdswizzSDK.onPlay(rpApp.getMediaUrl());
                        }
                        catch (Exception e)
                        {
                            Log.w("Adswizz", e);
                        }

                        // This is set even if onPlay threw, so a failed start is still paired with
                        // a later onStop.
                        lastEventStreamStart = true;
                    }
                    break;


                case STOPPED:
                    if (lastEventStreamStart)
                    {
                        Log.d("ADSW AdswizzSDK.onStop()");
                        try
                        {
                            AdswizzSDK.onStop();
                        }
                        catch (Exception e)
                        {
                            Log.w("Adswizz", e);
                        }
                        lastEventStreamStart = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
