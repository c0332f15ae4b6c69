/*
 * Implements the expandable provider contract with no data: there are no children, ids are zero,
 * and every list or observable query returns null rather than an empty value. All the event
 * methods do nothing, so any caller using this provider must handle null lists and fields. The
 * nested callback interface lists the requests that a provider with real data can make back to its
 * host to load, collapse and count groups.
 */
package uk.co.eldavan.base.controller.adapter.playableitem;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;

/**
 * An empty {@link RPExpandablePlayableItemDataProvider} that provides no groups or children
 */
public class RPSimpleEPIDataProvider implements RPExpandablePlayableItemDataProvider {

    /**
     * Returns zero for every group position, including ones that are out of range.
     */
    @Override
    public int getChildCount(RPSection.SectionType sectionType, int groupPosition) {
        return 0;
    }

    @Override
    public ObservableArrayList<Services.Service> getGroups(RPSection.SectionType sectionType) {
        // Null rather than an empty list, so callers cannot attach list callbacks without checking
        // first.
        return null;
    }

    /**
     * Null here too, so there is no expanded flag to observe.
     */
    @Override
    public ObservableField<Boolean> isExpanded(RPSection.SectionType sectionType, int groupPosition) {
        return null;
    }

    @Override
    public ObservableArrayList<Services.Service> getChildrenForGroup(RPSection.SectionType sectionType,
                                                                     int groupPosition) {
        return null;
    }

    @Override
    public ObservableField<Integer> getObservableItemCountForGroup(RPSection.SectionType sectionType,
                                                                   Services.Service group) {
        return null;
    }

    @Override
    public Services.Service getChildItem(RPSection.SectionType sectionType, int groupPosition, int childPosition) {
        return null;
    }

    /**
     * All groups and children share id 0.
     */
    @Override
    public long getGroupId(RPSection.SectionType sectionType, int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(RPSection.SectionType sectionType, int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * No data source exists, so requests to load more are ignored.
     */
    @Override
    public void loadMoreChildrenForGroup(RPSection.SectionType sectionType, Services.Service group) {
        // nothing to do
    }

    @Override
    public void onGroupCollapse(RPSection.SectionType sectionType, int groupPosition, boolean fromUser,
                                Object payload) {
        // nothing to do
    }

    @Override
    public void onGroupExpand(RPSection.SectionType sectionType, int groupPosition, boolean fromUser,
                              Object payload) {
        // nothing to do
    }

    @Override
    public void moveGroupItem(RPSection.SectionType sectionType, int fromGroupPosition, int toGroupPosition) {
        // nothing to do
    }

    @Override
    public void onGroupDragStarted(RPSection.SectionType sectionType, int groupPosition) {
        // nothing to do
    }


    /**
     * Callback for handling requests from an expandable playable item data provider
     */
    public interface RPEPIDataProviderCallback {
        /**
         * Unlike the provider method of the same name, it takes no group position.
         */
        void onGroupDragStarted(RPSection.SectionType sectionType);

        void collapseGroupsAtPosition(RPSection.SectionType sectionType, int groupPosition);

        /**
         * Separate from loadMoreChildrenForGroup, which the provider forwards when the view asks
         * for more.
         */
        void loadChildrenForGroup(RPSection.SectionType sectionType, Services.Service group);

        void loadMoreChildrenForGroup(RPSection.SectionType sectionType, Services.Service group);

        /**
         * Returns an observable list, so the provider can hand it to the view without copying.
         */
        ObservableArrayList<Services.Service> getChildServicesForGroup(RPSection.SectionType sectionType,
                                                                       Services.Service group);

        ObservableField<Integer> getObservableChildCountForGroup(RPSection.SectionType sectionType,
                                                                 Services.Service group);

        /**
         * Reports, by group and position range, child items that were inserted after a load.
         */
        void notifyChildItemRangeInserted(RPSection.SectionType sectionType, int groupPosition, int positionStart,
                                          int itemCount);
    }
}
