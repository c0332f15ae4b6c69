/*
 * Drives the search screen. It takes the station and show results that the section manager
 * returns, shows the first three of each as top rows, and pages the rest in as children of the
 * third row, ten at a time. init wires up the host's query and loading observables, builds one
 * paging provider per result type, combines them in an RPSearchEPIDataProvider, and registers with
 * the search manager singleton. Each search manager notification rebuilds both result splits while
 * a query is present and then clears the loading flag. Query changes toggle the call-to-action and
 * the recent-searches section. doClearDown removes the callbacks and the observer registration.
 */
package uk.co.eldavan.base.viewmodel.fragment.homefragments.search;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Observer;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.playableitem.RPEPIDataProvider;
import uk.co.eldavan.base.controller.adapter.playableitem.RPSimpleEPIDataProvider;
import uk.co.eldavan.base.manager.search.RPSearchManager;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.viewmodel.fragment.RPSectionListFragmentVM;

/**
 * Acts as a java.util.Observer of the search manager, so update runs when results change. It is
 * also the callback for both paging providers, which ask it for child lists and counts and report
 * inserts and collapses through it.
 */
public class RPSearchFragmentVM extends RPSectionListFragmentVM<RPSearchFragmentVM.ViewInterface> implements Observer, RPSimpleEPIDataProvider.RPEPIDataProviderCallback {

    /**
     * Combined provider handed to the view. It routes each section type to the station or show
     * provider held below.
     */
    private RPSearchEPIDataProvider dataProvider;

    /**
     * The station and show sets keep the same three-way split. Results is the full list, groups
     * holds at most its first three items, and children holds the items after those three that
     * have been paged in so far.
     */
    private RPEPIDataProvider stationSearchDataProvider;
    private ObservableArrayList<Services.Service> stationSearchGroups;
    private ObservableArrayList<Services.Service> stationSearchChildren;
    private ObservableArrayList<Services.Service> stationSearchResults;

    private RPEPIDataProvider showSearchDataProvider;
    private ObservableArrayList<Services.Service> showSearchGroups;
    private ObservableArrayList<Services.Service> showSearchChildren;
    private ObservableArrayList<Services.Service> showSearchResults;

    private RPSectionManager protocol;
    private SearchFragmentVMInterface searchFragmentInterface;

    /**
     * Number of top rows per result type; the row at index 2 is the one that owns the children.
     */
    private static final int INITIAL_SERVICE_SEARCH_LIST_SIZE = 3;
    /**
     * Most children added per page, both on first setup and on each loadMoreChildrenForGroup call.
     */
    private static final int SERVICE_SEARCH_PAGE_SIZE = 10;

    /**
     * Placeholder until init replaces it with the host's observable, which may be null.
     */
    private ObservableField<String> searchQueryObservable = new ObservableField<>();

    public void init(RPMainApplication rpApp, SearchFragmentVMInterface searchFragmentInterface, RPSectionManager protocol) {
        super.init(rpApp);
        this.protocol = protocol;
        this.searchFragmentInterface = searchFragmentInterface;
        if(this.searchFragmentInterface != null) {
            searchQueryObservable = this.searchFragmentInterface.getSearchQueryObservable();
            if(searchQueryObservable != null) {
                searchQueryObservable.addOnPropertyChangedCallback(onQueryChangeListener);
                // The callback only fires on later changes, so the current query and loading state
                // are applied here at once.
                handleSearchQueryChange(!RPUtils.isEmpty(searchQueryObservable.get()));
            }
            isSearchLoadingObservable = this.searchFragmentInterface.getSearchIsLoadingObservable();
            if(isSearchLoadingObservable != null) {
                isSearchLoadingObservable.addOnPropertyChangedCallback(onIsSearchLoadingChangeListener);
                handleSearchLoadingChange((isSearchLoadingObservable.get()));
            }
        }

        // Both providers must exist before the map below is filled, or the combined provider would
        // get null entries.
        setupStationSearchDataProvider(protocol.getServicesForType(RPSection.SectionType.SEARCH_STATIONS));
        setupShowSearchDataProvider(protocol.getServicesForType(RPSection.SectionType.SEARCH_SHOWS));
        HashMap<RPSection.SectionType, RPEPIDataProvider> dataProviderMap = new HashMap<>();
        dataProviderMap.put(RPSection.SectionType.SEARCH_STATIONS, this.stationSearchDataProvider);
        dataProviderMap.put(RPSection.SectionType.SEARCH_SHOWS, this.showSearchDataProvider);
        this.dataProvider = new RPSearchEPIDataProvider(dataProviderMap);

        // From here on, update runs on each search manager notification until doClearDown deletes
        // this observer.
        RPSearchManager.getInstance(rpApp).addObserver(this);
        setVerticalItems(getAvailableSectionsMap(protocol, getSections()), protocol);
        bindData();

    }

    private void setupStationSearchDataProvider(ObservableArrayList<Services.Service> services) {

        
        this.stationSearchResults = services;
        stationSearchGroups = new ObservableArrayList<>();
        stationSearchChildren = new ObservableArrayList<>();
        if (!RPUtils.isEmpty(services)) {
            // With 20 results, groups get items 0 to 2 and remainingItems is 20 - 3 = 17, capped
            // to 10, so children get items 3 to 12. With 5 results, children get items 3 and 4.
            // With three or fewer, everything goes into groups and children stay empty.
            if (services.size() > INITIAL_SERVICE_SEARCH_LIST_SIZE) {
                //If we pass the max list size then split to N items and some children.
                int remainingItems = services.size() - (stationSearchChildren.size() + INITIAL_SERVICE_SEARCH_LIST_SIZE);
                remainingItems = (remainingItems > SERVICE_SEARCH_PAGE_SIZE) ? SERVICE_SEARCH_PAGE_SIZE : remainingItems;

                stationSearchGroups.addAll(services.subList(0, INITIAL_SERVICE_SEARCH_LIST_SIZE));
                stationSearchChildren.addAll(services.subList(INITIAL_SERVICE_SEARCH_LIST_SIZE, INITIAL_SERVICE_SEARCH_LIST_SIZE + remainingItems));

            } else {
                stationSearchGroups.addAll(services);
            }
        }

        //Build our epi dataproviders
        if (this.stationSearchDataProvider == null) {
            this.stationSearchDataProvider = new RPEPIDataProvider(RPSection.SectionType.SEARCH_STATIONS, this, stationSearchGroups, SERVICE_SEARCH_PAGE_SIZE);
        } else {
            // On a refresh the existing provider is reused and pointed at the new groups list, so
            // the combined provider's map stays valid.
            this.stationSearchDataProvider.setup(RPSection.SectionType.SEARCH_STATIONS, stationSearchGroups, this);
        }
    }

    /**
     * Same split and provider handling as the station version, applied to show results.
     */
    private void setupShowSearchDataProvider(ObservableArrayList<Services.Service> services) {
        this.showSearchResults = services;
        showSearchGroups = new ObservableArrayList<>();
        showSearchChildren = new ObservableArrayList<>();
        if (!RPUtils.isEmpty(services)) {
            if (services.size() > INITIAL_SERVICE_SEARCH_LIST_SIZE) {
                //If we pass the max list size then split to N items and some children.
                int remainingItems = services.size() - (showSearchChildren.size() + INITIAL_SERVICE_SEARCH_LIST_SIZE);
                remainingItems = (remainingItems > SERVICE_SEARCH_PAGE_SIZE) ? SERVICE_SEARCH_PAGE_SIZE : remainingItems;

                showSearchGroups.addAll(services.subList(0, INITIAL_SERVICE_SEARCH_LIST_SIZE));
                showSearchChildren.addAll(services.subList(INITIAL_SERVICE_SEARCH_LIST_SIZE, INITIAL_SERVICE_SEARCH_LIST_SIZE + remainingItems));
            } else {
                showSearchGroups.addAll(services);
            }
        }

        //Build our epi dataproviders
        if (this.showSearchDataProvider == null) {
            this.showSearchDataProvider = new RPEPIDataProvider(RPSection.SectionType.SEARCH_SHOWS, this, showSearchGroups, SERVICE_SEARCH_PAGE_SIZE);
        } else {
            this.showSearchDataProvider.setup(RPSection.SectionType.SEARCH_SHOWS, showSearchGroups, this);
        }
    }

    public RPSearchEPIDataProvider getDataProvider() {
        return dataProvider;
    }

    /**
     * Determines if the loading view should be shown or not
     */
    @Bindable
    public boolean showLoading;
    /**
     * Host-owned loading flag. It is mirrored into showLoading by the callback below, and update
     * sets it to false once results arrive.
     */
    private ObservableField<Boolean> isSearchLoadingObservable = new ObservableField<>();
    private Observable.OnPropertyChangedCallback onIsSearchLoadingChangeListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if(isSearchLoadingObservable == null) {
                return;
            }
            handleSearchLoadingChange(isSearchLoadingObservable.get());
        }
    };

    /**
     * Notifies the binding only on a real change, so repeated identical values cause no redraw.
     */
    private void handleSearchLoadingChange(boolean isLoading) {
        if(showLoading == isLoading) {
            return;
        }
        showLoading = isLoading;
        notifyPropertyChanged(BR.showLoading);
    }

    /**
     * Determines if the call to action search text should be shown or not
     */
    @Bindable
    public boolean showCallToAction;
    private Observable.OnPropertyChangedCallback onQueryChangeListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            handleSearchQueryChange(!RPUtils.isEmpty(searchQueryObservable.get()));
        }
    };

    /**
     * With no query, the call-to-action shows only when there are no recent searches; otherwise
     * the recent section is unhidden and the list rebuilt. With a query, the recent section is
     * hidden. In that case the list is rebuilt only if the section exists.
     */
    private void handleSearchQueryChange(Boolean isSearch) {

        if (!isSearch) {
            if (RPUtils.isEmpty(rpApp.getRecentSearches())) {
                showCallToAction = true;
                notifyPropertyChanged(BR.showCallToAction);
            } else {
                showCallToAction = false;
                notifyPropertyChanged(BR.showCallToAction);
                // The hide flag is set on the shared section object before the rebuild, so
                // getAvailableSectionsList sees the new state.
                RPSection pRecentSearchesSection = getRecentSearchesSection();
                if (pRecentSearchesSection != null) {
                    pRecentSearchesSection.hide = false;
                }
                updateVerticalItems(getAvailableSectionsList(protocol, getSections()));
            }
        } else {
            showCallToAction = false;
            notifyPropertyChanged(BR.showCallToAction);
            RPSection pRecentSearchesSection = getRecentSearchesSection();
            if (pRecentSearchesSection != null) {
                pRecentSearchesSection.hide = true;
                updateVerticalItems(getAvailableSectionsList(protocol, getSections()));
            }
        }

    }

    /**
     * These three lookups return null when the section map has no entry for the type.
     */
    private RPSection getRecentSearchesSection() {
        LinkedHashMap<RPSection.SectionType, RPSection> sections = getSections();
        return sections != null ? sections.get(RPSection.SectionType.SEARCH_RECENT) : null;
    }

    private RPSection getStationSearchSection() {
        LinkedHashMap<RPSection.SectionType, RPSection> sections = getSections();
        return sections != null ? sections.get(RPSection.SectionType.SEARCH_STATIONS) : null;
    }

    private RPSection getShowSearchSection() {
        LinkedHashMap<RPSection.SectionType, RPSection> sections = getSections();
        return sections != null ? sections.get(RPSection.SectionType.SEARCH_SHOWS) : null;
    }

    /**
     * Results are rebuilt only while the query is non-empty, so a cleared query keeps its
     * recent-searches view. The loading flag is cleared in every case, which through its callback
     * sets showLoading to false.
     */
    @Override
    public void update(java.util.Observable o, Object arg) {
        //Update local lists with updated items from Search Manager
        if(searchQueryObservable != null && !RPUtils.isEmpty(searchQueryObservable.get())){
            setupStationSearchDataProvider(protocol.getServicesForType(RPSection.SectionType.SEARCH_STATIONS));
            setupShowSearchDataProvider(protocol.getServicesForType(RPSection.SectionType.SEARCH_SHOWS));
            updateVerticalItems(getAvailableSectionsList(protocol, getSections()));
        }
        if(isSearchLoadingObservable != null) {
            isSearchLoadingObservable.set(false);
        }
    }

    /**
     * Falls back to an empty map when there is no app, so the section lookups return null instead
     * of failing.
     */
    private LinkedHashMap<RPSection.SectionType, RPSection> getSections() {
        if (rpApp == null) {
            return new LinkedHashMap<>();
        }
        return rpApp.getSearchSections();
    }

    /**
     * A tapped recent search is resubmitted through the host as if typed. Other section types are
     * ignored.
     */
    @Override
    public void onSimpleListItemSelected(String item, RPSection.SectionType type) {

        if (type == RPSection.SectionType.SEARCH_RECENT) {
            if(searchFragmentInterface != null) {
                searchFragmentInterface.onQueryTextSubmit(item);
            }
        }

    }

    /**
     * Removes both property callbacks and the search manager registration so this object no longer
     * receives events. These steps run before the parent's clear-down.
     */
    @Override
    protected void doClearDown() {
        if(searchQueryObservable != null) {
            searchQueryObservable.removeOnPropertyChangedCallback(onQueryChangeListener);
        }
        if(isSearchLoadingObservable != null) {
            isSearchLoadingObservable.removeOnPropertyChangedCallback(onIsSearchLoadingChangeListener);
        }
        RPSearchManager.getInstance(rpApp).deleteObserver(this);
        protocol = null;
        searchFragmentInterface = null;
        super.doClearDown();
    }

    /**
     * The provider reports by section type, while the view needs the RPSection object, so the type
     * is looked up in the search sections. Other types are dropped.
     */
    @Override
    public void notifyChildItemRangeInserted(RPSection.SectionType type, int positionStart, int itemCount, int expandGroupIndex) {
        if (view == null) {
            return;
        }

        if (type == RPSection.SectionType.SEARCH_SHOWS) {
            view.notifyChildItemRangeInserted(getShowSearchSection(), positionStart, itemCount, expandGroupIndex);
        } else if (type == RPSection.SectionType.SEARCH_STATIONS) {
            view.notifyChildItemRangeInserted(getStationSearchSection(), positionStart, itemCount, expandGroupIndex);
        }
    }

    @Override
    public void collapseGroupsAtPosition(RPSection.SectionType type, int position) {
        if (view == null) {
            return;
        }
        view.collapseGroupsAtPosition(type, position);
    }

    /**
     * Left empty; search children come from the lists built in the setup methods and grown by
     * loadMoreChildrenForGroup.
     */
    @Override
    public void loadChildrenForGroup(RPSection.SectionType type, Services.Service indicator) {
    }

    @Override
    public void onGroupDragStarted(RPSection.SectionType type) {

    }

    /**
     * Appends the next page of hidden results to the matching children list and passes the whole
     * list and its page index to that provider.
     */
    @Override
    public void loadMoreChildrenForGroup(RPSection.SectionType type, Services.Service indicator) {
        if (type == RPSection.SectionType.SEARCH_SHOWS) {
            // With 30 results and 10 children loaded, remainingItems is 30 - 13 = 17, capped to
            // 10. startPosition is 10 and pageIndex is 10 / 10 = 1, so results 13 to 22 are
            // appended.
            int remainingItems = showSearchResults.size() - (showSearchChildren.size() + INITIAL_SERVICE_SEARCH_LIST_SIZE);
            int startPosition = showSearchChildren.size();
            int pageIndex = showSearchChildren.size() / SERVICE_SEARCH_PAGE_SIZE;
            remainingItems = (remainingItems > SERVICE_SEARCH_PAGE_SIZE) ? SERVICE_SEARCH_PAGE_SIZE : remainingItems;
            // The offset of three skips the items already shown as groups.
            showSearchChildren.addAll(showSearchResults.subList(INITIAL_SERVICE_SEARCH_LIST_SIZE + startPosition, INITIAL_SERVICE_SEARCH_LIST_SIZE + startPosition + remainingItems));
            showSearchDataProvider.updateChildrenForGroup(type, indicator, showSearchChildren, pageIndex, 0);
        } else if (type == RPSection.SectionType.SEARCH_STATIONS) {
            int remainingItems = stationSearchResults.size() - (stationSearchChildren.size() + INITIAL_SERVICE_SEARCH_LIST_SIZE);
            int startPosition = stationSearchChildren.size();
            int pageIndex = stationSearchChildren.size() / SERVICE_SEARCH_PAGE_SIZE;
            remainingItems = (remainingItems > SERVICE_SEARCH_PAGE_SIZE) ? SERVICE_SEARCH_PAGE_SIZE : remainingItems;
            stationSearchChildren.addAll(stationSearchResults.subList(INITIAL_SERVICE_SEARCH_LIST_SIZE + startPosition, INITIAL_SERVICE_SEARCH_LIST_SIZE + startPosition + remainingItems));
            stationSearchDataProvider.updateChildrenForGroup(type, indicator, stationSearchChildren, pageIndex, 0);
        }
    }

    /**
     * Only the group item at index 2 owns children, and it does so only when all three group slots
     * are filled. Every other item and any unknown type gets null.
     */
    @Override
    public ObservableArrayList<Services.Service> getChildServicesForGroup(RPSection.SectionType type, Services.Service currentItem) {
        if (type == RPSection.SectionType.SEARCH_SHOWS) {
            if (!RPUtils.isEmpty(showSearchGroups)) {
                // indexOf compares with equals, so an equal service object placed elsewhere in
                // groups would not match at index 2.
                if (showSearchGroups.size() >= INITIAL_SERVICE_SEARCH_LIST_SIZE && showSearchGroups.indexOf(currentItem) == (INITIAL_SERVICE_SEARCH_LIST_SIZE - 1)) {
                    return showSearchChildren;
                }
            }
        } else if (type == RPSection.SectionType.SEARCH_STATIONS) {
            if (!RPUtils.isEmpty(stationSearchGroups)) {
                if (stationSearchGroups.size() >= INITIAL_SERVICE_SEARCH_LIST_SIZE && stationSearchGroups.indexOf(currentItem) == (INITIAL_SERVICE_SEARCH_LIST_SIZE - 1)) {
                    return stationSearchChildren;
                }
            }
        }
        return null;
    }

    /**
     * Returns a fresh field on every call holding a fixed value, not one that tracks later paging.
     */
    @Override
    public ObservableField<Integer> getObservableChildCountForGroup(RPSection.SectionType type, Services.Service currentItem) {
        if (type == RPSection.SectionType.SEARCH_SHOWS) {
            if (!RPUtils.isEmpty(showSearchGroups)) {
                if (showSearchGroups.indexOf(currentItem) == (INITIAL_SERVICE_SEARCH_LIST_SIZE - 1)) {
                    // The count is every result past the first three, not just the loaded
                    // children: 20 results give 17 while only 10 are loaded at first.
                    return new ObservableField<>(showSearchResults != null ? showSearchResults.size() - INITIAL_SERVICE_SEARCH_LIST_SIZE : 0);
                }
                return new ObservableField<>(0);
            } else {
                return new ObservableField<>(0);
            }
        } else if (type == RPSection.SectionType.SEARCH_STATIONS) {
            if (!RPUtils.isEmpty(stationSearchGroups)) {
                if (stationSearchGroups.indexOf(currentItem) == (INITIAL_SERVICE_SEARCH_LIST_SIZE - 1)) {
                    return new ObservableField<>(stationSearchResults != null ? stationSearchResults.size() - INITIAL_SERVICE_SEARCH_LIST_SIZE: 0);
                }
                return new ObservableField<>(0);
            } else {
                return new ObservableField<>(0);
            }
        }
        return null;
    }

    /**
     * Extra view operations that the paging providers reach through this view model.
     */
    public interface ViewInterface extends RPSectionListFragmentVM.ViewInterface<RPSearchFragmentVM> {
        void collapseGroupsAtPosition(RPSection.SectionType type, int position);

        void notifyChildItemRangeInserted(RPSection sectionItem, int positionStart, int itemCount, int expandGroupIndex);
    }

    /**
     * Host contract: it supplies the shared query and loading observables and runs a search for a
     * submitted query.
     */
    public interface SearchFragmentVMInterface {
        ObservableField<Boolean> getSearchIsLoadingObservable();
        ObservableField<String> getSearchQueryObservable();
        boolean onQueryTextSubmit(String query);
    }

}
