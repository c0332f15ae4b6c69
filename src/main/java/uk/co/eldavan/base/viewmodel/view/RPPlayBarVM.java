/*
 * Drives a playback bar from several sources: the application's current-service, content-seekable
 * and listening-duration observables, player state pushed through java.util.Observer, and
 * on-demand progress through the inner listener. init must run first, because it stores the
 * application, registers the callbacks and reads each current value once, so the bar is filled
 * before any change arrives. Each incoming change writes a public bindable field and then calls
 * notifyPropertyChanged with that field's BR id. User actions (favourite, play/stop/pause, seek)
 * go to the application or the playback manager. doClearDown removes the callbacks and the
 * observer registered by init and setCurrentService.
 */
package uk.co.eldavan.base.viewmodel.view;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableField;

import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.player.StreamingApplication;
import com.renvolia.framework.utils.Log;

import java.util.Observer;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.view.RPSeekBar;
import uk.co.eldavan.base.viewmodel.ViewModel;

/**
 * RPPlayBarVM
 * <P>
 * View Model associated with the {@link uk.co.eldavan.base.view.RPPlayBarView RPPlayBarView}.
 * Informs the view of the current service that is playing, whether the current service is
 * seekable, the play button type and whether the service is already a favourite.
 */

public class RPPlayBarVM extends ViewModel<RPPlayBarVM.ViewInterface> implements Observer, RPSeekBar.OnRPSeekProgressListener  {

    /**
     * Chosen by updatePlayButton: PLAY for stopped, idle or paused, BUFFER while buffering, and
     * PAUSE or STOP while playing, depending on whether on-demand content is playing.
     */
    public enum PlayButton {
        BUFFER, //buffering animation
        PLAY, //base image for play button
        STOP, //stop button
        PAUSE //pause button
    }

    public interface ViewInterface extends ViewModel.ViewInterface<RPPlayBarVM> {
    }

    /**
     * Created in init only when rpApp is non-null, and stays null otherwise; it routes on-demand
     * buffer and progress percentages into the seek bar fields.
     */
    public OnDemandListener onDemandListener;

    public class OnDemandListener implements RPPlaybackManager.PlaybackOnDemandListener {

        /**
         * Left empty: the play button is driven by update() through the playback observer, not by
         * this callback.
         */
        @Override
        public void setState(StreamingApplication.PlayerState state) {
        }

        @Override
        public void setBufferPercent(int percentage) {
            setSeekBufferProgress(percentage);
        }

        @Override
        public void setProgressPercent(int percentage) {
            // The seek bar position is skipped while the user is dragging, but setProgress still
            // refreshes both time labels from the application's current on-demand position.
            setSeekProgress(percentage);
            setProgress();
        }
    }

    /**
     * Set false by onUserStartChangedSeekProgress and back to true by onUserChangedSeekProgress,
     * so incoming playback percentages don't move the thumb or buffer bar while the user drags it.
     */
    private boolean seekBarUpdatesEnabled = true;
    private ObservableField<Services.Service> observableService;
    private ObservableField<Long> currentServiceDurationObservable;
    private ObservableField<Boolean> isContentSeekableObservable;

    @Bindable
    public Services.Service currentService;
    @Bindable
    public String titleOne;
    @Bindable
    public String titleTwo;
    @Bindable
    public String nowPlayingImageUrl;
    @Bindable
    public boolean isFavourite;
    @Bindable
    public PlayButton playButton;
    @Bindable
    public Services.ServiceType serviceType;
    @Bindable
    public boolean contentSeekable;
    @Bindable
    public int seekProgress;
    @Bindable
    public int seekBufferProgress;
    @Bindable
    public String textStart;
    @Bindable
    public String textEnd;

    private RPMainApplication rpApp;

    public RPPlayBarVM() {
    }

    /**
     * When rpApp is null, only the listening-duration observable is wired, and
     * RPPlaybackManager.getInstance receives null; the play button, service and seekable state
     * stay unset.
     */
    public void init(RPMainApplication rpApp) {
        this.rpApp = rpApp;
        if (rpApp != null) {
            // listen to current service observable
            observableService = rpApp.getCurrentServiceObserver();
            if (observableService != null)
                observableService.addOnPropertyChangedCallback(serviceChangeCallback);
            // Reads the current value straight away, because the callback fires only on later
            // changes.
            setCurrentService(observableService);
            // listen to content seekable observable
            isContentSeekableObservable = rpApp.getIsConentSeekableObserver();
            if (isContentSeekableObservable != null)
                isContentSeekableObservable.addOnPropertyChangedCallback(contentSeekableChangeCallback);
            // Same pattern: apply the present seekable value once, then rely on the callback for
            // changes.
            handleContentSeekableChange(isContentSeekableObservable);
            // While on-demand content is playing or paused, its own state drives the button;
            // otherwise the general player state is used.
            StreamingApplication.PlayerState state = rpApp.isOnDemandPlaying() || rpApp.isOnDemandPaused() ? rpApp.getOnDemandState() : rpApp.getPlayerState();
            updatePlayButton(state);

            //observer onDemand state buffering/progress
            onDemandListener = new OnDemandListener();
            // From here on, update() receives PlayerState notifications from the playback manager.
            rpApp.addPlaybackObserver(this);
        }
        //observe listening duration on the mini player
        currentServiceDurationObservable = RPPlaybackManager.getInstance(rpApp).getCurrentServiceListeningDuration();
        if (currentServiceDurationObservable != null) {
            currentServiceDurationObservable.addOnPropertyChangedCallback(serviceListeningDurationChange);
        }
    }

    /**
     * Fires on each duration change; a null duration is ignored, so the previous textStart stays.
     */
    private Observable.OnPropertyChangedCallback serviceListeningDurationChange = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if (currentServiceDurationObservable != null) {
                Long duration = currentServiceDurationObservable.get();
                if(duration!=null) {
                    updateLiveServiceListeningDuration(duration);
                }
            }
        }
    };


    private void updateLiveServiceListeningDuration(Long duration){

        // Only live (non-OD) services show the listening duration in textStart; for OD services
        // textStart comes from setProgress instead.
        if(duration!=null && currentService!=null && currentService.getServiceType()!= Services.ServiceType.OD) {
            textStart = generateTimeStr(duration);
            notifyPropertyChanged(BR.textStart);
        }
    }

    private Observable.OnPropertyChangedCallback contentSeekableChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if (rpApp == null)
                return;
            // Re-reads the observable from rpApp rather than using the callback argument.
            handleContentSeekableChange(rpApp.getIsConentSeekableObserver());
        }
    };

    private void handleContentSeekableChange(ObservableField<Boolean> isSeekable){
        if (isSeekable == null)
            return;
        contentSeekable = RPUtils.safeUnboxBoolean(isSeekable);
        notifyPropertyChanged(BR.contentSeekable);
    }

    /**
     * serviceChangeCallback
     * <p>
     * Observable listener implementation, will be notified when the current service has been set/updated
     */
    private Observable.OnPropertyChangedCallback serviceChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if (rpApp == null)
                return;
            setCurrentService(rpApp.getCurrentServiceObserver());
        }
    };

    /**
     * Callbacks are moved from the old service to the new one, so only the current service's
     * now-playing text and favourite flag update the bar. A null service clears currentService but
     * leaves the image URL, type and titles as they were, since updateServiceInfo returns early on
     * null.
     */
    public void setCurrentService(ObservableField<Services.Service> observableService) {
        if (observableService == null)
            return;
        Services.Service service = observableService.get();

        //stop listening to changes of the previous service
        if (this.currentService != null) {
            this.currentService.nowPlayingText.removeOnPropertyChangedCallback(servicePropertiesChangeCallback);
            this.currentService.isFavourite.removeOnPropertyChangedCallback(servicePropertiesChangeCallback);

        }
        if (service != null) {
            // listen to now playing text and favourite changes so the bar can be updated accordingly
            service.nowPlayingText.addOnPropertyChangedCallback(servicePropertiesChangeCallback);
            service.isFavourite.addOnPropertyChangedCallback(servicePropertiesChangeCallback);

            //set the new service info
            nowPlayingImageUrl = service.getImageUrl();
            notifyPropertyChanged(BR.nowPlayingImageUrl);
            serviceType = service.getServiceType();
            notifyPropertyChanged(BR.serviceType);
            // Recomputes both time labels from the application's on-demand position and duration
            // for the new service.
            setProgress();
        }
        this.currentService = service;
        notifyPropertyChanged(BR.currentService);
        updateServiceInfo(this.currentService);
    }

    private Observable.OnPropertyChangedCallback servicePropertiesChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if (rpApp == null)
                return;
            // Uses the application's current service, not the callback's observable, so changes
            // from a service just switched away from still refresh the current one.
            updateServiceInfo(rpApp.getCurrentService());
        }
    };

    /**
     * updateServiceInfo
     * <p>
     * Updates the favourite status and the two title lines (service name and now playing text or description)
     */
    private void updateServiceInfo(Services.Service service) {
        if (service == null)
            return;

        titleOne = service.getServiceName();
        String nowPlaying = service.getNowPlaying();
        // Falls back to the description for OD services, or when no now-playing text exists;
        // otherwise the now-playing text is shown.
        titleTwo = (nowPlaying == null || service.getServiceType() == Services.ServiceType.OD) ? service.getServiceDescription() : nowPlaying;
        isFavourite = service.isFavourite();
        notifyPropertyChanged(BR.isFavourite);
        notifyPropertyChanged(BR.titleTwo);
        notifyPropertyChanged(BR.titleOne);
    }

    /**
     * updatePlayButton
     * <p>
     * Updates the state of the play button (determined by the current PlayerState)
     */
    private void updatePlayButton(StreamingApplication.PlayerState state) {
        if (rpApp == null)
            return;
        // Any state that matches none of the branches leaves playButton unchanged, but it is still
        // notified below.
        if (state == StreamingApplication.PlayerState.STOPPED || state == StreamingApplication.PlayerState.IDLE || state == StreamingApplication.PlayerState.PAUSED) {
            Log.d("Set Play Button");
            playButton = PlayButton.PLAY;
        } else if (state == StreamingApplication.PlayerState.BUFFERING) {
            Log.d("Set Buffering");
            playButton = PlayButton.BUFFER;
        } else if (state == StreamingApplication.PlayerState.PLAYING) {
            // Playing on-demand content shows PAUSE, because the toggle pauses or resumes it; live
            // playback shows STOP, because the toggle stops it.
            if (rpApp.isOnDemandPlaying()) {
                Log.d("Set Pause Button");
                playButton = PlayButton.PAUSE;
            } else {
                Log.d("Set Stop Button");
                playButton = PlayButton.STOP;
            }
        }
        notifyPropertyChanged(BR.playButton);
    }

    /**
     * addRemoveFavourite
     * <p>
     * Invoked when the user clicks the favourite Star icon on the current service
     */
    public void addRemoveFavourite() {
        if (currentService != null && rpApp != null) {
            // OD services and stations use separate favourite lists in the application.
            if (currentService.getServiceType() == Services.ServiceType.OD)
                rpApp.addRemoveFavouriteOD(currentService);
            else
                rpApp.addRemoveFavouriteStation(currentService);
        }
    }

    /**
     * onPlayStopPauseToggle
     * <p>
     * Invoked when the play/stop button is clicked. Updates the current playing state by
     * starting or stopping the player
     */
    public void onPlayStopPauseToggle(){
        if(rpApp!=null && currentService!=null) {
            if (currentService.getServiceType() == Services.ServiceType.LIVE) {
                // Live counts as playing if it is playing locally, over DAB, on Chromecast, or in
                // a pre-roll; any of these makes the tap a stop.
                if (rpApp.isPlaying() || rpApp.isDabPlaying() || AimChromecast.getInstance().isLivePlaying() || rpApp.isPreRollPlaying()) {
                    currentService.stop(RPPlaybackManager.getInstance(rpApp));
                } else {
                    currentService.play(RPPlaybackManager.getInstance(rpApp));
                }
            }else{
                // For non-live services, a stopped on-demand player starts the service afresh; any
                // other state toggles pause and resume.
                if(rpApp.isOnDemandStopped()){
                    currentService.play(RPPlaybackManager.getInstance(rpApp));
                }else{
                    rpApp.pauseResumeOnDemand();
                }
            }
        }
    }

    /**
     * onSeekForward
     * <p>
     * Invoked when forward button is clicked. Instructs the forward method to fast forward by a set
     * period of time
     */
    public void onSeekForward() {
        if (rpApp == null)
            return;
        rpApp.forward();
    }

    /**
     * onSeekBackward
     * <p>
     * Invoked when backward button is clicked. Instructs the rewind method to rewind by a set
     * period of time
     */
    public void onSeekBackward() {
        if (rpApp == null)
            return;
        rpApp.rewind();
    }

    /**
     * Takes a position in milliseconds, as computed by onUserChangedSeekProgress.
     */
    @SuppressWarnings("ConstantConditions")
    private void seekTo(int value) {
        if (rpApp == null)
            return;
        rpApp.seekOnDemand(value);
    }

    private void setSeekBufferProgress(int progress) {
        if (!seekBarUpdatesEnabled)
            return;
        this.seekBufferProgress = progress;
        notifyPropertyChanged(BR.seekBufferProgress);
    }

    private void setSeekProgress(int progress) {
        if (!seekBarUpdatesEnabled)
            return;
        this.seekProgress = progress;
        notifyPropertyChanged(BR.seekProgress);
    }

    private void setProgress() {
        if (rpApp == null)
            return;
        // Update text view with progress
        long position = rpApp.getOnDemandPosition();
        long duration = rpApp.getOnDemandDuration();

        textStart = generateTimeStr(position);
        notifyPropertyChanged(BR.textStart);
        // Remaining time with a leading minus: position 65,000 ms and duration 200,000 ms give
        // (65000-200000)*-1 = 135,000 ms, formatted as "02:15", so textEnd is "-02:15".
        textEnd = "-" + generateTimeStr((position - duration) * -1);
        notifyPropertyChanged(BR.textEnd);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onUserChangedSeekProgress(int newProgress) {
        if (rpApp == null)
            return;
        // The percentage becomes milliseconds: duration 300,000 ms and progress 25 give 3000F*25 =
        // 75,000 ms, truncated to int.
        int seekToTimeInMs = (int) ((rpApp.getOnDemandDuration() / 100F) * newProgress);
        seekTo(seekToTimeInMs);
        // Turns seek bar updates back on only after the seek is issued.
        seekBarUpdatesEnabled = true;
    }

    @Override
    public void onUserStartChangedSeekProgress() {
        seekBarUpdatesEnabled = false;
    }

    /**
     * Omits the hour field when it is zero and pads each field to two digits. For example,
     * 3,725,000 ms is 3725 s, which is 62 min, giving hours 1, minutes 2, seconds 5 and
     * "01:02:05"; 65,000 ms gives "01:05".
     */
    public String generateTimeStr(long millis) {
        long secondsTemp = millis / 1000;

        long minutes = secondsTemp / 60; // find basic minutes without seconds
        long hours = minutes / 60; // find hours without minutes + seconds
        minutes = minutes % 60; // find number of minutes without seconds
        long seconds = secondsTemp % 60; // find basic number of seconds

        String time = "";

        if (hours > 0) {
            if (hours < 10) {
                time += "0" + hours;
            } else {
                time += hours;
            }
            time += ":";
        }

        if (minutes < 10) {
            time += "0" + minutes;
        } else {
            time += minutes;
        }

        time += ":";

        if (seconds<10) {
            time += "0" + seconds;
        } else {
            time += seconds;
        }

        return time;
    }

    @Override
    public void update(java.util.Observable observable, Object o) {
        // Only notifications from RPPlaybackManager that carry a PlayerState change the button;
        // any other notification is ignored.
        if (observable instanceof RPPlaybackManager && o instanceof StreamingApplication.PlayerState)
            updatePlayButton((StreamingApplication.PlayerState) o);
    }

    /**
     * Each callback is removed before its field is nulled, since removal needs the same instance
     * that was registered; the current service's property callbacks are removed so it no longer
     * refers back to this view model.
     */
    @Override
    protected void doClearDown() {
        if (rpApp != null)
            rpApp.removePlaybackObserver(this);
        if (observableService != null) {
            observableService.removeOnPropertyChangedCallback(serviceChangeCallback);
        }
        if (currentService != null) {
            this.currentService.nowPlayingText.removeOnPropertyChangedCallback(servicePropertiesChangeCallback);
            this.currentService.isFavourite.removeOnPropertyChangedCallback(servicePropertiesChangeCallback);
        }
        if(currentServiceDurationObservable!=null){
            currentServiceDurationObservable.removeOnPropertyChangedCallback(serviceListeningDurationChange);
        }
        currentServiceDurationObservable = null;
        if(isContentSeekableObservable!=null){
            isContentSeekableObservable.removeOnPropertyChangedCallback(contentSeekableChangeCallback);
        }
        contentSeekableChangeCallback = null;
        serviceListeningDurationChange=null;
        serviceChangeCallback = null;
        servicePropertiesChangeCallback = null;
        currentService = null;
    }
}
