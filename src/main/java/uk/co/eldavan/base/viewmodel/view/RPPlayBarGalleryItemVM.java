/*
 * Models one station tile in the play bar gallery. Width, height and padding come from
 * RPPlayBarGalleryManager's shared dimension observable. They are read in the constructor and
 * again on each change through galleryItemDimenChangeCallback, which also republishes the image
 * URL, and doClearDown unregisters that callback. A tap hands the tile's service to the view.
 */
package uk.co.eldavan.base.viewmodel.view;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.util.Pair;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.playbar.RPPlayBarGalleryManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.viewmodel.ViewModel;

public class RPPlayBarGalleryItemVM extends ViewModel<RPPlayBarGalleryItemVM.ViewInterface> {

    private final RPMainApplication rpApp;

    @Bindable
    public int width;

    @Bindable
    public int height;

    @Bindable
    public String imageUrl;

    @Bindable
    public int padding;

    private ObservableField<Pair<Integer, Integer>> galleryItemDimenObs;

    private final Services.Service service;

    public RPPlayBarGalleryItemVM(RPMainApplication rpMainApplication, Services.Service service) {

        rpApp = rpMainApplication;

        this.service = service;

        if (rpMainApplication != null) {
            galleryItemDimenObs = RPPlayBarGalleryManager.getInstance(rpMainApplication).getGalleryItemDimenObs();
            if (galleryItemDimenObs != null) {
                galleryItemDimenObs.addOnPropertyChangedCallback(galleryItemDimenChangeCallback);
            }
        }

        // The current dimensions are applied right after registering, so the tile is sized before
        // any change arrives. If the app was null the observable is null and this does nothing.
        updateDimensions(galleryItemDimenObs);
        initForService(service);
    }

    private void initForService(Services.Service service) {
        if (service == null) {
            return;
        }

        imageUrl = service.getImageUrl();
        notifyPropertyChanged(BR.imageUrl);
    }

    public void loadStationPage() {
        // Without an attached view the tap is ignored.
        if (view == null) {
            return;
        }

        view.loadStationPage(service);
    }

    private Observable.OnPropertyChangedCallback galleryItemDimenChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            updateDimensions(galleryItemDimenObs);

            // The image URL is republished with every dimension change, so the image reloads at
            // the new size.
            initForService(service);
        }
    };

    private void updateDimensions(ObservableField<Pair<Integer, Integer>> observable) {
        if (observable == null) {
            return;
        }

        Pair<Integer, Integer> dimens = observable.get();
        if (dimens != null) {
            // In the pair, first is the width and second is the height.
            width = dimens.first;
            height = dimens.second;
            // The manager's padding is rounded to whole pixels. For example, 7.5 becomes 8 and 7.4
            // becomes 7.
            padding = Math.round(RPPlayBarGalleryManager.getInstance(rpApp).getGalleryItemPadding());
            notifyPropertyChanged(BR.width);
            notifyPropertyChanged(BR.height);
            notifyPropertyChanged(BR.padding);
        }
    }

    @Override
    protected void doClearDown() {
        if (galleryItemDimenObs != null) {
            galleryItemDimenObs.removeOnPropertyChangedCallback(galleryItemDimenChangeCallback);
        }
        galleryItemDimenChangeCallback = null;
    }

    public interface ViewInterface extends ViewModel.ViewInterface<RPPlayBarGalleryItemVM> {

        void loadStationPage(Services.Service service);
    }
}
