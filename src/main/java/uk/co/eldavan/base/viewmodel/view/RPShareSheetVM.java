/*
 * Holds the share sheet's bindable title, set once in the constructor; it registers no callbacks,
 * so doClearDown has nothing to release.
 */
package uk.co.eldavan.base.viewmodel.view;

import android.databinding.Bindable;

import uk.co.eldavan.base.viewmodel.ViewModel;

public class RPShareSheetVM extends ViewModel<RPShareSheetVM.ViewInterface> {

    @Bindable
    public String shareTitle;

    public RPShareSheetVM(String title) {
        shareTitle = title;
    }

    public interface ViewInterface extends ViewModel.ViewInterface<RPShareSheetVM> {

    }

    @Override
    protected void doClearDown() {

    }

}
