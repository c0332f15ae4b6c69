/*
 * Backs a station's "what's on" section list with an RPStationWhatsOnManager built for the chosen
 * service, with this class registered as its java.util observer. A change to the app's current
 * service builds a fresh manager the same way. Each manager notification rebuilds sectionList,
 * clears the loading flag, sets the no-content flag and, once the view is visible, scrolls a
 * single time to the live section. When the header decoration reports that a section reached the
 * top, the manager is asked for the next catchup page, and isLoadingCatchup blocks further
 * requests until a catchup feed result comes back.
 */
package uk.co.eldavan.base.viewmodel.fragment.station.whatson;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableField;

import com.renvolia.framework.utils.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observer;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.whatson.RPStationWhatsOnManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.view.RPWhatsOnSectionStickyHeaderDecoration;
import uk.co.eldavan.base.viewmodel.fragment.RPSectionListFragmentVM;

public class RPStationWhatsOnFragmentVM extends RPSectionListFragmentVM<RPStationWhatsOnFragmentVM.ViewInterface> implements Observer, RPWhatsOnSectionStickyHeaderDecoration.SectionCallback {

    private RPStationWhatsOnManager protocol;
    private Services.Service service;
    private ObservableField<Services.Service> currentServiceObs;
    private List<RPSection> sectionList;
    private boolean haveSetScrollPosition;
    private boolean isLoadingCatchup;

    @Bindable
    public boolean showLoading;

    @Bindable
    public boolean showNoContent;

    private boolean isVisibleToUser;

    public void init(RPMainApplication rpApp, String name) {

        // If either argument is null, init returns before super.init, so nothing is bound and no
        // manager or service callback exists.
        if (rpApp == null || name == null) {
            return;
        }

        super.init(rpApp);

        // The id may not resolve to a service, in which case setContent returns early and no
        // manager is created until the current-service observable fires.
        service = rpApp.getLiveServiceForId(name);
        setContent(service);

        currentServiceObs = rpApp.getCurrentServiceObserver();
        if (currentServiceObs != null) {
            // This registration on an app-level observable is undone in doClearDown; without that
            // the app would keep calling into this view model.
            currentServiceObs.addOnPropertyChangedCallback(onServiceChangeCallback);
        }

        bindData();
    }

    private void setContent(Services.Service service) {

        if (service == null) {
            return;
        }

        // The old manager is detached before it is replaced, so its late notifications cannot
        // overwrite the sections of the new service.
        if (protocol != null) {
            protocol.deleteObserver(this);
            protocol.cleanUp();
        }

        protocol = new RPStationWhatsOnManager(rpApp, service);
        protocol.addObserver(this);

        // This starts true so that scroll callbacks cannot request a catchup page before the
        // manager has reported its first catchup result.
        isLoadingCatchup = true;
        LinkedHashMap<RPSection.SectionType, RPSection> requiredSectionTypesWithOrder = getAvailableSectionsMap(protocol, getSections());

        // The spinner stays up until the first manager notification reaches updateVerticalItems.
        showLoading = true;
        notifyPropertyChanged(BR.showLoading);

        setVerticalItems(requiredSectionTypesWithOrder, protocol);
    }

    /**
     * An empty map stands in for a missing app so callers never receive null.
     */
    private LinkedHashMap<RPSection.SectionType, RPSection> getSections() {
        if (rpApp == null) {
            return new LinkedHashMap<>();
        }

        return rpApp.getWhatsOnSections();
    }


    /**
     * This mutates the list it is given by removing nulls in place, so sectionList and the list
     * passed to the base class lose them too. For example, [null, live] becomes [live] and returns
     * true, while [null] becomes [] and returns false.
     */
    private boolean checkHasContent(List<RPSection> sections) {
        if (sections == null) {
            return false;
        }

        //no null entries
        sections.removeAll(Collections.singleton(null));

        return sections.size() > 0;

    }

    /**
     * A null current service makes setContent return, so the previous manager stays active.
     */
    private Observable.OnPropertyChangedCallback onServiceChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (currentServiceObs != null) {
                setContent(currentServiceObs.get());
            }
        }
    };

    /**
     * Both listeners are removed before the base clear-down, so neither the manager nor the
     * service observable can call back during teardown.
     */
    @Override
    public void doClearDown() {
        if (protocol != null) {
            protocol.deleteObserver(this);
            protocol.cleanUp();
        }

        if (currentServiceObs != null) {
            currentServiceObs.removeOnPropertyChangedCallback(onServiceChangeCallback);
        }

        super.doClearDown();
    }

    @Override
    protected void updateVerticalItems(List<RPSection> sections) {
        showLoading = false;
        notifyPropertyChanged(BR.showLoading);

        showNoContent = !checkHasContent(sections);
        notifyPropertyChanged(BR.showNoContent);

        super.updateVerticalItems(sections);
    }

    @Override
    public void update(java.util.Observable o, Object action) {
        sectionList = getAvailableSectionsList(protocol, getSections());
        updateVerticalItems(sectionList);
        setScrollPosition(isVisibleToUser, sectionList);
        if (action instanceof RPStationWhatsOnManager.WhatsOnNetworkResult) {
            if (protocol != null && protocol.isCatchupFeed(((RPStationWhatsOnManager.WhatsOnNetworkResult) action).feed)) {
                isLoadingCatchup = false;
            }
        }
    }

    @Override
    public boolean isSection(int position) {
        return true;
    }

    /**
     * This runs at most once per instance, because haveSetScrollPosition is set only after the
     * view accepts the call. If the view is not attached yet, a later update or visibility change
     * retries it.
     */
    private void setScrollPosition(boolean isVisibleToUser, List<RPSection> sections) {
        if (!isVisibleToUser || haveSetScrollPosition) {
            return;
        }

        int liveSectionPosition = getLiveSectionPosition(sections);
        if (liveSectionPosition < 0) {
            return;
        }

        setScrollStartPosition(liveSectionPosition, true);
    }

    /**
     * Returns the index of the first WHATS_ON_LIVE section, or -1. For example, with a live
     * section second in the list it returns 1, and with an empty or null list it returns -1.
     */
    private int getLiveSectionPosition(List<RPSection> sectionList) {
        if (RPUtils.isEmpty(sectionList)) {
            return -1;
        }

        for (RPSection section : sectionList) {
            if (section.sectionType == RPSection.SectionType.WHATS_ON_LIVE) {
                return sectionList.indexOf(section);
            }
        }

        return -1;
    }

    private void setScrollStartPosition(int position, boolean isSmoothScroll) {

        if (view == null) {
            return;
        }

        view.setScrollStartPosition(position, isSmoothScroll);

        haveSetScrollPosition = true;

    }

    @Override
    public void onSectionScroll(RPSection section, boolean reachedTop, boolean reachedBottom) {
        Log.d("Reached top : " + reachedTop);
        Log.d("Reached bottom : " + reachedBottom);

        // All three checks must pass: the section is at the top, no page request is pending, and
        // the manager has more catchup pages.
        if (reachedTop && !isLoadingCatchup && !isLastPage()) {
            loadNextCatchupPage();
        }
    }

    private boolean isLastPage() {
        // Having no manager counts as the last page, so no load is attempted.
        if (protocol == null) {
            return true;
        }

        return protocol.isLastCatchupPage();
    }

    private void loadNextCatchupPage() {
        Log.d("loadNextCatchupPage()");
        if (protocol == null) {
            return;
        }

        // The flag is raised before the request so that repeated reachedTop callbacks during one
        // fetch do not issue duplicate requests.
        isLoadingCatchup = true;
        protocol.getNextCatchupPage();
    }

    @Override
    public CharSequence getSectionHeader(int position) {
        // An out-of-range position or a null section yields an empty header rather than an
        // exception.
        String header = "";
        if (!RPUtils.isEmpty(sectionList) && position >= 0 && position < sectionList.size()) {
            RPSection section = sectionList.get(position);

            header = section != null ? section.title.get() : header;
        }

        return header;
    }

    @Override
    public boolean isStyleTwo(int position) {
        boolean isStyleTwo = false;
        if (!RPUtils.isEmpty(sectionList) && position >= 0 && position < sectionList.size()) {
            RPSection section = sectionList.get(position);

            // Only the live section uses the second header style.
            isStyleTwo = section != null && section.sectionType == RPSection.SectionType.WHATS_ON_LIVE;
        }

        return isStyleTwo;
    }

    /**
     * The fragment calls this when visibility changes. If data arrived while the fragment was
     * hidden, the one-time scroll to the live section happens here.
     */
    public void setVisibleToUser(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        setScrollPosition(isVisibleToUser, sectionList);
    }

    public interface ViewInterface extends RPSectionListFragmentVM.ViewInterface<RPStationWhatsOnFragmentVM> {

        void setScrollStartPosition(int position, boolean isSmoothScroll);
    }
}
