/*
 * Builds an A–Z list of services, either all live stations or one category, as letter headers
 * followed by service rows, and serves it to the view as its own sectioned data provider. init
 * gathers the services, the letters in use and the alphabet from the application, then builds the
 * items and tells the view which position to scroll to for the configured letter. When a category
 * has no services yet, it shows loading, starts that category's on-demand feed and waits. update()
 * then stops observing, hides loading, rebuilds the list and sets showNoContent.
 */
package uk.co.eldavan.base.viewmodel.fragment.az;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.playableitem.RPSectionedPlayableItemDataProvider;
import uk.co.eldavan.base.manager.odcategories.RPODCategoriesManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.viewmodel.fragment.RPFragmentVM;

public class RPAZFragmentVM extends RPFragmentVM<RPAZFragmentVM.ViewInterface> implements RPSectionedPlayableItemDataProvider, Observer  {
    /**
     * Value of jumpToLetter that means: scroll to a letter picked at random from the letters in
     * use.
     */
    public static final String JUMP_TO_LETTER_RANDOM = "random";

    @Bindable
    public boolean showLoading;
    @Bindable
    public boolean showNoContent;

    /**
     * Kept so that update() can refetch the same category by its title.
     */
    private AZConfig config;

    public interface ViewInterface extends RPFragmentVM.ViewInterface<RPAZFragmentVM> {

        void setItems(int jumpToPosition, RPSectionedPlayableItemDataProvider dataProvider);
    }

    /**
     * Flat list of headers and rows in display order, read by the data provider methods below.
     */
    private List<RPSectionedPlayableItemDataProvider.SectionOrRow> items;

    public RPAZFragmentVM() {
        this.items = new ArrayList<>();
    }

    public void init(RPMainApplication rpApp, AZConfig config) {
        super.init(rpApp);

        // The base init has already registered for tooltips; without an app or a config nothing is
        // built and the view never gets items.
        if (rpApp == null || config == null) return;
        this.config = config;

        ObservableArrayList<Services.Service> services = null;
        ObservableArrayList<String> azList = null;
        ObservableArrayList<String> alphabet = rpApp.getAlphabet();

        // Any other section type leaves services and azList null, so the list stays empty.
        if (config.sectionType == RPSection.SectionType.A_Z_STATIONS) {
            azList = rpApp.getAZListForStations();
            services = rpApp.getLiveServices();
        } else if (config.sectionType == RPSection.SectionType.CATEGORY) {
            azList = rpApp.getAZListForCategory(config.title);
            services = rpApp.getServicesForCategory(config.title);
        }

        bindData();

        // Only an empty category starts a fetch. The observer is added before the feed starts, so
        // update() is attached when the manager notifies.
        if (RPUtils.isEmpty(services) && (config.sectionType == RPSection.SectionType.CATEGORY)) {
            RPODCategoriesManager.getInstance(rpApp).addObserver(this);
            rpApp.startCategoryOnDemandFeed(config.title);
            setShowLoading(true);
        }

        // Runs even while loading, so the view receives this provider, possibly empty, and
        // position 0.
        generateAndSetItems(services, azList, alphabet, config);
    }

    private void generateAndSetItems(ObservableArrayList<Services.Service> services, ObservableArrayList<String> azList, ObservableArrayList<String> alphabet, AZConfig config) {
        if (config == null) return;

        generateSectionsAndRows(services, azList);

        int firstIndexWithItems = getFirstItemPositionAtLetter(config.jumpToLetter, items, azList, alphabet);
        setItems(firstIndexWithItems);
    }

    private void generateSectionsAndRows(ObservableArrayList<Services.Service> services, ObservableArrayList<String> azList) {
        if (services != null && azList != null) {

            String currentSection = null;
            for (Services.Service service : services) {
                if (service == null) continue;

                // A header is added only when the key differs from the previous service's key, so
                // keys A, A, B give header A, row, row, header B, row.
                String serviceStartLetter = service.getAlphanumericKey();
                if ((serviceStartLetter != null) && (!RPUtils.areStringsEqual(serviceStartLetter, currentSection))){
                    SectionOrRow section = RPSectionedPlayableItemDataProvider.SectionOrRow.createSection(serviceStartLetter);
                    items.add(section);
                    currentSection = serviceStartLetter;
                }

                // A service with a null key joins the current section, or has a null section if no
                // section has started.
                SectionOrRow item = RPSectionedPlayableItemDataProvider.SectionOrRow.createRow(service, currentSection);
                items.add(item);
            }
        }
    }

    private void setItems(int jumpToPosition) {
        if (view == null) return;
        view.setItems(jumpToPosition, this);
    }

    /**
     * Returns the index of the first item whose section matches the letter ignoring case, which is
     * that letter's header, and 0 when inputs are missing or nothing matches. For example, items
     * header A, row, row, header B, row with letter B give 3.
     */
    private int getFirstItemPositionAtLetter(String letter, List<RPSectionedPlayableItemDataProvider.SectionOrRow> rows, ObservableArrayList<String> azList, ObservableArrayList<String> alphabet) {
        int firstPosition = 0;

        if (letter == null || rows == null || RPUtils.isEmpty(azList)) return firstPosition;

        if (RPUtils.areStringsEqual(JUMP_TO_LETTER_RANDOM, letter)) {
            int range = azList.size();
            if (range <= 0) return firstPosition;

            // nextInt(range) gives an index from 0 to range-1, so any letter in azList can be
            // chosen.
            Random random = new Random();
            letter = azList.get(random.nextInt(range));
        } else {
            int index = azList.indexOf(letter);
            // A letter not found in azList is replaced by the result of
            // RPUtils.findClosestLetterTo; a null result falls back to position 0.
            if (index == -1) {
                letter = RPUtils.findClosestLetterTo(letter, azList, alphabet, null, null);
            }

            if (letter == null) return firstPosition;
        }

        for (RPSectionedPlayableItemDataProvider.SectionOrRow row : rows) {
            if (row == null) continue;

            if (RPUtils.areStringsEqualIgnoreCase(row.getSection(), letter)) return rows.indexOf(row);
        }

        return firstPosition;
    }

    @Override
    public void doClearDown() {
        // Stops receiving category feed updates once the fragment is cleared.
        RPODCategoriesManager.getInstance(rpApp).deleteObserver(this);
        rpApp = null;
        super.doClearDown();
    }

    @Override
    public int getItemCount() {
        return (this.items == null) ? 0 : items.size();
    }

    @Override
    public SectionOrRow getItemAtPosition(int position) {
        return ((this.items != null) && (position >= 0) && (position < this.items.size())) ? this.items.get(position) : null;
    }

    @Override
    public String getSectionTitle(int position) {
        if ((this.items != null) && (position >= 0) && (position < this.items.size())) {
            SectionOrRow row = this.items.get(position);
            return (row != null) ? row.getSection() : null;
        }
        return null;
    }

    @Override
    public void update(Observable o, Object arg) {
        // A notification that arrives after doClearDown is ignored.
        if (rpApp == null) return;

        if (o instanceof RPODCategoriesManager) {
            // Acts once: the observer is removed at the first manager notification, before the
            // rebuild.
            RPODCategoriesManager.getInstance(rpApp).deleteObserver(this);

            setShowLoading(false);

            if (config != null) {
                // Services, letters and alphabet are fetched again from the app so the newly
                // loaded category data is used; the new headers and rows are appended to items.
                generateAndSetItems(rpApp.getServicesForCategory(config.title), rpApp.getAZListForCategory(config.title), rpApp.getAlphabet(), config);
                checkForNoItems();
            }
        }
    }

    private void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        notifyPropertyChanged(BR.showLoading);
    }

    private void checkForNoItems() {
        // showNoContent reflects whether items is still empty after the rebuild.
        this.showNoContent = RPUtils.isEmpty(this.items);
        notifyPropertyChanged(BR.showNoContent);
    }

    public static class AZConfig {

        public String jumpToLetter;
        public RPSection.SectionType sectionType;
        public String title;
    }

}
