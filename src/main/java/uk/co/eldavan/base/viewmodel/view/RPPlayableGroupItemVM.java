package uk.co.eldavan.base.viewmodel.view;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.playableitem.RPExpandablePlayableItemDataProvider;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPUtils;

/**
 * RPPlayableGroupItemVM
 * <P>
 * A wrapper class that is passed to the RPPlayableGroupItemView and combines the information from
 * the RPExpandablePlayableItemDataProvider and the bound Service object to dictate which way to
 * present the information and track the expand/collapse state of the group item.
 */
@SuppressWarnings("unused")
public class RPPlayableGroupItemVM extends RPPlayableItemVM {

    private final ObservableField<Boolean> expandedObservable;
    public ObservableField<Integer> totalNumberOfChildItemsInGroupObs;
    @Bindable
    public Boolean expanded;
    /**
     * The binding reads this through getExpandText(), which recomputes the text rather than
     * returning this field.
     */
    @Bindable
    private String expandText;

    private final RPExpandablePlayableItemDataProvider provider;

    public RPPlayableGroupItemVM(RPMainApplication rpApp, Services.Service service, ObservableField<Boolean> expandedObservable, RPSection.SectionType sectionType, PlayableItemInterface listener, RPExpandablePlayableItemDataProvider provider) {
        super(rpApp, service, sectionType, listener);
        this.provider = provider;
        // Subscribed so the expand text follows changes in the group's child count.
        totalNumberOfChildItemsInGroupObs = provider!=null?provider.getObservableItemCountForGroup(sectionType, service):null;
        if(this.totalNumberOfChildItemsInGroupObs !=null){
            this.totalNumberOfChildItemsInGroupObs.addOnPropertyChangedCallback(onTotalNumOfChildrenChangeCallback);
        }
        this.expandedObservable = expandedObservable;
        if (this.expandedObservable != null) {
            this.expandedObservable.addOnPropertyChangedCallback(onExpandChangeCallback);
        }
        // Initial sync; the callbacks only fire on later changes.
        setExpanded(this.expandedObservable);
        setExpandText(getExpandText());
    }

    /* Callbacks/change listeners */

    private Observable.OnPropertyChangedCallback onTotalNumOfChildrenChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            setExpandText(getExpandText());
        }
    };

    private final Observable.OnPropertyChangedCallback onExpandChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override public void onPropertyChanged(Observable observable, int i) {
            setExpanded(expandedObservable);
        }
    };

    /* End callbacks/change listeners */


    private void setExpanded(ObservableField<Boolean> expandable) {
        // A null observable means collapsed. A non-null observable holding null leaves expanded
        // null.
        this.expanded = expandable!=null?expandable.get():Boolean.FALSE;
        notifyPropertyChanged(BR.expanded);
    }

    private void setExpandText(String expandText) {
        this.expandText = expandText;
        notifyPropertyChanged(BR.expandText);
    }

    /**
     * getExpandText
     * <p>
     * Dependent on current section type, returns correct string describing number of additional
     * items not shown when group is collapsed
     *
     * @return a message to be displayed to the user
     */

    public String getExpandText() {
        if (rpApp == null || service == null) {
                return "";
        }
        if(sectionType ==RPSection.SectionType.FAVOURITE_SHOWS || sectionType ==RPSection.SectionType.SEARCH_SHOWS){
            int totalNumberOfChildItemsInGroup = getTotalNumberOfChildItemsInGroup();
            // Plural for counts above 1, so 0 also takes the plural form. For example, 3 gives "3
            // <more> <episodes>".
            return  totalNumberOfChildItemsInGroup + " " + rpApp.getString(R.string.more_text) + " " + (totalNumberOfChildItemsInGroup>1?rpApp.getString(R.string.favourite_episodes):rpApp.getString(R.string.favourite_episode));
        }else if(sectionType ==RPSection.SectionType.SEARCH_STATIONS){
            // The station total adds the group's children to the number of groups. For example, 12
            // children and 3 groups put 15 in place of "XX".
            int total = getTotalNumberOfChildItemsInGroup() + getNumberOfGroups();
            String text = rpApp.getString(R.string.search_see_all_stations);
            return text.replaceAll("XX", total + "");
        }
        return "";
    }

    /**
     * getNumberOfGroups
     * <p>
     * Current data provider implementation keeps a record of the groups for the current section
     * type (i.e. the selected genre to search for stations in).
     *
     * @return the number of groups for the current section type
     */

    private int getNumberOfGroups(){
        if(provider==null){
            return 0;
        }
        ObservableArrayList<Services.Service> groups =  provider.getGroups(sectionType);
        // A groups list that RPUtils.isEmpty reports as empty counts as 0.
        return !RPUtils.isEmpty(groups)?groups.size():0;
    }

    private int getTotalNumberOfChildItemsInGroup() {
        // A missing observable or a null value counts as 0.
        return totalNumberOfChildItemsInGroupObs !=null && totalNumberOfChildItemsInGroupObs.get()!=null?totalNumberOfChildItemsInGroupObs.get():0;
    }

    /**
     * onExpandChangeCallback is final, so it is only unregistered, not nulled.
     */
    @Override
    public void cleanUp() {
        if(totalNumberOfChildItemsInGroupObs !=null) {
            totalNumberOfChildItemsInGroupObs.removeOnPropertyChangedCallback(onTotalNumOfChildrenChangeCallback);
        }
        onTotalNumOfChildrenChangeCallback = null;
        if(expandedObservable!=null){
            expandedObservable.removeOnPropertyChangedCallback(onExpandChangeCallback);
        }
        super.cleanUp();
    }
}
