/*
 * Backs a screen that has a sliding playbar and a gallery of services, using data binding. It
 * copies app-level observables (device configuration, current service, sleep timer, cast device
 * state and gallery loading) into @Bindable fields and notifies the binding after each change.
 * init must run first: it registers the callbacks, pulls the initial values and subscribes to the
 * gallery manager, and doClearDown removes them again. Panel events from the sliding layout drive
 * the expanded/collapsed state, which defers station page loads and triggers the playbar tooltips.
 * Gallery scrolls go out to the gallery manager, whose notifications come back through update to
 * re-centre the gallery on the current service.
 */
package uk.co.eldavan.base.viewmodel.activity.playbar;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.renvolia.framework.utils.Log;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.playbar.RPPlayBarGalleryAdapter;
import uk.co.eldavan.base.manager.devices.RPDevicesManager.DeviceConfiguration;
import uk.co.eldavan.base.manager.playbar.RPPlayBarGalleryManager;
import uk.co.eldavan.base.model.Services.Service;
import uk.co.eldavan.base.model.Services.ServiceType;
import uk.co.eldavan.base.model.device.RPDevice;
import uk.co.eldavan.base.model.tooltip.RPToolTip;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.view.RPGalleryRecyclerView;
import uk.co.eldavan.base.view.RPSlidingUpPanelLayout;
import uk.co.eldavan.base.viewmodel.activity.RPActivityVM;
import uk.co.eldavan.base.viewmodel.view.RPPlayBarVM;

public class RPPlaybarActivityVM<T extends RPPlaybarActivityVM.ViewInterface> extends RPActivityVM<T> implements RPSlidingUpPanelLayout.OnPanelSlide, RPSlidingUpPanelLayout.OnPanelStateChanged, RPGalleryRecyclerView.GalleryPositionListener, RPPlayBarGalleryAdapter.PlayBarGalleryListener {

    /**
     * Callbacks the hosting screen implements; the view model reaches them only through
     * null-checked wrappers, so calls made while no view is attached are dropped.
     */
    public interface ViewInterface<Z extends RPPlaybarActivityVM> extends RPActivityVM.ViewInterface<Z> {
        void loadStationPage(Service service);

        void loadSleepTimerPage();

        void loadAlarmPage();

        void loadDevicesPage();

        void loadEasyModePage();

        void setGalleryPosition(int position, boolean smoothScroll, int delay);

        void showPlayBarShareToolTip(RPToolTip toolTip);

        void showCastToolTip(RPToolTip toolTip);

        void showPayBarBottomToolTip(RPToolTip toolTip);

        void setGalleryItems(ObservableArrayList<Service> newDataSet);

        void share(String subject, String message, String image);

    }

    @Bindable
    public boolean landscape;

    @Bindable
    public boolean galleryLoading;

    @Bindable
    public ServiceType serviceType;

    @Bindable
    public Service currentService;

    /**
     * Only ever set to true, in init; otherwise it stays null, so a binding must treat null as
     * false.
     */
    @Bindable
    public Boolean bouncePlaybar;

    /**
     * Holds the observed remaining time multiplied by 1000, not the raw count: 90 becomes 90000,
     * and a null source value becomes 0.
     */
    @Bindable
    public Integer sleepTimerSecondsRemaining;

    @Bindable
    public String castingToText;

    @Bindable
    public boolean galleryHasNext;

    @Bindable
    public boolean galleryHasPrevious;

    @Bindable
    public Boolean castConnected;

    @Bindable
    public boolean castAvailable;

    @Bindable
    public boolean playbarVisible;

    @Bindable
    public boolean playbarExpanded;

    @Bindable
    public boolean expandPlaybar;

    /**
     * Slide offset of the panel, set to exactly 0 on collapse and 1 on expand; while dragging it
     * follows onPanelSlide.
     */
    @Bindable
    public float playbarExpansion;

    private RPDevice castDevice;

    private ObservableField<Boolean> galleryLoadingObservable;

    private ObservableField<Integer> sleepTimerSecondsRemainingObs;

    private ObservableField<Service> observableService;

    private ObservableField<DeviceConfiguration> configurationObs;

    private ObservableArrayList<Service> dataSet;

    // Set when the station page is requested while the playbar is expanded; the page opens once it has collapsed
    private boolean loadStationPageWhenCollapsed;

    public RPPlayBarVM playBar;

    /**
     * Called from init and from the orientation callback with configurationObs itself, so the null
     * check on the parameter also guards the get below.
     */
    private void handleConfigurationChange(ObservableField<DeviceConfiguration> observable) {
        if (observable == null) return;
        landscape = configurationObs.get() == DeviceConfiguration.LARGE_SCREEN_HORIZONTAL;
        notifyPropertyChanged(BR.landscape);
        // Re-centres the gallery after a layout change, with a 375 delay passed through to the
        // view; does nothing until dataSet has been fetched.
        setGalleryPositionForDataSet(dataSet, false, 375);
    }

    /**
     * Re-reads the sleep timer on every change and applies the same ×1000 conversion as init, so
     * both paths produce the same units.
     */
    private Observable.OnPropertyChangedCallback onSleepTimerChange = new Observable.OnPropertyChangedCallback()

    {
        @Override
        public void onPropertyChanged(final Observable observable, final int propertyID) {

            if (sleepTimerSecondsRemainingObs == null) return;

            final Integer timeLeft = sleepTimerSecondsRemainingObs.get();
            RPPlaybarActivityVM.this.sleepTimerSecondsRemaining = timeLeft != null ? timeLeft * 1000 : 0;
            notifyPropertyChanged(BR.sleepTimerSecondsRemaining);
        }
    };

    /**
     * Takes the service from the application rather than from the observable argument, then
     * recomputes next/previous against the gallery list already held.
     */
    private Observable.OnPropertyChangedCallback serviceChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {

            if (rpApp == null) return;

            setCurrentService(rpApp.getCurrentServiceObserver());

            updateGallerySkipStates(dataSet);
        }
    };

    /**
     * Refreshes connection flags and routing text on each cast state change, then offers the cast
     * tooltip if the app says it should still be shown.
     */
    private Observable.OnPropertyChangedCallback onCastStateChange = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, final int i) {

            updateCastState(castDevice);
            if (rpApp != null) {
                updateCastToolTip(rpApp.getCastToolTip(getToolTipPage()));
            }
        }
    };

    /**
     * Order matters here: the current service is set before the gallery data set is fetched, so
     * the first positioning and skip-state pass can find it with indexOf.
     */
    @Override
    public void init(RPMainApplication application) {
        super.init(application);

        if (application != null) {
            configurationObs = application.getDeviceConfigurationObservable();
            if (configurationObs != null) {
                configurationObs.addOnPropertyChangedCallback(onOrientationChangeCallback);
            }
            // Runs once for the initial value; at this point dataSet is not yet assigned, so the
            // gallery is positioned again after it is fetched below.
            handleConfigurationChange(configurationObs);

            observableService = application.getCurrentServiceObserver();
            if (observableService != null) {
                observableService.addOnPropertyChangedCallback(serviceChangeCallback);
            }

            // Sets the starting service directly, since the callback registered above only fires
            // on later changes.
            setCurrentService(observableService);

            sleepTimerSecondsRemainingObs = application.getSleepTimerSecondsRemaining();
            if (sleepTimerSecondsRemainingObs != null) {
                final Integer timeLeft = sleepTimerSecondsRemainingObs.get();
                sleepTimerSecondsRemaining = timeLeft != null ? timeLeft * 1000 : 0;
                sleepTimerSecondsRemainingObs.addOnPropertyChangedCallback(onSleepTimerChange);
            }

            // Bounces the playbar only when a service is already current and the app flag is not
            // yet set; setting the flag stops the bounce from repeating in later inits.
            if (application.getCurrentService() != null && !application.havePlayedServiceIn4_0()) {
                bouncePlaybar = true;
                application.setHavePlayedServiceIn4_0();
            }

            // Cast tracking only starts when a cast device with a state observable exists;
            // otherwise castConnected stays null and castAvailable false.
            castDevice = application.getDeviceByType(RPDevice.DeviceType.GOOGLE_CAST);
            if (castDevice != null && castDevice.deviceState != null) {
                castDevice.deviceState.addOnPropertyChangedCallback(onCastStateChange);
                updateCastState(castDevice);
                updateCastToolTip(application.getCastToolTip(getToolTipPage()));
            }

            // Resets the app-wide expanded flag to match the local playbarExpanded, which is
            // cleared at the end of init.
            application.setPlayBarExpanded(false);

            // Registers for update() calls from the gallery manager; doClearDown must delete this
            // observer.
            RPPlayBarGalleryManager.getInstance(application).addObserver(this);

            galleryLoadingObservable = RPPlayBarGalleryManager.getInstance(application).getLoadingObservable();
            if (galleryLoadingObservable != null) {
                galleryLoadingObservable.addOnPropertyChangedCallback(onGalleryLoadingChanged);
            }

            // Reads the initial loading state, because the callback above only reports later
            // changes.
            handleGalleryLoadingChange(galleryLoadingObservable);

            dataSet = RPPlayBarGalleryManager.getInstance(application).getGalleryDataSet();
            setGalleryItems(dataSet);
            Log.d("MSP  init setGalleryPositionForDataSet");
            // Positions without smooth scrolling and with no delay, so the gallery starts already
            // on the current service.
            setGalleryPositionForDataSet(dataSet, false, 0);

            updateGallerySkipStates(dataSet);
        }

        // Created outside the application null check, so playBar is never null after init and
        // doClearDown can call it unconditionally.
        playBar = new RPPlayBarVM();
        playBar.init(application);

        playbarExpansion = 0;

        playbarExpanded = false;

    }

    private Observable.OnPropertyChangedCallback onOrientationChangeCallback = new Observable.OnPropertyChangedCallback() {

        @Override
        public void onPropertyChanged(Observable observable, int i) {
            handleConfigurationChange(configurationObs);
        }
    };

    private Observable.OnPropertyChangedCallback onGalleryLoadingChanged = new Observable.OnPropertyChangedCallback() {

        @Override
        public void onPropertyChanged(Observable observable, int i) {
            handleGalleryLoadingChange(galleryLoadingObservable);
        }
    };

    private void handleGalleryLoadingChange(ObservableField<Boolean> observable) {
        if (observable == null) return;
        galleryLoading = RPUtils.safeUnboxBoolean(observable);
        notifyPropertyChanged(BR.galleryLoading);
    }

    /**
     * Example with 3 items: index 0 gives next true and previous false, index 2 gives next false
     * and previous true, and a service not in the list (index -1) gives both false. With no list
     * or no current service the flags keep their old values.
     */
    private void updateGallerySkipStates(ObservableArrayList<Service> dataSet) {

        if (dataSet == null || currentService == null) return;

        int currentServicePosition = dataSet.indexOf(currentService);

        galleryHasNext = currentServicePosition >= 0 && currentServicePosition < dataSet.size() - 1;
        galleryHasPrevious = currentServicePosition > 0;

        notifyPropertyChanged(BR.galleryHasNext);
        notifyPropertyChanged(BR.galleryHasPrevious);
    }

    @Override
    protected RPToolTip.ToolTipType[] getToolTipsForPage() {
        return new RPToolTip.ToolTipType[]{RPToolTip.ToolTipType.CAST, RPToolTip.ToolTipType.PLAYBAR_BOTTOM, RPToolTip.ToolTipType.PLAYBAR_SHARE};
    }

    /**
     * Dispatches a new tooltip by type to the matching view call and records it as shown for this
     * page; types other than the three listed in getToolTipsForPage are ignored here.
     */
    @Override
    protected void handleNewToolTip(ObservableField<RPToolTip> observableField) {
        super.handleNewToolTip(observableField);

        if (rpApp == null || observableField == null) return;

        final RPToolTip newToolTip = observableField.get();

        if (newToolTip == null) return;

        if (newToolTip.type == RPToolTip.ToolTipType.PLAYBAR_BOTTOM) {
            showPayBarBottomToolTip(newToolTip);
            rpApp.setHaveShownToolTip(newToolTip.type, getToolTipPage());
            return;
        }

        if (newToolTip.type == RPToolTip.ToolTipType.PLAYBAR_SHARE) {
            showPlayBarShareToolTip(newToolTip);
            rpApp.setHaveShownToolTip(newToolTip.type, getToolTipPage());
            return;
        }

        if (newToolTip.type == RPToolTip.ToolTipType.CAST) {
            showCastToolTip(newToolTip);
            rpApp.setHaveShownToolTip(newToolTip.type, getToolTipPage());
        }
    }

    /**
     * Connection and availability are always refreshed; the casting text needs the app for string
     * lookup and is skipped when rpApp is null.
     */
    private void updateCastState(RPDevice castDevice) {
        if (castDevice == null) {
            return;
        }

        castConnected = castDevice.isConnected();
        notifyPropertyChanged(BR.castConnected);

        castAvailable = castDevice.isAvailable();
        notifyPropertyChanged(BR.castAvailable);

        if(rpApp == null) return;

        castingToText = rpApp.getString(R.string.casting_to) + " " + rpApp.getSelectedCastRoutName();
        notifyPropertyChanged(BR.castingToText);
    }

    /**
     * Any non-null observable updates the service, and playbarVisible follows it, so a null
     * service hides the playbar.
     */
    public void setCurrentService(ObservableField<Service> service) {

        if (service == null) return;

        currentService = service.get();

        notifyPropertyChanged(BR.currentService);

        playbarVisible = currentService != null;

        notifyPropertyChanged(BR.playbarVisible);
    }

    /**
     * While expanded, the page is not opened at once: the binding is asked to collapse and the
     * flag defers the load until onPlayBarCollapsed. The deferred load then uses currentService,
     * not the service passed here.
     */
    @Override
    public void loadStationPage(final Service service) {

        if (view == null) return;

        if (playbarExpanded) {
            expandPlaybar = false;
            notifyPropertyChanged(BR.expandPlaybar);
            loadStationPageWhenCollapsed = true;
        } else {
            view.loadStationPage(service);
        }
    }

    @Override
    public void onPanelSlide(float slideOffset) {
        playbarExpansion = slideOffset;
        notifyPropertyChanged(BR.playbarExpansion);
    }

    /**
     * Requests the opposite of the confirmed state; playbarExpanded itself changes only when the
     * panel reports EXPANDED, DRAGGING or COLLAPSED.
     */
    public void toggleExpandCollapse() {
        expandPlaybar = !playbarExpanded;
        notifyPropertyChanged(BR.expandPlaybar);
    }

    public void showEasyMode() {

        if (view == null) return;

        view.loadEasyModePage();
    }

    public void showDevices() {

        if (view == null) return;

        view.loadDevicesPage();
    }

    public void showAlarm() {

        if (view == null) return;

        view.loadAlarmPage();
    }

    public void showSleepTimer() {

        if (view == null) return;

        view.loadSleepTimerPage();
    }

    /**
     * Sharing stops when no message can be generated; subject and image are passed on whatever
     * they are.
     */
    public void onShare() {

        if (rpApp == null || currentService == null) return;

        String subject = RPUtils.getShareSubject(rpApp);
        String message = RPUtils.generateShareMessage(rpApp, currentService);

        if (message == null) return;

        String image = RPUtils.generateShareImage(currentService);

        share(subject, message, image);
    }

    private void share(String subject, String message, String image) {

        if (view == null) return;

        view.share(subject, message, image);
    }

    /**
     * Other panel states, such as hidden or anchored, fall through and change nothing.
     */
    @Override
    public void onPanelStateChanged(SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            onPlayBarExpanded();
            return;
        }

        if (newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
            onPlayBarDragging();
            return;
        }

        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            onPlayBarCollapsed();
        }
    }

    /**
     * playbarExpanded is cleared before the deferred load so that loadStationPage opens the page
     * instead of deferring it again; the flag is reset afterwards so the load happens once.
     */
    protected void onPlayBarCollapsed() {

        playbarExpansion = 0;
        notifyPropertyChanged(BR.playbarExpansion);

        playbarExpanded = false;
        notifyPropertyChanged(BR.playbarExpanded);

        if(rpApp != null){
            rpApp.setPlayBarExpanded(playbarExpanded);
        }

        if (loadStationPageWhenCollapsed) {
            loadStationPage(currentService);
            loadStationPageWhenCollapsed = false;
        }
    }

    /**
     * Dragging counts as not expanded; playbarExpansion is left to onPanelSlide, which follows the
     * finger.
     */
    protected void onPlayBarDragging() {
        playbarExpanded = false;
        notifyPropertyChanged(BR.playbarExpanded);
        if(rpApp!=null){
            rpApp.setPlayBarExpanded(playbarExpanded);
        }
    }

    /**
     * Unlike collapse and drag, the app's expanded flag is updated inside
     * checkPlayBarSpecificToolTips, so it is skipped when rpApp is null.
     */
    protected void onPlayBarExpanded() {

        playbarExpansion = 1;
        notifyPropertyChanged(BR.playbarExpansion);

        playbarExpanded = true;
        notifyPropertyChanged(BR.playbarExpanded);

        checkPlayBarSpecificToolTips();
    }

    /**
     * The expanded flag is pushed to the app before the tooltips are queried. Each tooltip is
     * shown and marked as shown only if the app returns it and it reports it should show for this
     * page.
     */
    private void checkPlayBarSpecificToolTips() {

        if (rpApp == null) return;

        rpApp.setPlayBarExpanded(playbarExpanded);

        RPToolTip bottomToolTip = rpApp.getPlayBarBottomToolTip(getToolTipPage());
        if (bottomToolTip != null && bottomToolTip.shouldShowToolTip(getToolTipPage())) {
            showPayBarBottomToolTip(bottomToolTip);
            rpApp.setHaveShownToolTip(bottomToolTip.type, getToolTipPage());
        }

        RPToolTip shareToolTip = rpApp.getPlayBarShareToolTip(getToolTipPage());
        if (shareToolTip != null && shareToolTip.shouldShowToolTip(getToolTipPage())) {
            showPlayBarShareToolTip(shareToolTip);
            rpApp.setHaveShownToolTip(shareToolTip.type, getToolTipPage());
        }
    }

    private void showPayBarBottomToolTip(RPToolTip toolTip) {

        if (view == null) return;

        view.showPayBarBottomToolTip(toolTip);
    }

    /**
     * The argument only gates the call by being non-null; the tooltip shown is fetched again from
     * the app and must pass shouldShowToolTip for this page.
     */
    private void updateCastToolTip(RPToolTip toolTip) {

        if (rpApp == null || toolTip == null || castDevice == null) {
            return;
        }

        final RPToolTip appToolTip = rpApp.getCastToolTip(getToolTipPage());
        if (appToolTip != null && appToolTip.shouldShowToolTip(getToolTipPage())) {
            showCastToolTip(appToolTip);
            rpApp.setHaveShownToolTip(appToolTip.type, getToolTipPage());
        }
    }

    /**
     * Scrolls only when the current service is in the list; indexOf returns -1 for a missing or
     * null service, so nothing moves.
     */
    private void setGalleryPositionForDataSet(ObservableArrayList<Service> dataSet, boolean smoothScroll, int delay) {
        Log.d("MSP setGalleryPositionForDataSet empty " + RPUtils.isEmpty(dataSet));
        if (RPUtils.isEmpty(dataSet)) return;

        int currentServicePosition = dataSet.indexOf(currentService);

        if (currentServicePosition >= 0 && currentServicePosition < dataSet.size()) {
            setGalleryPosition(currentServicePosition, smoothScroll, delay);
        }
    }

    private void showCastToolTip(RPToolTip toolTip) {

        if (view == null) return;

        view.showCastToolTip(toolTip);
    }

    private void showPlayBarShareToolTip(RPToolTip toolTip) {

        if (view == null) return;

        view.showPlayBarShareToolTip(toolTip);
    }

    private void setGalleryItems(ObservableArrayList<Service> dataSet) {

        if (view == null) return;
        view.setGalleryItems(dataSet);
    }

    /**
     * Called by the gallery manager as a java.util.Observable; the data set is fetched again,
     * re-centred without animation and the skip flags recomputed.
     */
    @Override
    public void update(java.util.Observable observable, Object data) {
        super.update(observable, data);

        if (observable instanceof RPPlayBarGalleryManager) {
            ObservableArrayList<Service> dataSet = RPPlayBarGalleryManager.getInstance(rpApp).getGalleryDataSet();
            setGalleryPositionForDataSet(dataSet, false, 0);
            updateGallerySkipStates(dataSet);
        }
    }

    private void setGalleryPosition(int position, boolean smoothScroll, int delay) {
        Log.d("MSP vm setGalleryPosition: " + position + " view == null " + (view == null));
        if (view == null) return;
        view.setGalleryPosition(position, smoothScroll, delay);
    }

    /**
     * A user scroll is reported to the gallery manager as a selection by adapter position; this
     * class changes no local state here.
     */
    @Override
    public void onGalleryPositionChange(int adapterPosition) {
        Log.d("Gallery Position: " + adapterPosition);
        RPPlayBarGalleryManager.getInstance(rpApp).onGalleryServiceSelected(adapterPosition);
    }

    /**
     * Undoes the registrations made in init, before the superclass clears down its own state.
     */
    @Override
    protected void doClearDown() {

        RPPlayBarGalleryManager.getInstance(rpApp).deleteObserver(this);

        if (configurationObs != null) {
            configurationObs.removeOnPropertyChangedCallback(onOrientationChangeCallback);
        }

        if (galleryLoadingObservable != null) {
            galleryLoadingObservable.removeOnPropertyChangedCallback(onGalleryLoadingChanged);
        }

        if (observableService != null) {
            observableService.removeOnPropertyChangedCallback(serviceChangeCallback);
        }

        if (sleepTimerSecondsRemainingObs != null) {
            sleepTimerSecondsRemainingObs.removeOnPropertyChangedCallback(onSleepTimerChange);
        }

        // The dropped callbacks are nulled after removal, so this clear-down is not meant to be
        // followed by another init on the same instance.
        onSleepTimerChange = null;
        sleepTimerSecondsRemainingObs = null;
        serviceChangeCallback = null;


        if (castDevice != null && castDevice.deviceState != null) {
            castDevice.deviceState.removeOnPropertyChangedCallback(onCastStateChange);
        }

        onCastStateChange = null;

        // Clearing the service means later skip-state updates return early.
        currentService = null;

        playBar.clearDown();

        super.doClearDown();
    }
}
