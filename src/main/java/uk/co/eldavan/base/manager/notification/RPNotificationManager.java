/*
 * Keeps the app's playback notifications, including the Chromecast and DAB ones, in step with the
 * currently selected service. initNotifications registers this object as a java.util.Observer of
 * the playback manager and as a listener on its current-service observable. On a service change,
 * the callback moves the now-playing and favourite listeners onto the new service, loads its
 * station image and rebuilds the notification. Playback events, text or favourite changes and cast
 * state changes all end in updateStreamingNotification or setCastStatus. Those two methods push
 * data into the notification objects and into RPPlayerNotification's static cast fields, and
 * cleanUp undoes everything initNotifications registered.
 */
package uk.co.eldavan.base.manager.notification;

import android.databinding.Observable;
import android.databinding.ObservableField;
import android.graphics.Bitmap;

import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.notification.AimPlayerNotification;
import com.renvolia.framework.player.StreamingApplication;

import java.util.Observer;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.dab.RPDabManager;
import uk.co.eldavan.base.manager.devices.RPDevicesManager;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.device.RPDevice;
import uk.co.eldavan.base.tv.util.RPTVUtils;
import uk.co.eldavan.base.utils.StationImageManager;

public class RPNotificationManager implements Observer {
    private static RPNotificationManager instance;
    private RPMainApplication rpApp;
    private RPDevice castDevice;

    private ObservableField<Services.Service> currentServiceObservable;
    private ObservableField<String> nowPlayingTextObservable;
    private ObservableField<Boolean> favouriteObservable;

    /**
     * Last bitmap delivered for the current service's image. It is not reset on a service change,
     * so it stays set until the next image arrives.
     */
    private Bitmap currentServiceBitmap;

    private StationImageManager stationImageManager;

    /**
     * cleanUp sets this to false so that updateStreamingNotification ignores later events;
     * initNotifications sets it back to true.
     */
    private boolean enabled = true;

    private Observable.OnPropertyChangedCallback onServiceChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // cleanUp nulls this field, so a change delivered after teardown is dropped here.
            if (currentServiceObservable == null) return;

            final Services.Service service = currentServiceObservable.get();

            if (service != null) {
                // Detach from the previous service's favourite and now-playing fields before
                // swapping; otherwise a service that is no longer selected would keep triggering
                // rebuilds.
                removeFavouriteChangeCallback(favouriteObservable);
                favouriteObservable = service.isFavourite;
                addNoFavouriteChangeCallback(favouriteObservable);
                removeNowChangeCallback(nowPlayingTextObservable);
                nowPlayingTextObservable = service.nowPlayingText;
                addNowPlayingChangeCallback(nowPlayingTextObservable);
                // The notification is rebuilt only when the image callback hands back a bitmap,
                // using the service captured at this moment.
                stationImageManager.getStationImageBitmap(service.getImageUrl(), new StationImageManager.StationImageCallback() {
                    @Override
                    public void onImageLoaded(Bitmap bitmap) {
                        currentServiceBitmap = bitmap;
                        updateStreamingNotification(service);
                    }
                });
            }
        }
    };

    private Observable.OnPropertyChangedCallback serviceInfoChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (nowPlayingTextObservable == null || currentServiceObservable == null) return;

            // Text and favourite changes rebuild only a notification already on screen, either the
            // DAB one or the player notification returned by getNotify; otherwise the change is
            // ignored.
            final RPPlayerNotification notify = getNotify(rpApp.getCurrentService());

            if (RPDabManager.getInstance(rpApp).isNotificationShowing()
                    || notify != null
                    && notify.isShowing()) {
                updateStreamingNotification(currentServiceObservable.get());
            }
        }
    };

    private Observable.OnPropertyChangedCallback onCastStateChange = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
               // Runs on each cast device state change so the static cast flag and label read by
               // createNotification stay current.
               setCastStatus(castDevice);
        }
    };

    /**
     * Lazily created singleton: the application passed on the first call is the one kept, and
     * later arguments are ignored.
     */
    public static RPNotificationManager getInstance(RPMainApplication rpApp) {
        if (null == instance) {
            instance = new RPNotificationManager(rpApp);
        }
        return instance;
    }

    private RPNotificationManager(RPMainApplication rpApp) {
        this.rpApp = rpApp;
    }

    public void initNotifications() {
        RPPlaybackManager.getInstance(rpApp).addObserver(this);
        currentServiceObservable = RPPlaybackManager.getInstance(rpApp).currentService;
        addServiceChangeCallback(currentServiceObservable);
        // Must exist before the manual callback below, which uses it to load the current station
        // image.
        stationImageManager = new StationImageManager(rpApp);

        // The change callback fires only on later changes, so it is run here once for the
        // service already selected.
        onServiceChangeCallback.onPropertyChanged(currentServiceObservable, 0);

        // Live, on-demand and Chromecast notifications each get their own builder, all with the
        // same status small icon.
        RPPlayerNotification.Builder liveBuilder = new RPPlayerNotification.Builder();
        liveBuilder.setSmallIconResourceId(R.drawable.status);

        RPPlayerNotification.Builder odBuilder = new RPPlayerNotification.Builder();
        odBuilder.setSmallIconResourceId(R.drawable.status);

        RPPlayerNotification.Builder castBuilder = new RPPlayerNotification.Builder();
        castBuilder.setSmallIconResourceId(R.drawable.status);

        rpApp.setLiveNotificationBuilder(liveBuilder);
        rpApp.setODNotificationBuilder(odBuilder);
        AimChromecast.getInstance().setNotificationBuilder(castBuilder);
        enabled = true;
        // Player notifications are switched off on Fire TV through the static flag that
        // createNotification checks.
        AimPlayerNotification.enabled = !RPTVUtils.isFireTv();
        rpApp.setApplyImageToRemoteControl(rpApp.isTV());
        // Without a Google Cast device, or one lacking a deviceState, no cast listener is
        // registered and the static cast fields keep their previous values.
        castDevice = RPDevicesManager.getInstance(rpApp).getDeviceByType(RPDevice.DeviceType.GOOGLE_CAST);
        if (castDevice != null && castDevice.deviceState != null) {
            castDevice.deviceState.addOnPropertyChangedCallback(onCastStateChange);
            setCastStatus(castDevice);
        }
    }

    /**
     * Copies the device's connection state into RPPlayerNotification's static fields, along with a
     * label built from the casting_to string, a space and the selected route name. Every instance
     * shares these fields and reads them on its next createNotification.
     */
    private void setCastStatus(RPDevice device){
        if (device == null) return;
        RPPlayerNotification.castConnected = device.isConnected();
        if (rpApp != null) RPPlayerNotification.castingToText = rpApp.getString(R.string.casting_to) + " " + rpApp.getSelectedCastRoutName();
    }

    private void updateStreamingNotification(Services.Service service) {
        if (service == null || !enabled) {
            return;
        }

        // The player notification, when present, is rebuilt with the current favourite state. The
        // DAB and application-level updates below run whether or not it exists.
        final RPPlayerNotification notify = getNotify(service);

        if (notify != null) {
            notify.updateNotification(service.isFavourite());
        }

        // Live services also refresh the DAB notification and the remote-control metadata. The
        // background colour hint gets a leading "#", or is null when there is no IP bearer.
        // Service types other than LIVE and OD get only the player notification update above.
        if (service.getServiceType() == Services.ServiceType.LIVE) {
            RPDabManager.getInstance(rpApp).updateNotification(service.isFavourite());
            rpApp.updateStreamingNotification(R.drawable.status, currentServiceBitmap, service.getServiceName(), service.getNowPlaying());
            if(rpApp.isTV()) rpApp.updateStreamingRemoteControl(service.getImageUrl());
            rpApp.updateStreamingRemoteControl(null, service.getNowPlaying(), (service.getIPBearer() != null) ? "#" + service.getIPBearer().backgroundColourHint : null);
        } else if (service.getServiceType() == Services.ServiceType.OD) {
            rpApp.updateOnDemandNotification(R.drawable.status, currentServiceBitmap, service.getServiceName(), service.getServiceDescription());
            if(rpApp.isTV()) rpApp.updateOnDemandRemoteControl(service.getImageUrl());
        }
    }

    /**
     * A connected Chromecast takes priority over the service type, then comes the streaming or
     * on-demand binder. Returns null for a null service, a missing binder or another service type.
     * It also returns null when the notification found is not an RPPlayerNotification; that
     * ClassCastException is logged and swallowed.
     */
    private RPPlayerNotification getNotify(Services.Service service) {
        if (service == null) {
            return null;
        }
        try {
            if (AimChromecast.getInstance().isConnected()) {
                return (RPPlayerNotification) AimChromecast.getInstance().getNotification();
            } else if (service.getServiceType() == Services.ServiceType.LIVE) {
                if (rpApp.streamingServiceBinder != null)
                    return (RPPlayerNotification) rpApp.streamingServiceBinder.getNotify();
            } else if (service.getServiceType() == Services.ServiceType.OD) {
                if (rpApp.onDemandServiceBinder != null)
                    return (RPPlayerNotification) rpApp.onDemandServiceBinder.getNotify();
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void update(java.util.Observable o, Object arg) {
        if (o instanceof RPPlaybackManager) {
            final Services.Service service = RPPlaybackManager.getInstance(rpApp).getCurrentService();
            StreamingApplication.PlayerState state = null;
            if (arg instanceof StreamingApplication.PlayerState) {
                state = (StreamingApplication.PlayerState) arg;
            }
            // && binds tighter, so this reads state == null || (!callState && state != METADATA).
            // A null or non-PlayerState argument updates, a call state or METADATA event is
            // skipped, and any other state updates.
            if (state == null || !state.isCallState() && state != StreamingApplication.PlayerState.METADATA) {
                updateStreamingNotification(service);
            }
        }
    }

    private void removeServiceChangeCallback(ObservableField<Services.Service> serviceObservableField) {
        if (serviceObservableField == null) return;

        serviceObservableField.removeOnPropertyChangedCallback(onServiceChangeCallback);
    }

    private void addServiceChangeCallback(ObservableField<Services.Service> serviceObservableField) {
        if (serviceObservableField == null) return;

        serviceObservableField.addOnPropertyChangedCallback(onServiceChangeCallback);
    }

    private void addNowPlayingChangeCallback(ObservableField<String> nowObservableField) {
        if (nowObservableField == null) return;

        nowObservableField.addOnPropertyChangedCallback(serviceInfoChangeCallback);
    }

    private void removeNowChangeCallback(ObservableField<String> nowObservableField) {
        if (nowObservableField == null) return;

        nowObservableField.removeOnPropertyChangedCallback(serviceInfoChangeCallback);
    }

    /**
     * Favourite and now-playing fields share serviceInfoChangeCallback, so either change leads to
     * the same rebuild.
     */
    private void addNoFavouriteChangeCallback(ObservableField<Boolean> isFaveObservableField) {
        if (isFaveObservableField == null) return;

        isFaveObservableField.addOnPropertyChangedCallback(serviceInfoChangeCallback);
    }

    private void removeFavouriteChangeCallback(ObservableField<Boolean> isFaveObservableField) {
        if (isFaveObservableField == null) return;

        isFaveObservableField.removeOnPropertyChangedCallback(serviceInfoChangeCallback);
    }

    /**
     * Removes the field listeners, the playback observer and the cast listener. It then clears
     * both enable flags, so neither this manager nor createNotification produces notifications
     * until initNotifications runs again.
     */
    public void cleanUp() {
        removeServiceChangeCallback(currentServiceObservable);
        currentServiceObservable = null;
        removeNowChangeCallback(nowPlayingTextObservable);
        nowPlayingTextObservable = null;
        removeFavouriteChangeCallback(favouriteObservable);
        favouriteObservable = null;
        RPPlaybackManager.getInstance(rpApp).deleteObserver(this);
        currentServiceBitmap = null;
        if (castDevice != null && castDevice.deviceState != null) castDevice.deviceState.removeOnPropertyChangedCallback(onCastStateChange);
        enabled = false;
        AimPlayerNotification.enabled = false;
    }

}
