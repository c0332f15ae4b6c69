/*
 * Drives the station screen. init looks up the live service for the given id to set the toolbar
 * title and resets the page to 0. It then subscribes to the app's current-service observable, so
 * later changes retitle the toolbar. doClearDown removes that subscription before the base
 * teardown.
 */
package uk.co.eldavan.base.viewmodel.activity.station;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableField;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.tooltip.RPToolTipPage;
import uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM;

public class RPStationActivityVM extends RPPlaybarActivityVM<RPStationActivityVM.ViewInterface> {

    @Bindable
    public String toolbarTitle;

    public ObservableField<Integer> currentPage = new ObservableField<>();

    private Services.Service service;
    private ObservableField<Services.Service> currentServiceObs;

    /**
     * Ignores sender and propertyId and rereads currentServiceObs, so any change on that field
     * gives a fresh title.
     */
    private Observable.OnPropertyChangedCallback onServiceChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if(currentServiceObs != null){
                setToolBarTitle(currentServiceObs.get());
            }
        }
    };

    public void init(RPMainApplication rpApp, String serviceId) {
        super.init(rpApp);

        // An unknown id gives a null service, which setToolBarTitle turns into an empty title.
        service = rpApp.getLiveServiceForId(serviceId);
        setToolBarTitle(service);

        currentPage.set(0);

        currentServiceObs = rpApp.getCurrentServiceObserver();
        if(currentServiceObs != null){
            currentServiceObs.addOnPropertyChangedCallback(onServiceChangeCallback);
        }

        bindData();

    }

    @Override
    protected RPToolTipPage.PageType getToolTipPage() {
        return RPToolTipPage.PageType.STATION;
    }

    /**
     * Null maps to an empty string; notifyPropertyChanged makes bound views reread toolbarTitle.
     */
    private void setToolBarTitle(Services.Service service){
        toolbarTitle = (service != null) ? service.getServiceName() : "";
        notifyPropertyChanged(BR.toolbarTitle);
    }

    public void onPageSelected(int position){
        currentPage.set(position);
    }

    @Override
    protected void doClearDown(){
        // The app-owned observable holds this callback, which references this view model, so it is
        // detached here.
        if(currentServiceObs != null){
            currentServiceObs.removeOnPropertyChangedCallback(onServiceChangeCallback);
        }
        super.doClearDown();
    }

    public interface ViewInterface extends RPPlaybarActivityVM.ViewInterface<RPStationActivityVM> {

    }
}
