/*
 * Drives the home tab bar, keeping one observable dot flag per tab. Only the MY_RADIO dot can be
 * true, and it is shown while the app reports new episodes for favourite shows and that tab is not
 * selected. updateShouldShowDots recomputes every flag when the new-episodes observable changes or
 * a tab is selected. Selecting MY_RADIO while new episodes exist resets the app flag to false,
 * which triggers another recompute through the callback. Tab ids and content descriptions are
 * looked up by position in the lists passed to the constructor.
 */
package uk.co.eldavan.base.viewmodel.view;

import android.databinding.Observable;
import android.databinding.ObservableField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.utils.RPUtils;

public class RPHomeTabLayoutVM extends RPTabLayoutVM {

    private ObservableField<Boolean> newEpisodes;

    private final List<Integer> ids;
    private final List<String> tabContentDescriptions;
    private final Observable.OnPropertyChangedCallback onNewEpisodesChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            updateShouldShowDots();
        }
    };

    /**
     * This map is filled by updateShouldShowDots. If newEpisodes is null it stays empty, so
     * showDot returns null and addDotObserver does nothing.
     */
    private HashMap<TabType, ObservableField<Boolean>> shouldShowDots = new HashMap<>();
    private HashMap<TabType, Boolean> tabIsSelected = new HashMap<>();

    public RPHomeTabLayoutVM(RPMainApplication rpMainApplication, int startingPosition, List<Integer> ids, List<String> tabContentDescriptions) {
        super(rpMainApplication, startingPosition);

        if (rpMainApplication != null) {
            newEpisodes = rpMainApplication.newEpisodesAvailableFoFavouriteShows();
            if (newEpisodes != null) {
                newEpisodes.addOnPropertyChangedCallback(onNewEpisodesChanged);
            }
        }

        this.ids = ids;
        this.tabContentDescriptions = tabContentDescriptions;
        init();
    }

    private void init() {

        updateShouldShowDots();
    }

    @Override
    protected void doClearDown() {
        super.doClearDown();

        if (newEpisodes != null) {
            newEpisodes.removeOnPropertyChangedCallback(onNewEpisodesChanged);
        }
        newEpisodes = null;
    }

    private void updateShouldShowDots() {

        if (newEpisodes == null) {
            return;
        }

        // Loop indices are turned into tabs through TabType.valueOf(int), which relies on the
        // codes 0 to 3 matching tab positions.
        for (int i = 0; i < TabType.values().length; i++) {
            TabType type = TabType.valueOf(i);
            boolean isTabSelected = isTabSelected(i);
            boolean hasNewEpisodes = hasNewEpisodes();
            boolean isMyRadioTab = type == TabType.MY_RADIO;
            boolean tabShouldShowNewEpisode = isMyRadioTab && hasNewEpisodes && !isTabSelected;

            // Existing fields are updated in place rather than replaced, so callbacks added
            // through addDotObserver keep receiving changes.
            if (shouldShowDots.get(type) == null) {
                shouldShowDots.put(type, new ObservableField<>(tabShouldShowNewEpisode));
            }else{
                shouldShowDots.get(type).set(tabShouldShowNewEpisode);
            }

            if (isMyRadioTab && isTabSelected && hasNewEpisodes) {
                // ObservableField.set notifies only when the value changes, so this re-enters
                // through onNewEpisodesChanged. In that pass hasNewEpisodes is false and every dot
                // is set to false.
                newEpisodes.set(false);
            }
        }

    }

    public ObservableField<Boolean> showDot(int position) {
        // A position with no matching tab gives a null key, and the lookup returns null.
        return shouldShowDots.get(TabType.valueOf(position));
    }

    public void addDotObserver(TabType tab, Observable.OnPropertyChangedCallback observer) {

        if (observer == null) {
            return;
        }

        ObservableField<Boolean> observedField = shouldShowDots.get(tab);
        if (observedField != null) {
            observedField.addOnPropertyChangedCallback(observer);
        }
    }

    public void removeDotObserver(TabType tab, Observable.OnPropertyChangedCallback observer) {

        if (observer == null) {
            return;
        }

        ObservableField<Boolean> observedField = shouldShowDots.get(tab);
        if (observedField != null) {
            observedField.removeOnPropertyChangedCallback(observer);
        }
    }

    public int getId(int position) {
        // Returns -1 when the list is null or empty or the position is past its end. For example,
        // with three ids, position 3 gives -1.
        return !RPUtils.isEmpty(ids) && position < ids.size() ? ids.get(position) : -1;
    }

    public String getContentDescription(int position) {
        return !RPUtils.isEmpty(tabContentDescriptions) && position < tabContentDescriptions.size() ? tabContentDescriptions.get(position) : null;
    }

    private boolean hasNewEpisodes() {
        return newEpisodes != null && newEpisodes.get() != null && newEpisodes.get();
    }

    public void setTabSelected(int position) {

        //update so only one tab is ''selected'' at a time
        tabIsSelected.clear();
        // Clearing first leaves at most one entry, so at most one tab reads as selected.
        tabIsSelected.put(TabType.valueOf(position), true);

        updateShouldShowDots();
    }

    private boolean isTabSelected(int i) {
        Boolean selected = tabIsSelected.get(TabType.valueOf(i));
        return selected != null && selected;
    }

    /**
     * Maps integer codes to constants. The static valueOf(int) returns null for an unknown code,
     * unlike the generated valueOf(String), which throws.
     */
    public enum TabType {
        HOME(0),
        SEARCH(1),
        DISCOVER(2),
        MY_RADIO(3);

        private static Map<Integer, TabType> map = new HashMap<>();
        static {
            for (TabType type : TabType.values()) {
                map.put(type.type, type);
            }
        }
        private int type;
        TabType(int type) {
            this.type = type;
        }

        public static TabType valueOf(int type) {
            return map.get(type);
        }
    }



}
