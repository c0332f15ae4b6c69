package uk.co.eldavan.base.tv.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.support.v17.leanback.app.BrowseSupportFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.databinding.ActivityTvhomeBinding;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.tv.adapter.RPTVItemAdapter;
import uk.co.eldavan.base.tv.adapter.RPTVPlayableItemAdapter;
import uk.co.eldavan.base.tv.presenter.GridItemStyleOnePresenter;
import uk.co.eldavan.base.tv.view.RPTitleBarView;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

/**
 * Home screen of the TV app, opened by the intro (or the splash advert, or the privacy policy) once
 * the app is initialised. A browse fragment shows one row per TV home section that has services
 * (all stations, favourites, recent, latest shows, recommended, favourite shows), under the TV
 * title bar (the browse title layout of the TV theme). Picking a service plays it and opens the
 * playback screen.
 */
public class RPTVHomeActivity extends FragmentActivity implements RPPlayableItemVM.PlayableItemInterface {

    private RPMainApplication rpApp;
    private RPSectionManager sectionManager;
    private ActivityTvhomeBinding binding;
    private BrowseSupportFragment browseFragment;
    private ArrayObjectAdapter rowsAdapter;
    private int headerCount;

    private List<RPTVItemAdapter> adapters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rpApp = RPMainApplication.getInstance();
        sectionManager = RPSectionManager.getInstance(rpApp);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_tvhome);

        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());

        browseFragment = new BrowseSupportFragment();
        browseFragment.setHeadersState(BrowseSupportFragment.HEADERS_DISABLED);
        browseFragment.setAdapter(rowsAdapter);
        getSupportFragmentManager().beginTransaction().replace(R.id.lytContentFrame, browseFragment).commit();

        loadRows();
    }

    /**
     * Back from another screen the rows are built again, so sections that have gained services
     * since (recent, favourites) appear.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadRows();
    }

    /**
     * One row per available TV home section, in the sections' order. Sections without services
     * get no row. Each row follows its services list.
     */
    private void loadRows() {
        cleanUpAdapters();
        rowsAdapter.clear();

        for (RPSection section : sectionManager.getAvailableSections(rpApp.getHomeTVSections()).values()) {
            if (section == null)
                continue;

            ObservableArrayList<Services.Service> services = sectionManager.getServicesForType(section.sectionType);
            if (RPUtils.isEmpty(services))
                continue;

            headerCount++;
            HeaderItem headerItem = new HeaderItem(headerCount, section.title.get());

            GridItemStyleOnePresenter presenter = new GridItemStyleOnePresenter(rpApp, section.sectionType, this);
            RPTVPlayableItemAdapter adapter = new RPTVPlayableItemAdapter(rpApp, presenter, services);
            adapter.addAll(0, services);
            adapters.add(adapter);

            rowsAdapter.add(new ListRow(headerItem, adapter));
        }
    }

    private void cleanUpAdapters() {
        for (RPTVItemAdapter adapter : adapters) {
            adapter.cleanUp();
        }
        adapters.clear();
    }

    /**
     * The service is played by its card; this opens the playback screen.
     */
    @Override
    public void onServiceSelected(Services.Service service, RPSection.SectionType type) {
        if (service == null)
            return;

        Intent playbackIntent = new Intent(this, RPTVPlaybackActivity.class);
        playbackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(playbackIntent);
    }

    @Override
    protected void onDestroy() {
        cleanUpAdapters();

        View titleView = browseFragment.getTitleView();
        if (titleView instanceof RPTitleBarView) {
            ((RPTitleBarView) titleView).cleanUp();
        }

        super.onDestroy();
    }
}
