/*
 * Abstract base for fragments that list sections vertically. Subclasses pass a section map through
 * the manager to keep only the available sections, then hand a map or a list to the view. Calls
 * made while no view is attached do nothing.
 */
package uk.co.eldavan.base.viewmodel.fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.model.section.RPSection;

public abstract class RPSectionListFragmentVM<T extends RPSectionListFragmentVM.ViewInterface> extends RPFragmentVM<T> {

    @Override
    public void init(RPMainApplication rpApp) {
        super.init(rpApp);
    }

    @Override
    protected void doClearDown(){
        super.doClearDown();
    }

    protected void setVerticalItems(LinkedHashMap<RPSection.SectionType, RPSection> sectionsMap, RPSectionManager sectionManager) {
        if (view == null) return;
        view.setVerticalItems(sectionsMap, sectionManager);
    }

    /**
     * Passes on only the sections the caller gives; no filtering happens here.
     */
    protected void updateVerticalItems(List<RPSection> sections) {
        if (view == null) return;
        view.updateVerticalItem(sections);
    }

    protected LinkedHashMap<RPSection.SectionType, RPSection> getAvailableSectionsMap(RPSectionManager sectionManager, LinkedHashMap<RPSection.SectionType, RPSection> sectionMap) {
        // Without a manager, an empty map is returned rather than the input, so nothing is shown.
        if (sectionManager == null) return new LinkedHashMap<>();

        return sectionManager.getAvailableSections(sectionMap);
    }

    /**
     * Filters the same way as getAvailableSectionsMap, but copies the values into a new list in
     * the map's iteration order, which a LinkedHashMap keeps as insertion order.
     */
    protected List<RPSection> getAvailableSectionsList(RPSectionManager sectionManager, LinkedHashMap<RPSection.SectionType, RPSection> sectionMap) {
        if (sectionManager == null) return new ArrayList<>();

        LinkedHashMap<RPSection.SectionType, RPSection> sectionsMap = sectionManager.getAvailableSections(sectionMap);
        return new ArrayList<>(sectionsMap.values());
    }

    /**
     * Does nothing by default; subclasses override it.
     */
    public void onSectionScroll(RPSection section, boolean userDriven, boolean rebuild) {
        return;
    }

    public interface ViewInterface<Z extends RPSectionListFragmentVM> extends RPFragmentVM.ViewInterface<Z> {

        void setVerticalItems(LinkedHashMap<RPSection.SectionType, RPSection> sectionsMap, RPSectionManager sectionManager);

        void updateVerticalItem(List<RPSection> sections);
    }
}
