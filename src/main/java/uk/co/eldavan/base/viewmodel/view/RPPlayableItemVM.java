/*
 * Backs one playable row in a section. It derives three bindable title strings and a new-tag flag
 * from a service and its section type, and keeps them current by listening to the service's
 * observable fields. The constructor registers those listeners through init and computes the
 * titles; each change callback recomputes only the bindings it affects and notifies them by BR id.
 * Static section-type lists decide which titles, favourite controls and analytics apply. On
 * selection the listener is told first, then playback starts only when needed, then analytics are
 * sent; cleanUp detaches the listeners and drops references.
 */
package uk.co.eldavan.base.viewmodel.view;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableField;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;

public class RPPlayableItemVM extends BaseObservable{

    /**
     * Section types whose second title prefers the service's now-playing text over its
     * description.
     */
    private static ArrayList<RPSection.SectionType> onAirSections;
    /**
     * On-demand section types: their third title is the publish date plus the linked live station,
     * and the third title is always visible for them.
     */
    private static ArrayList<RPSection.SectionType> odSections;
    /**
     * Section types in which getFavouriteVisibility hides the favourite control.
     */
    private static ArrayList<RPSection.SectionType> nonFavouritableSections;
    /**
     * Joining word from R.string.on, placed between publish date and live station name in
     * generateODTitleThreeText; stays null when no application is passed.
     */
    private String onText;
    /**
     * Points at the service's own isNewService field, so isNewEpisode reads its current value;
     * null when no service was given.
     */
    private ObservableField<Boolean> isNewEpisode;

    /**
     * True only for FAVOURITE_SHOWS rows whose service is flagged new; recomputed by
     * setNewTagVisibility.
     */
    @Bindable
    public Boolean newTagVisible;
    @Bindable
    public String titleTwo;
    @Bindable
    public String titleThree;

    /**
     * Held weakly so the row does not keep its listener alive; onServiceSelected does nothing once
     * the listener has been collected.
     */
    protected WeakReference<PlayableItemInterface> listener;
    public Services.Service service;
    public RPSection.SectionType sectionType;
    protected RPMainApplication rpApp;

    static {
        onAirSections = new ArrayList<>();
        onAirSections.add(RPSection.SectionType.TRENDING_STATIONS);
        onAirSections.add(RPSection.SectionType.RECOMMENDED);
        onAirSections.add(RPSection.SectionType.RECENT);
        onAirSections.add(RPSection.SectionType.FAVOURITE_STATIONS);
        onAirSections.add(RPSection.SectionType.TV_NOW_PLAYING_SUGGESTIONS_LIVE);
        onAirSections.add(RPSection.SectionType.WHATS_ON_LIVE);

        odSections = new ArrayList<>();
        odSections.add(RPSection.SectionType.FAVOURITE_SHOWS);
        odSections.add(RPSection.SectionType.FAVOURITE_EPISODES);
        odSections.add(RPSection.SectionType.LATEST_SHOWS);
        odSections.add(RPSection.SectionType.WHATS_ON_CATCHUP);
        odSections.add(RPSection.SectionType.TV_NOW_PLAYING_SUGGESTIONS_OD);
        odSections.add(RPSection.SectionType.SEARCH_SHOWS);

        // WHATS_ON_LIVE and FAVOURITE_EPISODES also appear in the on-air or on-demand lists;
        // membership here affects only favourite visibility.
        nonFavouritableSections = new ArrayList<>();
        nonFavouritableSections.add(RPSection.SectionType.FAVOURITE_EPISODES);
        nonFavouritableSections.add(RPSection.SectionType.SEARCH_SUGGESTION_SHOWS);
        nonFavouritableSections.add(RPSection.SectionType.WHATS_ON_COMING_UP);
        nonFavouritableSections.add(RPSection.SectionType.WHATS_ON_LIVE);
    }

    /**
     * Now-playing text feeds only the second title, so only that binding is refreshed.
     */
    private Observable.OnPropertyChangedCallback onNowPlayingChangedCallback =
            new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    setTitleTwo();
                }
            };

    /**
     * A serviceInfoFreshness change refreshes both titles and the new tag at once.
     */
    private Observable.OnPropertyChangedCallback onBasicServiceInfoChange =
            new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    initTitles();
                }
            };

    private Observable.OnPropertyChangedCallback onNewServiceFlagChange =
            new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    setNewTagVisibility();
                }
            };

    /**
     * Registered only for WHATS_ON_LIVE rows, whose third title is the current programme time.
     */
    private Observable.OnPropertyChangedCallback onCurrentProgramStartChange =
            new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    setTitleThree();
                }
            };

    /**
     * Any argument may be null. With no service or no section type every title is empty; with no
     * service no listeners are registered.
     */
    public RPPlayableItemVM(RPMainApplication app, Services.Service service, RPSection.SectionType sectionType, PlayableItemInterface listener) {
        this.rpApp = app;
        this.listener = new WeakReference<>(listener);
        this.service = service;
        this.sectionType = sectionType;

        if (app != null) {
            onText = app.getString(R.string.on);
        }

        // init already calls initTitles when the service is non-null; the call after it covers a
        // null service, leaving titles empty and the tag false.
        init(service);
        initTitles();
    }


    /**
     * Null-tolerant read: false when there is no field or its value is unset, so a field holding
     * null never causes an unboxing exception.
     */
    private boolean isNewEpisode() {
        return isNewEpisode != null && isNewEpisode.get() != null && isNewEpisode.get();
    }

    /**
     * Registers the change callbacks on the service's observable fields; each must be removed
     * again in cleanUp.
     */
    private void init(Services.Service service) {
        if (service == null) {
            return;
        }

        service.serviceInfoFreshness.addOnPropertyChangedCallback(onBasicServiceInfoChange);
        service.nowPlayingText.addOnPropertyChangedCallback(onNowPlayingChangedCallback);
        service.isNewService.addOnPropertyChangedCallback(onNewServiceFlagChange);
        this.isNewEpisode = service.isNewService;
        // Only WHATS_ON_LIVE rows show programme time, so only they listen for its changes.
        if (this.sectionType == RPSection.SectionType.WHATS_ON_LIVE)  {
            service.programStartTimeText.addOnPropertyChangedCallback(onCurrentProgramStartChange);
        }

        initTitles();
    }

    private void initTitles() {
        setTitleTwo();
        setTitleThree();
        setNewTagVisibility();
    }

    /**
     * Each setter stores the new value in its public bindable field before notifying, so bound
     * views read the fresh value.
     */
    private void setTitleTwo() {
        titleTwo = getTitleTwo();
        notifyPropertyChanged(BR.titleTwo);
    }

    private void setTitleThree() {
        titleThree = getTitleThree();
        notifyPropertyChanged(BR.titleThree);
    }

    /**
     * Example: a FAVOURITE_SHOWS row whose isNewService holds true shows the tag; the same service
     * in LATEST_SHOWS never does.
     */
    private void setNewTagVisibility() {
        newTagVisible = sectionType == RPSection.SectionType.FAVOURITE_SHOWS &&
                isNewEpisode();
        notifyPropertyChanged(BR.newTagVisible);
    }

    public String getTitleOne() {
        if (sectionType == null || service == null) {
            return "";
        }
        return service.getServiceName();
    }

    /**
     * For on-air sections the now-playing text wins, falling back to the description only when it
     * is null; an empty now-playing string is returned as is. Example: a RECENT row with no
     * now-playing shows the description. Other sections always use the description.
     */
    public String getTitleTwo() {
        if (sectionType == null || service == null) {
            return "";
        }

        if (onAirSections.contains(sectionType)) {
            String nowPlaying = service.getNowPlaying();
            return nowPlaying  == null ?
                    service.getServiceDescription() : nowPlaying;
        } else {
            return service.getServiceDescription();
        }
    }

    /**
     * Each branch maps section types to one service text: RECOMMENDED gives tags,
     * WHATS_ON_COMING_UP the full publish date, on-demand sections the date with live station,
     * WHATS_ON_LIVE the programme time, and anything else an empty string.
     */
    public String getTitleThree() {
        if (sectionType == null || service == null) {
            return "";
        }

        if (sectionType == RPSection.SectionType.RECOMMENDED) {
            return service.getTags();
        } else if (sectionType == RPSection.SectionType.WHATS_ON_COMING_UP) {
            return service.getServicePublishDateFull();
        } else if (odSections.contains(sectionType)) {
            return generateODTitleThreeText();
        } else if (sectionType == RPSection.SectionType.WHATS_ON_LIVE) {
            return service.getCurrentProgramTime();
        } else {
            return "";
        }
    }

    /**
     * Publish date, followed by a space, onText, a space and the live station name when the show
     * has a live service. Example: date "Mon 3 Jun", onText "on", station "Station A" gives "Mon 3
     * Jun on Station A"; with no live service just "Mon 3 Jun".
     */
    private String generateODTitleThreeText() {
        if (sectionType == null || service == null) {
            return "";
        }

        Services.Service liveService = service.getLiveService();
        return service.getServicePublishDate()
                + (liveService != null ? " " + this.onText + " " + liveService.getServiceName(): "");
    }

    public boolean getTitleOneVisibility() {
        return sectionType != null && service != null;
    }

    public boolean getTitleTwoVisibility() {
        return sectionType != null && service != null;
    }

    /**
     * True for exactly the section types for which getTitleThree has a dedicated branch rather
     * than the empty default.
     */
    public boolean getTitleThreeVisibility() {
        return sectionType != null && service != null &&
                (odSections.contains(sectionType) || sectionType == RPSection.SectionType.RECOMMENDED ||
                        sectionType == RPSection.SectionType.WHATS_ON_COMING_UP ||
                        sectionType == RPSection.SectionType.WHATS_ON_LIVE);
    }

    /**
     * Every section type outside nonFavouritableSections shows the favourite control.
     */
    public boolean getFavouriteVisibility() {
        return !nonFavouritableSections.contains(sectionType);
    }

    /**
     * Two lines when the row has content, otherwise one.
     */
    public int getTitleOneLineCount() {
        return sectionType != null && service != null ? 2 : 1;
    }

    public int getTitleTwoLineCount() {
        return sectionType != null && service != null ? 2 : 1;
    }

    public int getTitleThreeLineCount() {
        return sectionType != null && service == null ? 1 : 1;
    }

    /**
     * Toggles the favourite through the application, routed by service type: OD services go to
     * on-demand favourites, any other type to station favourites.
     */
    public void addRemoveFavourite() {
        if (service == null || rpApp == null) {
            return;
        }

        if (service.getServiceType() == Services.ServiceType.OD) {
            rpApp.addRemoveFavouriteOD(service);
        } else  {
            rpApp.addRemoveFavouriteStation(service);
        }
    }

    /**
     * With no service or application a fresh false field is returned on each call, so the binding
     * shows not-favourite and never updates.
     */
    public ObservableField<Boolean> isFavourite() {
       return service == null || rpApp == null ? new ObservableField<>(false) : service.isFavourite;
    }

    /**
     * Returns null when there is no service, and an empty string for a service without an image
     * URL.
     */
    public String getImageUrl() {
        if (service == null) {
            return null;
        }

        return service.getImageUrl() == null ? "" : service.getImageUrl();
    }

    /**
     * Picks the service to play, tells the listener, then calls play only if the selection differs
     * from the current service or the current service is stopped or paused.
     */
    public void onServiceSelected() {
        if (rpApp == null || listener == null || listener.get() == null || service == null) {
            return;
        }

        Services.Service currService = rpApp.getCurrentService();
        Services.Service serviceToPlay = service;

        // WHATS_ON_LIVE rows play the linked live station instead of the listed programme;
        // WHATS_ON_COMING_UP rows are not playable and return before the listener is told.
        switch (sectionType) {

            case WHATS_ON_LIVE:
                serviceToPlay = service.getLiveService();
                break;
            case WHATS_ON_COMING_UP:
                return;
        }

        // Reached with null when a WHATS_ON_LIVE item has no live service.
        if (serviceToPlay == null) {
            return;
        }

        boolean serviceChanged = !Services.getInstance().areServicesEqual(
                currService, serviceToPlay);

        boolean liveNeedsResuming = false;
        boolean onDemandNeedsResuming = false;
        // With nothing current both flags stay false, so only serviceChanged can start playback.
        // Example: the same live station selected while stopped gives serviceChanged false and
        // liveNeedsResuming true, so play is called; selected while playing, nothing restarts.
        if (currService != null) {
            liveNeedsResuming = currService.getServiceType() == Services.ServiceType.LIVE && !rpApp.isPlaying();
            onDemandNeedsResuming = currService.getServiceType() == Services.ServiceType.OD && (rpApp.isOnDemandPaused() || !rpApp.isOnDemandPlaying());
        }

        // The listener is notified before playback starts and even when play is skipped.
        listener.get().onServiceSelected(serviceToPlay, sectionType);

        if (serviceChanged || liveNeedsResuming || onDemandNeedsResuming) {
            serviceToPlay.play(RPPlaybackManager.getInstance(rpApp));
        }
        // Analytics run on every selection that got past the early returns, whether or not
        // playback restarted.
        handleAnalyticsForSelectedService(serviceToPlay);
    }

    /**
     * OD services first send a Catchup event, then the section switch may send a second. Example:
     * an OD service picked from FAVOURITE_SHOWS sends both Catchup and Favourites events, each
     * labelled "rpId=<od id>&id=<live id>". Section types without a case send only the Catchup
     * event, if any.
     */
    private void handleAnalyticsForSelectedService(Services.Service serviceToPlay) {
        if (serviceToPlay == null || rpApp == null) {
            return;
        }

        if (serviceToPlay.getServiceType() == Services.ServiceType.OD) {
            rpApp.sendAnalyticsEvent("Navigation", "Catchup",
                    "rpId=" + serviceToPlay.getOdRpId() + "&id=" + serviceToPlay.getLiveServiceId(), -1);
        }

        switch (sectionType) {
            default:
                break;

            case TRENDING_STATIONS:
                rpApp.sendAnalyticsEvent("Navigation", "Trending",
                        "rpId=" + serviceToPlay.getLiveServiceId(), -1);
                break;
            case RECENT:
                rpApp.sendAnalyticsEvent("Navigation", "Recent stations",
                        "rpId=" + serviceToPlay.getLiveServiceId(), -1);
                break;
            case FAVOURITE_STATIONS:
                rpApp.sendAnalyticsEvent("Navigation", "Favourites",
                        "rpId=" + serviceToPlay.getLiveServiceId(), -1);
                break;
            case NEARBY:
                rpApp.sendAnalyticsEvent("Navigation", "Location",
                        "rpId=" + serviceToPlay.getLiveServiceId(), -1);
                break;
            case A_Z_STATIONS:
                rpApp.sendAnalyticsEvent("Navigation", "Station list",
                        "rpId=" + serviceToPlay.getLiveServiceId(), -1);
                break;
            case RECOMMENDED:
                rpApp.sendAnalyticsEvent("Navigation", "Recommended",
                        "rpId=" + serviceToPlay.getLiveServiceId(), -1);
                break;
            case FAVOURITE_SHOWS:
            case FAVOURITE_EPISODES:
                rpApp.sendAnalyticsEvent("Navigation", "Favourites",
                        "rpId=" + serviceToPlay.getOdRpId() + "&id=" + serviceToPlay.getLiveServiceId(), -1);
                break;
            case SEARCH_STATIONS:
            case SEARCH_SHOWS:
                // Search events pick the id by service type: live id for LIVE services, on-demand
                // id otherwise.
                rpApp.sendAnalyticsEvent("Search", "Full Search",
                        "rpId=" + ((serviceToPlay.getServiceType() == Services.ServiceType.LIVE) ?
                        serviceToPlay.getLiveServiceId() : serviceToPlay.getOdRpId()), -1);
                break;
            case SEARCH_SUGGESTION_SHOWS:
            case SEARCH_SUGGESTION_STATIONS:
                rpApp.sendAnalyticsEvent("Search", "Autosuggest",
                        "rpId=" + ((serviceToPlay.getServiceType() == Services.ServiceType.LIVE) ?
                                serviceToPlay.getLiveServiceId() : serviceToPlay.getOdRpId()), -1);
                break;
        }
    }

    /**
     * Detaches the callbacks and nulls the references, after which the public methods take their
     * null branches: titles are empty and selection and favourite toggling do nothing.
     */
    public void cleanUp() {
        if (service != null) {
            service.nowPlayingText.removeOnPropertyChangedCallback(onNowPlayingChangedCallback);
            service.serviceInfoFreshness.removeOnPropertyChangedCallback(onBasicServiceInfoChange);
            service.isNewService.removeOnPropertyChangedCallback(onNewServiceFlagChange);
            service.programStartTimeText.removeOnPropertyChangedCallback(onCurrentProgramStartChange);
        }
        onNowPlayingChangedCallback = null;
        if (listener != null) {
            listener.clear();
        }
        listener = null;
        rpApp = null;
        service = null;
        sectionType = null;
    }

    /**
     * Receives the service actually played, which for WHATS_ON_LIVE is the linked live station,
     * with the row's section type.
     */
    public interface PlayableItemInterface {
        void onServiceSelected(Services.Service service, RPSection.SectionType sectionType);
    }
}
