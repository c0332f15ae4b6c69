/*
 * Routes every expandable playable-item call for search to a per-section provider, chosen from a
 * map keyed by section type. Each method looks up the provider through
 * getDataProviderForSectionType and passes its arguments on unchanged. When no provider is found
 * (null map, null type or no entry), the method falls back to a neutral result: actions do
 * nothing, lists, fields and items come back null, the child count is 0, and ids are the position
 * itself. The constructor stores the caller's map reference, so later changes the caller makes to
 * that map change the routing.
 */
package uk.co.eldavan.base.viewmodel.fragment.homefragments.search;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import java.util.HashMap;

import uk.co.eldavan.base.controller.adapter.playableitem.RPEPIDataProvider;
import uk.co.eldavan.base.controller.adapter.playableitem.RPExpandablePlayableItemDataProvider;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;

public class RPSearchEPIDataProvider implements RPExpandablePlayableItemDataProvider {
    /**
     * May be null; every lookup then finds no provider.
     */
    private HashMap<RPSection.SectionType, RPEPIDataProvider> dataProviderMap;

    public RPSearchEPIDataProvider(HashMap<RPSection.SectionType, RPEPIDataProvider> dataProviderMap) {
        this.dataProviderMap = dataProviderMap;
    }

    /**
     * Expanding a group in a section with no provider is silently ignored.
     */
    @Override
    public void onGroupExpand(
            RPSection.SectionType sectionType,
            int groupPosition,
            boolean fromUser,
            Object data
    ) {
        RPEPIDataProvider rpepiDataProvider = getDataProviderForSectionType(sectionType);
        if (rpepiDataProvider == null) {
            return;
        }

        rpepiDataProvider.onGroupExpand(sectionType, groupPosition, fromUser, data);
    }

    /**
     * Collapsing, like expanding, does nothing for an unmapped section.
     */
    @Override
    public void onGroupCollapse(
            RPSection.SectionType sectionType,
            int groupPosition,
            boolean fromUser,
            Object data
    ) {
        RPEPIDataProvider rpepiDataProvider = getDataProviderForSectionType(sectionType);
        if (rpepiDataProvider == null) {
            return;
        }
        rpepiDataProvider.onGroupCollapse(sectionType, groupPosition, fromUser, data);
    }

    /**
     * Without a provider the group position is the id, e.g. position 3 gives id 3, which keeps ids
     * distinct within that section.
     */
    @Override
    public long getGroupId(RPSection.SectionType sectionType, int groupPosition) {
        RPEPIDataProvider rpepiDataProvider = getDataProviderForSectionType(sectionType);
        if (rpepiDataProvider == null) {
            return groupPosition;
        }

        return rpepiDataProvider.getGroupId(sectionType, groupPosition);
    }

    /**
     * Callers must handle null, since an unmapped section has no group list.
     */
    @Override
    public ObservableArrayList<Services.Service> getGroups(RPSection.SectionType sectionType) {
        RPEPIDataProvider rpepiDataProvider = getDataProviderForSectionType(sectionType);
        if (rpepiDataProvider == null) {
            return null;
        }

        return rpepiDataProvider.getGroups(sectionType);
    }

    /**
     * Returning 0 makes a group in an unmapped section show no children.
     */
    @Override
    public int getChildCount(RPSection.SectionType sectionType, int groupPosition) {
        RPEPIDataProvider rpepiDataProvider = getDataProviderForSectionType(sectionType);
        if (rpepiDataProvider == null) {
            return 0;
        }
        return rpepiDataProvider.getChildCount(sectionType, groupPosition);
    }

    /**
     * Returns null for an unmapped section, so the item must be null-checked.
     */
    @Override
    public Services.Service getChildItem(RPSection.SectionType sectionType, int groupPosition, int childPosition) {
        RPEPIDataProvider rpepiDataProvider = getDataProviderForSectionType(sectionType);
        if (rpepiDataProvider == null) {
            return null;
        }
        return rpepiDataProvider.getChildItem(sectionType, groupPosition, childPosition);
    }

    /**
     * A null field rather than false, so binding code must check before reading it.
     */
    @Override
    public ObservableField<Boolean> isExpanded(RPSection.SectionType sectionType, int groupPosition) {
        RPEPIDataProvider rpepiDataProvider = getDataProviderForSectionType(sectionType);
        if (rpepiDataProvider == null) {
            return null;
        }
        return rpepiDataProvider.isExpanded(sectionType, groupPosition);
    }

    /**
     * Without a provider the child position is the id, so ids are unique only within one group.
     */
    @Override
    public long getChildId(RPSection.SectionType sectionType, int groupPosition, int childPosition) {
        RPEPIDataProvider rpepiDataProvider = getDataProviderForSectionType(sectionType);
        if (rpepiDataProvider == null) {
            return childPosition;
        }
        return rpepiDataProvider.getChildId(sectionType, groupPosition, childPosition);
    }

    @Override
    public ObservableArrayList<Services.Service> getChildrenForGroup(RPSection.SectionType sectionType, int groupPosition) {
        RPEPIDataProvider rpepiDataProvider = getDataProviderForSectionType(sectionType);
        if (rpepiDataProvider == null) {
            return null;
        }
        return rpepiDataProvider.getChildrenForGroup(sectionType, groupPosition);
    }

    /**
     * Paging requests for unmapped sections are dropped.
     */
    @Override
    public void loadMoreChildrenForGroup(RPSection.SectionType sectionType, Services.Service item) {
        RPEPIDataProvider rpepiDataProvider = getDataProviderForSectionType(sectionType);
        if (rpepiDataProvider == null) {
            return;
        }
        rpepiDataProvider.loadMoreChildrenForGroup(sectionType, item);
    }

    /**
     * Moves in a section with no provider leave all lists unchanged.
     */
    @Override
    public void moveGroupItem(RPSection.SectionType sectionType, int fromGroupPosition, int toGroupPosition) {
        RPEPIDataProvider rpepiDataProvider = getDataProviderForSectionType(sectionType);
        if (rpepiDataProvider == null) {
            return;
        }
        rpepiDataProvider.moveGroupItem(sectionType, fromGroupPosition, toGroupPosition);
    }

    /**
     * Drag start is forwarded only when a provider exists.
     */
    @Override
    public void onGroupDragStarted(RPSection.SectionType sectionType, int groupPosition) {
        RPEPIDataProvider rpepiDataProvider = getDataProviderForSectionType(sectionType);
        if (rpepiDataProvider == null) {
            return;
        }
        rpepiDataProvider.onGroupDragStarted(sectionType, groupPosition);
    }

    /**
     * Returns null when no provider exists, so a bound count may be absent.
     */
    @Override
    public ObservableField<Integer> getObservableItemCountForGroup(RPSection.SectionType sectionType, Services.Service groupItem) {
        RPEPIDataProvider rpepiDataProvider = getDataProviderForSectionType(sectionType);

        if (rpepiDataProvider == null) {
            return null;
        }
        return rpepiDataProvider.getObservableItemCountForGroup(sectionType, groupItem);

    }

    /**
     * Both null checks come before the lookup; HashMap.get also gives null for a missing key, so
     * all three cases look the same to callers.
     */
    private RPEPIDataProvider getDataProviderForSectionType(RPSection.SectionType sectionType) {
        if (dataProviderMap == null || sectionType == null) {
            return null;
        }
        return dataProviderMap.get(sectionType);
    }
}
