package uk.co.eldavan.base.controller.adapter.playableitem;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import java.util.IdentityHashMap;
import java.util.Map;

import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;

/**
 * Data for the expandable list of one section: the groups are the services of a list owned by the
 * caller (shown in its order, and reordered in place by drag and drop); each group may have child
 * services, loaded in pages through the callback when the group is first expanded and when its
 * last child asks for more.
 * <p>
 * Per group the provider keeps an id, the expanded state and the children, keyed by the group's
 * service, so they follow the service when the list is reordered.
 */
public class RPEPIDataProvider implements RPExpandablePlayableItemDataProvider {

    private RPSection.SectionType sectionType;
    private RPSimpleEPIDataProvider.RPEPIDataProviderCallback callback;
    private ObservableArrayList<Services.Service> groups;
    /**
     * Number of children in a page, used to work out where the children of a later page start.
     */
    private final int pageSize;
    private final Map<Services.Service, EPIGroupData> groupData = new IdentityHashMap<>();
    private long nextGroupId;

    public RPEPIDataProvider(RPSection.SectionType sectionType,
                             RPSimpleEPIDataProvider.RPEPIDataProviderCallback callback,
                             ObservableArrayList<Services.Service> groups,
                             int pageSize) {
        this.pageSize = pageSize;
        setup(sectionType, groups, callback);
    }

    /**
     * Starts over with a new list of groups. The state kept for the previous groups is dropped.
     */
    public void setup(RPSection.SectionType sectionType,
                      ObservableArrayList<Services.Service> groups,
                      RPSimpleEPIDataProvider.RPEPIDataProviderCallback callback) {
        this.sectionType = sectionType;
        this.groups = groups;
        this.callback = callback;
        groupData.clear();
    }

    /**
     * Records the id and the children of a service that has been added to the groups list.
     */
    public void addGroup(long groupId, Services.Service group, ObservableArrayList<Services.Service> children) {
        if (group == null) {
            return;
        }
        final EPIGroupData data = new EPIGroupData(groupId, group);
        data.children = children;
        groupData.put(group, data);
    }

    /**
     * Hands the group a new set of children (or a longer list of them) and reports the new ones
     * to the callback. The children of page p start at p * pageSize + positionOffset; the offset
     * makes up for children left out of earlier pages (-1 when the group's own service was
     * removed from the first page).
     */
    public void updateChildrenForGroup(RPSection.SectionType sectionType,
                                       Services.Service group,
                                       ObservableArrayList<Services.Service> children,
                                       int page,
                                       int positionOffset) {
        final int groupPosition = groups != null ? groups.indexOf(group) : -1;
        if (groupPosition < 0) {
            return;
        }

        final EPIGroupData data = getGroupData(groupPosition);
        data.children = children;

        final int positionStart = Math.max(0, page * pageSize + positionOffset);
        final int itemCount = (children != null ? children.size() : 0) - positionStart;
        if (itemCount > 0 && callback != null) {
            callback.notifyChildItemRangeInserted(this.sectionType, groupPosition, positionStart, itemCount);
        }
    }

    @Override
    public int getChildCount(RPSection.SectionType sectionType, int groupPosition) {
        final ObservableArrayList<Services.Service> children = getChildrenForGroup(sectionType, groupPosition);
        return children != null ? children.size() : 0;
    }

    @Override
    public ObservableArrayList<Services.Service> getGroups(RPSection.SectionType sectionType) {
        return groups;
    }

    @Override
    public ObservableField<Boolean> isExpanded(RPSection.SectionType sectionType, int groupPosition) {
        return getGroupData(groupPosition).expanded;
    }

    @Override
    public ObservableArrayList<Services.Service> getChildrenForGroup(RPSection.SectionType sectionType, int groupPosition) {
        return getGroupData(groupPosition).children;
    }

    /**
     * How many children the group has in all, loaded or not. The first answer from the callback is
     * kept for the group.
     */
    @Override
    public ObservableField<Integer> getObservableItemCountForGroup(RPSection.SectionType sectionType, Services.Service group) {
        final EPIGroupData data = groupData.get(group);
        if (data == null) {
            return callback != null ? callback.getObservableChildCountForGroup(this.sectionType, group) : null;
        }
        if (data.itemCount == null && callback != null) {
            data.itemCount = callback.getObservableChildCountForGroup(this.sectionType, group);
        }
        return data.itemCount;
    }

    @Override
    public Services.Service getChildItem(RPSection.SectionType sectionType, int groupPosition, int childPosition) {
        return getChildrenForGroup(sectionType, groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(RPSection.SectionType sectionType, int groupPosition) {
        return getGroupData(groupPosition).getGroupId();
    }

    /**
     * Children are only ever added at the end, so a child keeps its position as its id.
     */
    @Override
    public long getChildId(RPSection.SectionType sectionType, int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public void loadMoreChildrenForGroup(RPSection.SectionType sectionType, Services.Service group) {
        if (callback != null) {
            callback.loadMoreChildrenForGroup(this.sectionType, group);
        }
    }

    @Override
    public void moveGroupItem(RPSection.SectionType sectionType, int fromGroupPosition, int toGroupPosition) {
        if (groups == null || fromGroupPosition == toGroupPosition) {
            return;
        }
        final Services.Service group = groups.remove(fromGroupPosition);
        groups.add(toGroupPosition, group);
    }

    @Override
    public void onGroupDragStarted(RPSection.SectionType sectionType, int groupPosition) {
        if (callback != null) {
            callback.onGroupDragStarted(this.sectionType);
        }
    }

    @Override
    public void onGroupCollapse(RPSection.SectionType sectionType, int groupPosition, boolean fromUser, Object payload) {
        getGroupData(groupPosition).expanded.set(false);
    }

    /**
     * A group expanded for the first time, with no children yet, asks the callback to load them.
     */
    @Override
    public void onGroupExpand(RPSection.SectionType sectionType, int groupPosition, boolean fromUser, Object payload) {
        final EPIGroupData data = getGroupData(groupPosition);
        data.expanded.set(true);
        if ((data.children == null || data.children.isEmpty()) && callback != null) {
            callback.loadChildrenForGroup(this.sectionType, data.getService());
        }
    }

    /**
     * The state of the group at this position, made on first use: a new id, collapsed, and the
     * children the callback already has for it. A position past the end of the groups gets state
     * that is not kept.
     */
    private EPIGroupData getGroupData(int groupPosition) {
        final Services.Service group = (groups != null && groupPosition >= 0 && groupPosition < groups.size())
                ? groups.get(groupPosition) : null;
        EPIGroupData data = group != null ? groupData.get(group) : null;
        if (data == null) {
            data = new EPIGroupData(nextGroupId++, group);
            if (group != null) {
                data.children = callback != null ? callback.getChildServicesForGroup(sectionType, group) : null;
                groupData.put(group, data);
            }
        }
        return data;
    }

    private static class EPIGroupData extends GroupData {
        private final long groupId;
        private final Services.Service service;
        private final ObservableField<Boolean> expanded = new ObservableField<>(false);
        private ObservableArrayList<Services.Service> children;
        private ObservableField<Integer> itemCount;

        EPIGroupData(long groupId, Services.Service service) {
            this.groupId = groupId;
            this.service = service;
        }

        @Override
        public Services.Service getService() {
            return service;
        }

        @Override
        public long getGroupId() {
            return groupId;
        }
    }
}
