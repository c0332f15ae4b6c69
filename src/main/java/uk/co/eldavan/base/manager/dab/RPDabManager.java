package uk.co.eldavan.base.manager.dab;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.renvolia.framework.player.AudioEvent;
import com.renvolia.framework.player.StreamingApplication;
import com.renvolia.framework.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import dab.DabTuner;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.notification.RPFavouriteNotificationReceiver;
import uk.co.eldavan.base.model.BearerDAB;
import uk.co.eldavan.base.model.Services;

/**
 * Drives the phone's DAB tuner: scans the configured ensemble frequencies for services, checks
 * whether a service can be heard well enough, plays it over DAB, and watches the signal while it
 * plays. Observers get a {@link ScanStatus} when a scan ends and a {@link ServiceCheckStatus} after
 * each channel check. A service that cannot be played over DAB is handed back to the playback
 * handler to stream over IP.
 */
public class RPDabManager extends Observable {

    private static RPDabManager instance;

    private static final String NOTIFICATION_CHANNEL_ID = "dab_playback";
    private static final int NOTIFICATION_ID = 7301;

    private final RPMainApplication rpApp;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DabTuner tuner = new DabTuner();

    private RadioPlayerDABConfig config;

    /**
     * Services heard in the last full scan.
     */
    private final ArrayList<ChManagerDb> channels = new ArrayList<>();
    private boolean scanning;

    private long scanCyclePeriod = 180000L;
    private long scanChannelTimeout = 6000L;
    /**
     * Milliseconds between two signal checks while DAB plays.
     */
    private long serviceSwitchWindow = 30000L;
    /**
     * Bad signal checks in a row after which DAB playback is given up.
     */
    private int maxBadDAB = 3;
    /**
     * Antenna levels at or below this count as bad.
     */
    private int maxBadAntennaLevel = 1;
    private int badDABCount;

    private Services.Service playingService;
    private Services.Service pendingService;
    private boolean muted = true;

    // Notification shown while DAB plays
    private Class notificationActivityClass;
    private String notificationTitle;
    private Bitmap notificationIcon;
    private boolean notificationShowing;

    public enum ScanState {
        SCAN_COMPLETE,
        SCAN_ERROR
    }

    /**
     * Sent to observers when a scan ends. channels is set on SCAN_COMPLETE, error on SCAN_ERROR.
     */
    public static class ScanStatus {
        public ScanState status;
        public List<ChManagerDb> channels;
        public String error;
    }

    public enum ServiceCheckState {
        PASS,
        FAIL
    }

    /**
     * Sent to observers after checkChannel.
     */
    public static class ServiceCheckStatus {
        public ServiceCheckState state;
        public Services.Service service;
    }

    private RPDabManager(RPMainApplication rpApp) {
        this.rpApp = rpApp;
    }

    /**
     * rpApp is used only on the first call. Later arguments are ignored.
     */
    public static RPDabManager getInstance(RPMainApplication rpApp) {
        if (instance == null) {
            instance = new RPDabManager(rpApp);
        }
        return instance;
    }

    public void initialise(RadioPlayerDABConfig config) {
        this.config = config;
        if (config == null) {
            return;
        }
        scanCyclePeriod = config.scanCyclePeriod;
        scanChannelTimeout = config.scanChannelTimeout;
    }

    /**
     * The config must enable DAB and list this device model.
     */
    public boolean isDABCompatible() {
        return rpApp != null && rpApp.isDABCompatible();
    }

    /**
     * DAB is used for playback only on a compatible device, once initialised, while the user allows
     * it and after a scan has heard at least one service.
     */
    public boolean isDABEnabled() {
        return config != null
                && isDABCompatible()
                && rpApp.useDabWhenAvailable()
                && !channels.isEmpty();
    }

    public boolean isPlaying() {
        return playingService != null;
    }

    // Scanning

    /**
     * Scans every configured frequency and reports the services heard. A scan already running is
     * not restarted. The tuner waits on each frequency, so the scan runs in the background and its
     * result is taken in on the main thread.
     */
    public void startFullScan() {
        if (config == null || scanning) {
            return;
        }
        scanning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ScanStatus scanStatus = new ScanStatus();
                if (config.frequencies.isEmpty()) {
                    scanStatus.status = ScanState.SCAN_ERROR;
                    scanStatus.error = rpApp.getString(R.string.dab_scan_no_frequencies);
                } else {
                    ArrayList<ChManagerDb> found = new ArrayList<>();
                    for (String frequency : config.frequencies) {
                        try {
                            found.addAll(tuner.scanFrequency(Integer.parseInt(frequency.trim()), scanChannelTimeout));
                        } catch (NumberFormatException e) {
                            Log.w("Skipping DAB frequency: " + frequency);
                        }
                    }
                    scanStatus.status = ScanState.SCAN_COMPLETE;
                    scanStatus.channels = new ArrayList<>(found);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (scanStatus.channels != null) {
                            channels.clear();
                            channels.addAll(scanStatus.channels);
                        }
                        scanning = false;
                        Log.d("DAB scan: " + scanStatus.status + " " + channels.size() + " services");
                        setChanged();
                        notifyObservers(scanStatus);
                    }
                });
            }
        }).start();
    }

    /**
     * Rescans every scan cycle period, so services that come into reach are found, and checks the
     * signal of the playing service every service switch window.
     */
    public void startServiceSwitchTimer() {
        handler.removeCallbacks(scanCycleTask);
        handler.postDelayed(scanCycleTask, scanCyclePeriod);
        handler.removeCallbacks(signalCheckTask);
        handler.postDelayed(signalCheckTask, serviceSwitchWindow);
    }

    private final Runnable scanCycleTask = new Runnable() {
        @Override
        public void run() {
            startFullScan();
            handler.postDelayed(this, scanCyclePeriod);
        }
    };

    private final Runnable signalCheckTask = new Runnable() {
        @Override
        public void run() {
            checkPlayingSignal();
            handler.postDelayed(this, serviceSwitchWindow);
        }
    };

    /**
     * After maxBadDAB bad checks in a row the service goes back to IP.
     */
    private void checkPlayingSignal() {
        if (playingService == null) {
            badDABCount = 0;
            return;
        }
        if (tuner.getAntennaLevel() <= maxBadAntennaLevel) {
            badDABCount++;
        } else {
            badDABCount = 0;
        }
        if (badDABCount >= maxBadDAB) {
            Log.d("DAB signal lost, back to IP");
            Services.Service service = playingService;
            releaseDABPlayback();
            playOverIP(service);
        }
    }

    // Channel checks and playback

    /**
     * Reports through a ServiceCheckStatus whether the service can be heard well enough to play
     * over DAB.
     */
    public void checkChannel(Services.Service service) {
        ServiceCheckStatus status = new ServiceCheckStatus();
        status.service = service;
        status.state = isReceivable(service) ? ServiceCheckState.PASS : ServiceCheckState.FAIL;
        setChanged();
        notifyObservers(status);
    }

    /**
     * Plays the service over DAB after delayMs, if it can still be heard then: the playback handler
     * stops the IP stream and tunes. Replaces any playback already pending.
     */
    public void playServiceAfter(Services.Service service, int delayMs) {
        cancelPendingServicePlayback();
        pendingService = service;
        handler.postDelayed(pendingPlaybackTask, delayMs);
    }

    private final Runnable pendingPlaybackTask = new Runnable() {
        @Override
        public void run() {
            Services.Service service = pendingService;
            pendingService = null;
            if (service != null && isReceivable(service)) {
                config.playbackHandler.startServicePlayback(service, false, Services.ServiceType.LIVE);
            }
        }
    };

    public void cancelPendingServicePlayback() {
        handler.removeCallbacks(pendingPlaybackTask);
        pendingService = null;
    }

    /**
     * Tunes to the service's DAB channel and plays it. A service that cannot be heard is streamed
     * over IP instead.
     */
    public void setChannel(Services.Service service) {
        if (service == null) {
            return;
        }
        ChManagerDb channel = getChannel(service);
        if (channel == null || !tuner.tune(channel)) {
            Log.d("DAB cannot play " + service.getServiceName() + ", streaming over IP");
            playOverIP(service);
            return;
        }
        playingService = service;
        badDABCount = 0;
        if (!muted) {
            tuner.setVolume(true);
        }
        showNotification(service.isFavourite());
        sendAudioEvent(StreamingApplication.PlayerState.PLAYING);
    }

    public void stopPlayback() {
        muted = true;
        tuner.setVolume(false);
        if (playingService != null) {
            playingService = null;
            removeNotification();
            sendAudioEvent(StreamingApplication.PlayerState.STOPPED);
        }
    }

    /**
     * Stops playback and frees the tuner for other apps.
     */
    public void releaseDABPlayback() {
        cancelPendingServicePlayback();
        stopPlayback();
        tuner.release();
    }

    public void unMute() {
        muted = false;
        if (playingService != null) {
            tuner.setVolume(true);
        }
    }

    private boolean isReceivable(Services.Service service) {
        ChManagerDb channel = getChannel(service);
        return channel != null && tuner.getAntennaLevel() > maxBadAntennaLevel;
    }

    /**
     * The scanned channel matching the service's DAB bearer, or null.
     */
    private ChManagerDb getChannel(Services.Service service) {
        if (service == null) {
            return null;
        }
        BearerDAB bearer = service.getDABBearer();
        if (bearer == null || bearer.lgDABChannel == null) {
            return null;
        }
        for (ChManagerDb channel : channels) {
            if (channel.SId == bearer.lgDABChannel.SId && channel.SCIdS == bearer.lgDABChannel.SCIdS) {
                return channel;
            }
        }
        return null;
    }

    private void playOverIP(Services.Service service) {
        if (config == null || config.playbackHandler == null || service == null) {
            return;
        }
        config.playbackHandler.startServicePlayback(service, true, Services.ServiceType.LIVE);
    }

    /**
     * DAB's state is also the app's live player state, so screens opened while DAB plays show it.
     */
    private void sendAudioEvent(StreamingApplication.PlayerState state) {
        if (config == null || config.audioEventListener == null) {
            return;
        }
        rpApp.setState(state);
        config.audioEventListener.audioEventReceived(new AudioEvent(state, AudioEvent.AudioType.LIVE, null));
    }

    // Notification

    /**
     * Sets what the DAB playback notification opens when tapped, its title and its large icon.
     */
    public void initNotification(Class activityClass, String title, Bitmap icon) {
        this.notificationActivityClass = activityClass;
        this.notificationTitle = title;
        this.notificationIcon = icon;
    }

    public boolean isNotificationShowing() {
        return notificationShowing;
    }

    /**
     * Redraws the notification, if it shows, with the favourite state of the playing service.
     */
    public void updateNotification(boolean isFavourite) {
        if (notificationShowing) {
            showNotification(isFavourite);
        }
    }

    private void showNotification(boolean isFavourite) {
        if (rpApp == null || playingService == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) rpApp.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    rpApp.getString(R.string.dab), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(rpApp, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.status)
                .setContentTitle(notificationTitle)
                .setContentText(playingService.getServiceName())
                .setSubText(rpApp.getString(R.string.dab))
                .setLargeIcon(notificationIcon)
                .setOngoing(true);
        if (notificationActivityClass != null) {
            Intent intent = new Intent(rpApp, notificationActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(rpApp, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // The heart toggles the playing station's favourite state, as on the streaming
        // notification.
        PendingIntent favouritePendingIntent = PendingIntent.getBroadcast(rpApp, 0, new Intent(rpApp, RPFavouriteNotificationReceiver.class), 0);
        builder.addAction(isFavourite ? R.drawable.heart_on : R.drawable.heart,
                rpApp.getString(isFavourite ? R.string.accessibility_remove_from_favs : R.string.accessibility_add_to_favourites),
                favouritePendingIntent);
        Notification notification = builder.build();
        notificationManager.notify(NOTIFICATION_ID, notification);
        notificationShowing = true;
    }

    private void removeNotification() {
        if (rpApp == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) rpApp.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        notificationShowing = false;
    }

    // Tuning parameters

    public long getScanCyclePeriod() {
        return scanCyclePeriod;
    }

    public void setScanCyclePeriod(long scanCyclePeriod) {
        this.scanCyclePeriod = scanCyclePeriod;
    }

    public long getScanChannelTimeout() {
        return scanChannelTimeout;
    }

    public void setScanChannelTimeout(long scanChannelTimeout) {
        this.scanChannelTimeout = scanChannelTimeout;
    }

    public long getServiceSwitchWindow() {
        return serviceSwitchWindow;
    }

    public void setServiceSwitchWindow(long serviceSwitchWindow) {
        this.serviceSwitchWindow = serviceSwitchWindow;
    }

    public long getMaxBadDAB() {
        return maxBadDAB;
    }

    public void setMaxBadDAB(int maxBadDAB) {
        this.maxBadDAB = maxBadDAB;
    }

    public long getMaxBadAntennaLevel() {
        return maxBadAntennaLevel;
    }

    public void setMaxBadAntennaLevel(int maxBadAntennaLevel) {
        this.maxBadAntennaLevel = maxBadAntennaLevel;
    }
}
