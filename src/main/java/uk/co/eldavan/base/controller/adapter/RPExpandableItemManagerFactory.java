package uk.co.eldavan.base.controller.adapter;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import uk.co.eldavan.base.model.section.RPSection;

/**
 * Makes the expandable item manager for an expandable section, so the owner (which saves and
 * restores the expanded state) keeps track of the managers in use.
 */
public interface RPExpandableItemManagerFactory {
    RecyclerViewExpandableItemManager create(RPSection.SectionType sectionType);
}
