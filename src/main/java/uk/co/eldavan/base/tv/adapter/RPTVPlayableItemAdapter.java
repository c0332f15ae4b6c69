package uk.co.eldavan.base.tv.adapter;

import android.databinding.ObservableArrayList;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.tv.presenter.PlayableItemPresenter;

/**
 * Row of services (stations, shows) on the TV screens, shown as playable item cards, following
 * the services list it was made for.
 */
public class RPTVPlayableItemAdapter extends RPTVItemAdapter {

    public RPTVPlayableItemAdapter(RPMainApplication rpApp, PlayableItemPresenter presenter, ObservableArrayList<Services.Service> services) {
        super(rpApp, presenter, services);
    }
}
