package uk.co.eldavan.base.tv.viewmodel;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableField;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.viewmodel.ViewModel;
import uk.co.eldavan.base.viewmodel.view.RPPlayBarVM;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

/**
 * View model of the TV title bar (rp_titleview_layout): the search orb, the card of the current
 * service and the playback controls of the play bar. The card follows the app's current service.
 */
public class RPTitleBarVM extends ViewModel<RPTitleBarVM.ViewInterface> implements RPPlayableItemVM.PlayableItemInterface {

    public interface ViewInterface extends ViewModel.ViewInterface<RPTitleBarVM> {

        void showSearch();

        void showNowPlaying();
    }

    /**
     * Play/stop, favourite and seek of the current service. Set once by init.
     */
    public RPPlayBarVM playBar;

    /**
     * The card of the current service; null while there is none.
     */
    @Bindable
    public RPPlayableItemVM nowPlaying;

    /**
     * The card takes part in focus moves only while it shows a service.
     */
    @Bindable
    public Boolean nowPlayingFocusable = false;

    private RPMainApplication rpApp;
    private ObservableField<Services.Service> currentService;

    private Observable.OnPropertyChangedCallback currentServiceChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (currentService == null)
                return;
            setNowPlaying(currentService.get());
        }
    };

    public void init(RPMainApplication rpApp) {
        this.rpApp = rpApp;

        playBar = new RPPlayBarVM();
        playBar.init(rpApp);

        currentService = rpApp.getCurrentServiceObserver();
        if (currentService != null) {
            currentService.addOnPropertyChangedCallback(currentServiceChangeCallback);
            setNowPlaying(currentService.get());
        }
    }

    /**
     * A new card for each service; the previous card is released. A station's card shows what it
     * plays now, an on-demand card when and where it was on.
     */
    private void setNowPlaying(Services.Service service) {
        if (nowPlaying != null) {
            nowPlaying.cleanUp();
        }
        RPSection.SectionType sectionType = service != null && service.getServiceType() == Services.ServiceType.OD
                ? RPSection.SectionType.TV_NOW_PLAYING_SUGGESTIONS_OD : RPSection.SectionType.TV_NOW_PLAYING_SUGGESTIONS_LIVE;
        nowPlaying = service == null ? null : new RPPlayableItemVM(rpApp, service, sectionType, this);
        nowPlayingFocusable = service != null;
        notifyPropertyChanged(BR.nowPlaying);
        notifyPropertyChanged(BR.nowPlayingFocusable);
    }

    /**
     * The search orb was clicked.
     */
    public void onSearchClick() {
        if (view == null)
            return;
        view.showSearch();
    }

    /**
     * The card of the current service was clicked.
     */
    public void onServiceSelected() {
        if (view == null)
            return;
        view.showNowPlaying();
    }

    /**
     * The service inside the card was selected (RPPlayableItemVM has already played it if needed).
     */
    @Override
    public void onServiceSelected(Services.Service service, RPSection.SectionType sectionType) {
        onServiceSelected();
    }

    @Override
    protected void doClearDown() {
        if (currentService != null) {
            currentService.removeOnPropertyChangedCallback(currentServiceChangeCallback);
        }
        currentService = null;
        if (playBar != null) {
            playBar.clearDown();
        }
        if (nowPlaying != null) {
            nowPlaying.cleanUp();
        }
        rpApp = null;
    }
}
