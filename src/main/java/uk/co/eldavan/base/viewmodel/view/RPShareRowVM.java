/*
 * Row model for one share target: binds an app's name and icon and, when tapped, passes the stored
 * package name to the attached view, doing nothing if none is attached.
 */
package uk.co.eldavan.base.viewmodel.view;

import android.databinding.Bindable;
import android.graphics.drawable.Drawable;

import uk.co.eldavan.base.viewmodel.ViewModel;

public class RPShareRowVM extends ViewModel<RPShareRowVM.ViewInterface> {

    @Bindable
    public String appName;

    @Bindable
    public Drawable appImage;

    /**
     * Not bound to the layout; only handed to the view on selection.
     */
    private String packageName;

    public RPShareRowVM(String appName, Drawable image, String packageName) {
        this.appName = appName;
        this.appImage = image;
        this.packageName = packageName;
    }

    public interface ViewInterface extends ViewModel.ViewInterface<RPShareRowVM> {
        void onAppSelected(String packageName);
    }

    public void onAppSelected() {
        if (view == null) {
            return;
        }

        view.onAppSelected(packageName);
    }

    @Override
    protected void doClearDown() {

    }
}
