/*
 * Declares what a data source must supply to back an expandable list of services that are split
 * into groups and their children. Every call takes a section type, so one provider can serve
 * several sections. Groups, children, expanded flags and counts are returned as observable lists
 * and fields that a bound view can watch. The move, drag, expand and collapse methods let the view
 * report user actions back to the provider.
 */
package uk.co.eldavan.base.controller.adapter.playableitem;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;

/**
 * Interface for a class providing data for an expandable list of playable items. Functionality includes
 * various observable fields that should be watched to update the view and methods to support drag and drop
 */
public interface RPExpandablePlayableItemDataProvider {

    /**
     * Common base for list entries: each one resolves to a service, and the subclasses add a group
     * or child id.
     */
    abstract class BaseData {
        public abstract Services.Service getService();
    }

    abstract class GroupData extends BaseData {
        public abstract long getGroupId();
    }

    abstract class ChildData extends BaseData {
        public abstract long getChildId();
    }

    int getChildCount(RPSection.SectionType sectionType, int groupPosition);

    ObservableArrayList<Services.Service> getGroups(RPSection.SectionType sectionType);

    /**
     * Returns an observable flag instead of a plain boolean, so a bound view can react when the
     * group opens or closes.
     */
    ObservableField<Boolean> isExpanded(RPSection.SectionType sectionType, int groupPosition);

    ObservableArrayList<Services.Service> getChildrenForGroup(RPSection.SectionType sectionType, int groupPosition);

    /**
     * Keyed by the group's service rather than by its position, unlike the other group queries
     * here.
     */
    ObservableField<Integer> getObservableItemCountForGroup(RPSection.SectionType sectionType, Services.Service group);

    Services.Service getChildItem(RPSection.SectionType sectionType, int groupPosition, int childPosition);

    long getGroupId(RPSection.SectionType sectionType, int groupPosition);

    long getChildId(RPSection.SectionType sectionType, int groupPosition, int childPosition);

    void loadMoreChildrenForGroup(RPSection.SectionType sectionType, Services.Service group);

    void moveGroupItem(RPSection.SectionType sectionType, int fromGroupPosition, int toGroupPosition);

    void onGroupDragStarted(RPSection.SectionType sectionType, int groupPosition);

    /**
     * The interface gives no meaning to fromUser or payload; implementations decide how to use
     * them.
     */
    void onGroupCollapse(RPSection.SectionType sectionType, int groupPosition, boolean fromUser, Object payload);

    void onGroupExpand(RPSection.SectionType sectionType, int groupPosition, boolean fromUser, Object payload);

}
