/*
 * Drives the "more" screen on top of the playbar view model. It stores a toolbar title and a
 * section type, binds, then asks the view for one of two fragments. The section type also chooses
 * the tooltip page.
 */
package uk.co.eldavan.base.viewmodel.activity.more;

import android.databinding.Bindable;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.model.tooltip.RPToolTipPage;
import uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM;

public class RPMoreActivityVM extends RPPlaybarActivityVM<RPMoreActivityVM.ViewInterface> {

    @Bindable public String toolbarTitle;
    private RPSection.SectionType sectionType;

    /**
     * The title and section type are stored before bindData, so the binding sees the title.
     */
    public void init(final RPMainApplication rpApp, final String toolbarTitle, final RPSection.SectionType sectionType){
        super.init(rpApp);
        this.toolbarTitle = toolbarTitle;
        this.sectionType = sectionType;
        bindData();
        // Only FAVOURITE_SHOWS loads the show fragment. Every other type, including null, loads
        // the general one.
        if(sectionType == RPSection.SectionType.FAVOURITE_SHOWS){
            loadMoreShowFragment();
        } else {
            loadMoreFragment();
        }
    }

    private void loadMoreFragment(){
        if(view == null) return;
        view.loadMoreFragment();
    }

    private void loadMoreShowFragment(){
        if(view == null) return;
        view.loadMoreShowFragment();
    }

    @Override
    protected RPToolTipPage.PageType getToolTipPage() {
        // FAVOURITE_STATIONS gets the favourites tooltip page; any other type, including null,
        // falls back to MORE.
        if(sectionType == RPSection.SectionType.FAVOURITE_STATIONS){
            return RPToolTipPage.PageType.MORE_FAVOURITE;
        }
        return RPToolTipPage.PageType.MORE;
    }

    @Override
    public void doClearDown() {
        super.doClearDown();
    }


    /**
     * The view loads the fragment that init selects.
     */
    public interface ViewInterface extends RPPlaybarActivityVM.ViewInterface<RPMoreActivityVM> {
        void loadMoreFragment();
        void loadMoreShowFragment();
    }
}
