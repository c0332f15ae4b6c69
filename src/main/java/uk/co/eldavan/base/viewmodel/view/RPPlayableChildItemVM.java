/*
 * Backs one child row of an expandable playable list: it adds a parent group service, the shared
 * list of loaded sibling services and the provider's observable total child count for that group.
 * A "load more" label shows only on the last loaded child, and only when the total exceeds the
 * number loaded; this is recomputed on every change to the sibling list. Clicking the label asks
 * the provider for more children of the group, and selecting the row plays the service and then
 * notifies the listener. cleanUp detaches this view model from the shared list.
 */
package uk.co.eldavan.base.viewmodel.view;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.playableitem.RPExpandablePlayableItemDataProvider;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPUtils;

/**
 * RPPlayableChildItemVM
 * <p>
 *  A view model wrapper class to manage the presentation data for a Play-able representation of a
 *  Child Item, (Service) see {@link uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM
 *  RPPlayableItemVM}
 */
@SuppressWarnings("unused")
public class RPPlayableChildItemVM extends RPPlayableItemVM {

    @Bindable
    public String loadMoreText;
    @Bindable
    public boolean moreTextVisible;

    public Services.Service groupService;

    /**
     * The list is shared with the sibling rows and is not owned here; the constructor registers a
     * change callback on it.
     */
    private final ObservableArrayList<Services.Service> services;
    private ObservableField<Integer> totalNumberOfChildren;
    private final RPExpandablePlayableItemDataProvider provider;


    public RPPlayableChildItemVM(RPMainApplication rpApp, Services.Service groupService, Services.Service service, RPSection.SectionType sectionType, PlayableItemInterface listener, ObservableArrayList<Services.Service> services, RPExpandablePlayableItemDataProvider provider) {
        super(rpApp, service, sectionType, listener);
        this.services = services;
        this.groupService = groupService;
        this.provider = provider;
        if(this.services!=null) {
            this.services.addOnListChangedCallback(onServicesChangeListener);
        }

        // With no provider this stays null, and setMoreTextVisibility then returns early, so
        // moreTextVisible keeps its default of false.
        totalNumberOfChildren= provider!=null?provider.getObservableItemCountForGroup(sectionType, groupService):null;
        // Section types other than these three leave loadMoreText null.
        if(sectionType ==RPSection.SectionType.FAVOURITE_EPISODES || sectionType ==RPSection.SectionType.SEARCH_SHOWS){
            this.loadMoreText = rpApp.getString(R.string.favourite_episodes_load_more);
        }else if(sectionType ==RPSection.SectionType.SEARCH_STATIONS){
            this.loadMoreText = rpApp.getString(R.string.search_load_more_stations);
        }
        //set visibility of more text
        setMoreTextVisibility(services, service, totalNumberOfChildren);
    }


    /* OnListChangedCallback */

    private ObservableList.OnListChangedCallback onServicesChangeListener = new ObservableList.OnListChangedCallback() {
        // Every kind of list change triggers the same recompute, using the outer list field rather
        // than the callback argument.
        @Override public void onChanged(ObservableList services) {
            setMoreTextVisibility(RPPlayableChildItemVM.this.services, service, totalNumberOfChildren);
        }

        @Override public void onItemRangeChanged(ObservableList services, int positionStart, int itemCount) {
            setMoreTextVisibility(RPPlayableChildItemVM.this.services, service, totalNumberOfChildren);
        }

        @Override public void onItemRangeInserted(ObservableList services, int positionStart, int itemCount) {
            setMoreTextVisibility(RPPlayableChildItemVM.this.services, service, totalNumberOfChildren);
        }

        @Override public void onItemRangeMoved(ObservableList services, int fromPosition, int toPosition, int itemCount) {
            setMoreTextVisibility(RPPlayableChildItemVM.this.services, service, totalNumberOfChildren);
        }

        @Override public void onItemRangeRemoved(ObservableList services, int positionStart, int itemCount) {
            setMoreTextVisibility(RPPlayableChildItemVM.this.services, service, totalNumberOfChildren);
        }
    };

    /* End OnListChangedCallback */



    /**
     *
     * setMoreTextVisibility
     * <p>
     * Triggered on initial setup of the VM, and whenever the services list that we are observing has
     * been changed (new children added/removed). The more text is shown on the last item when more
     * children exist than are loaded.
     */
    private void setMoreTextVisibility(ObservableArrayList<Services.Service> services, Services.Service currentService, ObservableField<Integer> totalNumberOfChildren) {
        if (services == null || currentService == null  || totalNumberOfChildren ==null)
            return;
        // With 5 loaded services and a total of 12, the service at index 4 gives lastItem true and
        // moreExist 12 > 5, so the label shows. A service not in the list has index -1, which
        // matches size - 1 only when the list is empty.
        boolean lastItem = services.indexOf(currentService) == services.size() - 1;
        boolean moreExist = (RPUtils.safeUnboxInteger(totalNumberOfChildren) > services.size());
        this.moreTextVisible = lastItem && moreExist;
        notifyPropertyChanged(BR.moreTextVisible);
    }

    /**
     * loadMoreChildren
     * <p>
     * Manual event triggered (from more text click) to inform the data provider to load more for
     * the current group item
     */
    public void loadMoreChildren(){
        if(provider==null){
            return;
        }
        provider.loadMoreChildrenForGroup(sectionType, groupService);
    }


    @Override
    public void onServiceSelected() {
        // Returns without playing when the listener or the object it holds is absent, so selection
        // is all or nothing.
        if (listener == null || listener.get() == null || service == null) {
            return;
        }
        // Playback starts before the listener hears of the selection.
        service.play(RPPlaybackManager.getInstance(rpApp));
        listener.get().onServiceSelected(service, sectionType);
    }

    @Override
    public void cleanUp() {
        // The callback is removed before it is nulled, so the shared list no longer holds this
        // row; the parent's cleanUp then runs.
        if(services!=null) {
            services.removeOnListChangedCallback(onServicesChangeListener);
        }
        onServicesChangeListener = null;
        super.cleanUp();
    }
}
