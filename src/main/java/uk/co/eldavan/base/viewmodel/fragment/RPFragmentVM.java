/*
 * Base view model for fragments. init keeps the application and registers newToolTipCallback for
 * the page and tooltip types that subclasses supply through getToolTipPage and getToolTipsForPage,
 * both null by default. doClearDown unregisters with the same page and callback, then drops the
 * application. Each tooltip change reaches handleNewToolTip, which does nothing until overridden.
 */
package uk.co.eldavan.base.viewmodel.fragment;

import android.databinding.Observable;
import android.databinding.ObservableField;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.model.tooltip.RPToolTip;
import uk.co.eldavan.base.model.tooltip.RPToolTipPage;
import uk.co.eldavan.base.viewmodel.ControllerViewModel;

public class RPFragmentVM<T extends RPFragmentVM.ViewInterface> extends ControllerViewModel<T> {


    protected RPMainApplication rpApp;

    private Observable.OnPropertyChangedCallback newToolTipCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The cast assumes the sender is the tooltip field the callback was registered on.
            handleNewToolTip((ObservableField<RPToolTip>)sender);
        }
    };

    public void init(RPMainApplication rpApp) {
        this.rpApp = rpApp;

        if (rpApp != null) {
            rpApp.registerForToolTips(getToolTipPage(), newToolTipCallback, getToolTipsForPage());
        }
    }

    @Override
    protected void doClearDown() {
        if (rpApp != null) {
            rpApp.unRegisterForToolTips(getToolTipPage(), newToolTipCallback);
        }
        // After this, a repeated doClearDown finds rpApp null and skips unregistering.
        rpApp = null;
    }

    protected void toast(int messageId) {
        // Messages sent while no view is attached are dropped.
        if (view == null) return;
        view.toast(messageId);
    }

    protected RPToolTipPage.PageType getToolTipPage() {
        return null;
    }

    protected RPToolTip.ToolTipType[] getToolTipsForPage() {
        return null;
    }

    protected void handleNewToolTip(ObservableField<RPToolTip> newRPToolTip) {
        return;
    }

    public void onSimpleListItemSelected(String selectedId, RPSection.SectionType sectionType) {
        return;
    }

    public interface ViewInterface<Z extends RPFragmentVM> extends ControllerViewModel.ViewInterface<Z>  {
        void toast(int messageId);
    }
}
