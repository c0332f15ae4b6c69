package uk.co.eldavan.base.viewmodel.fragment.more;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.playableitem.RPEPIDataProvider;
import uk.co.eldavan.base.controller.adapter.playableitem.RPExpandablePlayableItemDataProvider;
import uk.co.eldavan.base.controller.adapter.playableitem.RPSimpleEPIDataProvider;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.manager.series.RPSeriesManager;
import uk.co.eldavan.base.manager.startup.RPStartupManager;
import uk.co.eldavan.base.model.SeriesSummaryJSONFeed;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.viewmodel.fragment.RPFragmentVM;

/**
 * RPMoreShowFragmentVM.java
 * <p>
 * ViewModel for RPMoreShowFragment which displays the shows of a section and their episodes in the view.
 */
public class RPMoreShowFragmentVM extends RPFragmentVM<RPMoreShowFragmentVM.ViewInterface> implements Observer, SwipeRefreshLayout.OnRefreshListener, RPSimpleEPIDataProvider.RPEPIDataProviderCallback {

    /**
     * No content string to display in empty state
     */
    @Bindable
    public String noContentText;
    /**
     * Show no content state display
     */
    @Bindable
    public boolean showNoContent;
    /**
     * Check if refresh enable state
     */
    @Bindable
    public boolean refreshing;
    /**
     * Check if refresh should be enabled
     */
    @Bindable
    public boolean canRefresh;
    /**
     * ExpandablePlayableItem data provider
     */
    public RPEPIDataProvider dataProvider;
    /**
     * Map of series id to the episodes of that series
     */
    private HashMap<String, ObservableArrayList<Services.Service>> seriesEpisodesMap = new HashMap<>();
    /**
     * Current type of the section which messages will be published
     */
    private RPSection.SectionType sectionType;
    /**
     * Manager which the view can get actions from
     */
    private RPSectionManager sectionManager;
    /**
     * List of services for the section
     */
    private ObservableArrayList<Services.Service> services;
    /**
     * Whether a summary or an episodes request still waits for its notification. The series
     * manager runs one feed of each kind, so a new request replaces the pending one of its kind.
     */
    private boolean summaryPending;
    private boolean episodesPending;

    /**
     * Callback on items changed in list, check and update the UI
     */
    private ObservableList.OnListChangedCallback onContentChangeListener = new ObservableList.OnListChangedCallback() {

        @Override
        public void onChanged(ObservableList sender) {

        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {

        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            // Runs before the groups are added, so the empty state changes even when no data
            // provider exists yet.
            checkForContentAndUpdateView(sender);

            if (dataProvider != null) {
                // Each inserted row becomes a group at the same index; its children are null until
                // that series' episodes are loaded.
                for (int i = positionStart; i < positionStart + itemCount; i++) {
                    dataProvider.addGroup(
                            dataProvider.getGroupId(sectionType, i),
                            services.get(i),
                            getChildServicesForGroup(sectionType, services.get(i)));
                }
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            checkForContentAndUpdateView(sender);
        }
    };

    /**
     * Initialise ViewModel with necessary references,
     * Setup the ExpandablePlayableItem data provider with the items,
     * start the series summary request for the shows.
     *
     * @param mainApplication
     * @param sectionType
     * @param sectionManager
     * @param noContentText
     * @param canRefresh
     */
    public void init(RPMainApplication mainApplication, RPSection.SectionType sectionType, RPSectionManager sectionManager, String noContentText, boolean canRefresh) {
        // Set before super.init, so the tooltip overrides in the base class see the type if they
        // run during init.
        this.sectionType = sectionType;

        super.init(mainApplication);

        if (sectionManager == null ||
                sectionType == null) {
            return;
        }

        this.sectionManager = sectionManager;
        this.noContentText = noContentText;
        this.canRefresh = canRefresh;

        services = sectionManager.getServicesForType(sectionType);

        // The refreshing flag is cleared after the provider is set up, so a view bound earlier
        // does not keep showing the spinner.
        bindData();

        dataProvider = new RPEPIDataProvider(sectionType, this, services, 10);

        setExpandableItemsForView(dataProvider);

        refreshing = false;
        notifyPropertyChanged(BR.refreshing);
        // Series summaries arrive through update, which then passes the provider to the view
        // again.
        startSeriesSummaryFeed(services);
    }

    /**
     * Request the series summaries for the given shows
     *
     * @param services
     */
    private void startSeriesSummaryFeed(ObservableArrayList<Services.Service> services) {
        if (rpApp == null) {
            return;
        }

        // Registered before the request, so a notification sent while the request is being made is
        // not missed.
        RPSeriesManager.getInstance(rpApp).addObserver(this);
        summaryPending = true;
        rpApp.requestSeriesSummaryForShows(services);
    }

    /**
     * Set the expandable items for the view to display
     *
     * @param dataProvider
     */
    private void setExpandableItemsForView(RPExpandablePlayableItemDataProvider dataProvider) {
        if (view == null) {
            return;
        }

        // The field now tracks the provider's group list, so the change callback and the empty
        // state follow what the view shows.
        setNewServices(dataProvider.getGroups(sectionType));

        checkForContentAndUpdateView(services);

        view.setExpandableItems(dataProvider);
    }

    /**
     * Set data source list for section,
     * adding and removing callbacks for dataset changes
     * that will notify listeners
     *
     * @param newServices
     */
    private void setNewServices(ObservableArrayList<Services.Service> newServices) {
        if (services != null) {
            services.removeOnListChangedCallback(onContentChangeListener);
        }

        services = newServices;

        if (services != null) {
            services.addOnListChangedCallback(onContentChangeListener);
        }

        checkForContentAndUpdateView(services);
    }

    /**
     * Check for empty dataset update the empty state,
     * show done
     *
     * @param services
     */
    private void checkForContentAndUpdateView(List<Services.Service> services) {
        showNoContent = RPUtils.isEmpty(services);
        notifyPropertyChanged(BR.showNoContent);
    }

    /**
     * Collapse series playable items in view for
     * expandable list.
     */
    private void collapseAllGroups() {
        if (view == null) {
            return;
        }

        view.collapseAllGroups();
    }

    @Override
    public void collapseGroupsAtPosition(RPSection.SectionType sectionType, int position) {
        if (view == null) {
            return;
        }

        view.collapseGroupsAtPosition(position);
    }

    @Override
    public ObservableField<Integer> getObservableChildCountForGroup(RPSection.SectionType sectionType, Services.Service service) {
        // A null service gives a null count, not zero.
        return service != null ? service.getNumberOfEpisodes() : null;
    }

    @Override
    public void notifyChildItemRangeInserted(RPSection.SectionType sectionType, int groupPostion, int childPosition, int count) {
        if (view == null) {
            return;
        }

        view.notifyChildItemRangeInserted(groupPostion, childPosition, count);
    }

    @Override
    public ObservableArrayList<Services.Service> getChildServicesForGroup(RPSection.SectionType sectionType, Services.Service service) {
        if (service == null || rpApp == null) {
            return null;
        }

        // Null until the first page of that series' episodes has been handled in update.
        return seriesEpisodesMap.get(service.getSeriesId());
    }

    @Override
    public void loadMoreChildrenForGroup(RPSection.SectionType sectionType, Services.Service service) {
        if (service == null) {
            return;
        }

        ObservableArrayList<Services.Service> children = getChildServicesForGroup(sectionType, service);
        if (children == null) {
            return;
        }

        // We are trying to work out the 'page' to get for more children
        int page = (children.size() + 1) / 10;
        // The observer is removed once neither a summary nor an episodes request is pending, so
        // each request registers again first. Observable ignores a duplicate add.
        RPSeriesManager.getInstance(rpApp).addObserver(this);
        episodesPending = true;
        rpApp.startEpisodesFeed(service.getSeriesId(), service.getOdRpId(), page);
    }

    @Override
    public void loadChildrenForGroup(RPSection.SectionType sectionType, Services.Service service) {
        if (rpApp == null || service == null) {
            return;
        }

        RPSeriesManager.getInstance(rpApp).addObserver(this);
        episodesPending = true;
        rpApp.startEpisodesFeed(service.getSeriesId(), service.getOdRpId(), 0);
    }

    @Override
    public void onGroupDragStarted(RPSection.SectionType sectionType) {
        // If we're reordering groups, collapse them all.
        if (sectionType == RPSection.SectionType.FAVOURITE_SHOWS) {
            collapseAllGroups();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Each series notification is handled once; the observer is removed when no request of
        // either kind is pending and re-added by the next request.
        if (o instanceof RPSeriesManager) {
            if (arg instanceof SeriesSummaryJSONFeed) {
                summaryPending = false;
            } else {
                episodesPending = false;
            }
            if (!summaryPending && !episodesPending) {
                RPSeriesManager.getInstance(rpApp).deleteObserver(this);
            }

            if (arg instanceof SeriesSummaryJSONFeed) {
                setExpandableItemsForView(dataProvider);
            } else if (arg instanceof Pair) {

                // The pair holds the series id and the page number. A null page fails when it is
                // unboxed.
                Pair<String, Integer> seriesResult = (Pair<String, Integer>) arg;
                String seriesId = seriesResult.first;
                int page = seriesResult.second;

                ObservableArrayList<Services.Service> childServices = seriesEpisodesMap.get(seriesId);

                ObservableArrayList<Services.Service> newEpisodes = rpApp.getEpisodesForSeries(seriesId);
                // Nothing is updated when no episodes are returned, and the refreshing flag is
                // left as it is.
                if (RPUtils.isEmpty(newEpisodes)) {
                    // Bail.
                    return;
                }

                // Page 0 replaces any earlier children with a fresh list.
                if (page == 0) {
                    childServices = new ObservableArrayList<>();
                    childServices.addAll(newEpisodes);

                    if (!RPUtils.isEmpty(childServices)) {
                        // Remove the service we have as a group first.
                        childServices.remove(getServiceForSeriesId(seriesId));
                    }

                    seriesEpisodesMap.put(seriesId, childServices);
                } else if (!RPUtils.isEmpty(childServices)) {
                    // We're appending results from a later feed page.
                    int start = page * 10;
                    // Example: page 1, 9 children, 20 episodes fetched. Start is 10 and the insert
                    // position is clamped to 9, so episodes 10 to 19 are appended after the 9
                    // children.
                    int insertPosition = start > childServices.size() ? childServices.size() : start;

                    if (start > newEpisodes.size()) {
                        start = childServices.size();
                    }

                    int end = start + 10;

                    if (end >= newEpisodes.size()) {
                        end = newEpisodes.size();
                    }

                    childServices.addAll(insertPosition, newEpisodes.subList(start, end));
                }

                dataProvider.updateChildrenForGroup(
                        sectionType,
                        getServiceForSeriesId(seriesId),
                        childServices,
                        page,
                        page == 0 ? 0 : -1);
            }

            refreshing = false;
            notifyPropertyChanged(BR.refreshing);
        } else {
            refreshing = false;
            notifyPropertyChanged(BR.refreshing);
        }
    }

    /**
     * Retrieve series from dataset
     * relating to to provided id
     *
     * @param seriesId
     * @return
     */
    private Services.Service getServiceForSeriesId(String seriesId) {
        if (RPUtils.isEmpty(services)) {
            return null;
        }

        // Linear scan that skips null entries and returns the first service with a matching series
        // id.
        for (int i = 0; i < services.size(); i++) {
            Services.Service service = services.get(i);

            if (service == null) {
                continue;
            }

            if (RPUtils.areStringsEqual(seriesId, service.getSeriesId())) {
                return service;
            }
        }

        return null;
    }

    @Override
    public void onRefresh() {
        if (sectionManager == null) {
            return;
        }

        // Only FAVOURITE_SHOWS listens to the series manager for the refresh result; other types
        // rely on another notification reaching update.
        if (sectionType == RPSection.SectionType.FAVOURITE_SHOWS) {
            RPSeriesManager.getInstance(rpApp).addObserver(this);
            summaryPending = true;
        }

        sectionManager.getUpdatedServicesForType(sectionType);
    }

    @Override
    public void doClearDown() {
        if (services != null) {
            services.removeOnListChangedCallback(onContentChangeListener);
            services = null;
        }

        onContentChangeListener = null;

        // Both managers are detached, whichever ones were registered. Observable ignores deleting
        // an observer that is not registered.
        RPSeriesManager.getInstance(rpApp).deleteObserver(this);
        RPStartupManager.getInstance(rpApp).deleteObserver(this);
        sectionManager = null;

        super.doClearDown();
    }

    /**
     * ViewInterface exposing methods for ViewModel to execute
     * upon the View
     */
    public interface ViewInterface extends RPFragmentVM.ViewInterface<RPMoreShowFragmentVM> {

        /**
         * Set the expandable items on view
         *
         * @param dataProvider
         */
        void setExpandableItems(RPExpandablePlayableItemDataProvider dataProvider);

        /**
         * Calls collapse item on adapter for view
         */
        void collapseAllGroups();

        /**
         * Calls collapse item on adapter for view
         *
         * @param groupPostion
         */
        void collapseGroupsAtPosition(int groupPostion);

        /**
         * Notify view items have been inserted at position
         * @param groupPosition
         * @param childPosition
         * @param count
         */
        void notifyChildItemRangeInserted(int groupPosition, int childPosition, int count);
    }
}
