/*
 * Coordinates the home screen: header flags and title per pager page, search bar state, the tab
 * layout model and the My Radio dot tooltip. init puts every header flag in its page-zero state,
 * loads the header titles, registers as the rating manager's listener and builds the tab layout
 * model with a dot observer. Page selection drives the header. Search text drives suggestion and
 * result calls on the application, and isSearchLoading is shared with the search fragment through
 * its getter. doClearDown detaches the dot observer before releasing the tab layout model.
 */
package uk.co.eldavan.base.viewmodel.activity.home;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.support.v7.widget.SearchView;

import java.util.List;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.rating.RPRatingManager;
import uk.co.eldavan.base.model.tooltip.RPToolTip;
import uk.co.eldavan.base.model.tooltip.RPToolTipPage;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.view.RPViewPager;
import uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM;
import uk.co.eldavan.base.viewmodel.fragment.homefragments.home.RPHomeFragmentVM;
import uk.co.eldavan.base.viewmodel.fragment.homefragments.search.RPSearchFragmentVM;
import uk.co.eldavan.base.viewmodel.view.RPHomeTabLayoutVM;

public class RPHomeActivityVM extends RPPlaybarActivityVM<RPHomeActivityVM.ViewInterface>
        implements
            RPViewPager.OnPageSelected,
            SearchView.OnQueryTextListener,
            RPHomeFragmentVM.HomeFragmentVMInterface,
            RPSearchFragmentVM.SearchFragmentVMInterface,
            RPViewPager.OnPageReSelected,
            RPRatingManager.RatingInterface {

    public ObservableField<Boolean> headerLogoVisible = new ObservableField<>();
    public ObservableField<Boolean> headerTitleVisible = new ObservableField<>();
    public ObservableField<Boolean> headerSearchVisible = new ObservableField<>();
    public ObservableField<Boolean> settingsVisible = new ObservableField<>();
    public ObservableField<String> searchQueryObservable = new ObservableField<>();
    public ObservableField<Integer> currentPage = new ObservableField<>();
    public ObservableField<String> headerTitle = new ObservableField<>();
    /**
     * Indexed by pager page; a page with no entry leaves headerTitle as it was.
     */
    private String[] headerTitles;

    @Bindable public RPHomeTabLayoutVM homeTabLayoutVM;
    @Bindable public String queryText;
    private ObservableField<Boolean> isSearchLoading = new ObservableField<>();

    @Bindable public boolean adswizzCompanionVisible;
    @Bindable public boolean searchHasFocus;

    public void init(RPMainApplication application, Integer startIndex, List<Integer> tabTypes, List<String> tabNames) {
        super.init(application);

        headerLogoVisible.set(true);
        headerTitleVisible.set(false);
        headerSearchVisible.set(false);
        settingsVisible.set(false);
        isSearchLoading.set(false);

        searchHasFocus = false;
        notifyPropertyChanged(BR.searchHasFocus);

        //Reset search string
        searchQueryObservable.set(null);

        // These flags match what setHeaderForPage gives for page 0, but headerTitle is not set
        // here.
        currentPage.set(0);
        if (application != null) {
            headerTitles = application.getHomeHeaderTitles();
            if (application.isSDLEnabled()) startSDL();
        }

        RPRatingManager.getInstance(application).setListener(this);
        checkContextualRating();

        // The MY_RADIO dot observer added next is paired with its removal in doClearDown.
        homeTabLayoutVM = new RPHomeTabLayoutVM(application, startIndex, tabTypes, tabNames);
        homeTabLayoutVM.addDotObserver(RPHomeTabLayoutVM.TabType.MY_RADIO, onMyRadioDotShownCallback);

        bindData();
    }

    @Override
    protected RPToolTip.ToolTipType[] getToolTipsForPage() {
        return new RPToolTip.ToolTipType[]{RPToolTip.ToolTipType.CAST,
                RPToolTip.ToolTipType.PLAYBAR_BOTTOM,
                RPToolTip.ToolTipType.PLAYBAR_SHARE,
                RPToolTip.ToolTipType.RECOMMENDED_HOME_PAGE,
                RPToolTip.ToolTipType.FAVOURITES_HOME_PAGE,
                RPToolTip.ToolTipType.MY_RADIO_DOT_TOOLTIP};
    }

    /**
     * After the base handling, only a MY_RADIO_DOT_TOOLTIP gets extra work. It is shown, and
     * recorded as shown for this page, only when showDot for the MY_RADIO tab's ordinal comes back
     * true.
     */
    @Override
    protected void handleNewToolTip(ObservableField<RPToolTip> toolTip) {
        super.handleNewToolTip(toolTip);
        if (toolTip == null || homeTabLayoutVM == null) return;
        RPToolTip t = toolTip.get();
        if (t == null) return;

        if (t.type == RPToolTip.ToolTipType.MY_RADIO_DOT_TOOLTIP) {
            boolean shown = RPUtils.safeUnboxBoolean(homeTabLayoutVM.showDot(RPHomeTabLayoutVM.TabType.MY_RADIO.ordinal()));
            if (shown) {
                showMyRadioDotToolTip(t);
                rpApp.setHaveShownToolTip(t.type, getToolTipPage());
            }
        }
    }

    /**
     * Runs when the observed dot field changes; a null value is treated as false, so only true can
     * lead to the tooltip.
     */
    private Observable.OnPropertyChangedCallback onMyRadioDotShownCallback = new Observable.OnPropertyChangedCallback() {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ObservableField<Boolean> dot = (ObservableField<Boolean>) sender;
            if (dot != null) {
                Boolean shown = dot.get();

                handleMyRadioDotShown(shown != null ? shown : false);
            }
        };
    };

    /**
     * Unlike handleNewToolTip, this path fetches the dot tooltip from the application and checks
     * shouldShowToolTip for the HOME page before showing and recording it.
     */
    private void handleMyRadioDotShown(boolean shown) {
        if (!shown || rpApp == null) return;

        RPToolTip toolTip = rpApp.getMyRadioDotToolTip(getToolTipPage());
        if (toolTip != null && toolTip.shouldShowToolTip(getToolTipPage())) {
            showMyRadioDotToolTip(toolTip);
            rpApp.setHaveShownToolTip(toolTip.type, getToolTipPage());
        }
    }

    @Override
    protected RPToolTipPage.PageType getToolTipPage() {
        return RPToolTipPage.PageType.HOME;
    }

    private void checkContextualRating() {
        if (view == null) return;
        view.checkContextualRating();
    }

    //Clear down

    @Override
    public void doClearDown() {
        // The observer is removed before clearDown, so the tab model stops calling back into this
        // view model.
        if (homeTabLayoutVM != null) {
            homeTabLayoutVM.removeDotObserver(RPHomeTabLayoutVM.TabType.MY_RADIO, onMyRadioDotShownCallback);
            homeTabLayoutVM.clearDown();
        }
        homeTabLayoutVM = null;
        super.doClearDown();
    }

    //View interface

    public interface ViewInterface extends RPPlaybarActivityVM.ViewInterface<RPHomeActivityVM> {
        void loadSettingsPage();
        void startSDLService();
        void showMyRadioDotToolTip(RPToolTip toolTip);
        void checkContextualRating();
        void resetScrollPositionsForCurrentPage();
    }

    //ViewPager

    @Override
    public void onPageSelected(int current) {
        currentPage.set(current);

        setHeaderForPage(current);
    }

    /**
     * Page 0 shows only the logo, and page 1 only the search box. Page 3 shows the title and
     * settings, while page 2 and every other page show just the title.
     */
    private void setHeaderForPage(int page) {
        headerLogoVisible.set(page == 0);
        headerTitleVisible.set(page != 0 && page != 1);
        headerSearchVisible.set(page == 1);
        settingsVisible.set(page == 3);

        // An out-of-range page never indexes headerTitles and keeps the previous title.
        if (headerTitles != null && page >= 0 && page < headerTitles.length) {
            headerTitle.set(headerTitles[page]);
        }
    }

    //Search bar

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (rpApp != null) {
            rpApp.clearSearchSuggestions();
            isSearchLoading.set(true);
            rpApp.stopRunningSuggestionQuery();
            rpApp.searchForQuery(query);
        }
        // If onQueryTextChange later arrives with this same text, its equality test matches, so
        // the results of this search are not cleared.
        searchQueryObservable.set(query);
        queryText = query;
        notifyPropertyChanged(BR.queryText);
        searchHasFocus = false;
        notifyPropertyChanged(BR.searchHasFocus);
        return true;
    }

    @Override
    public ObservableField<Boolean> getSearchIsLoadingObservable() {
        return isSearchLoading;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Text equal to the last stored query makes no application calls, but it is still stored
        // below.
        if (rpApp != null && !RPUtils.areStringsEqual(searchQueryObservable.get(), newText)) {
            rpApp.clearSearchResults();
            if (!RPUtils.isEmpty(newText)) {
                // Loading is flagged only when setSuggestionQuery returns true. Example: typing
                // "ab" after "a" clears the results and requests suggestions for "ab", while
                // emptying the box clears the suggestions instead.
                if (rpApp.setSuggestionQuery(newText, 1000L)) {
                    isSearchLoading.set(true);
                }
            } else {
                rpApp.clearSearchSuggestions();
            }
        }

        searchQueryObservable.set(newText);
        return true;
    }

    @Override
    public ObservableField<String> getSearchQueryObservable() {
        return searchQueryObservable;
    }

    @Override
    public void onTabReSelected(int pos) {
        resetScrollPositionsForCurrentPage();
    }

    @Override
    public void showContextualRatingDialog() {
        if (view == null) return;
        view.showContextualRatingDialog();
    }

    private void resetScrollPositionsForCurrentPage() {
        if (view == null) return;
        view.resetScrollPositionsForCurrentPage();
    }

    //Settings

    public void loadSettingsPage() {
        if (view == null) return;
        view.loadSettingsPage();
    }

    /**
     * Reached from init only when the application reports SDL enabled; with no view attached, the
     * start request is dropped.
     */
    private void startSDL() {
        if (view == null) return;
        view.startSDLService();
    }

    //My radio

    public void showMyRadioDotToolTip(RPToolTip toolTip) {
        if (view == null) return;
        view.showMyRadioDotToolTip(toolTip);
    }
}
