/*
 * Provides a leanback search screen for TV. Typed text drives suggestion queries on the
 * application object and submitted text starts a search. The search manager notifies this fragment
 * as an Observer, and it then rebuilds one ListRow per section that has services, on the UI
 * thread. Selecting a service item loads a blurred copy of its image as the window background
 * through BackgroundManager. The current URL is kept so repeated selections are not reloaded, and
 * it is saved in onPause and restored in onResume. Without RECORD_AUDIO, voice input goes to an
 * external recognizer activity, while on Fire TV automatic recognition, the speech orb and the
 * internal recognizer are switched off by reflection and layout changes.
 */
package uk.co.eldavan.base.tv.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v17.leanback.R;
import android.support.v17.leanback.app.BackgroundManager;
import android.support.v17.leanback.app.SearchFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.SearchBar;
import android.support.v17.leanback.widget.SpeechOrbView;
import android.support.v17.leanback.widget.SpeechRecognitionCallback;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renvolia.framework.utils.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.search.RPSearchManager;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.tv.activity.RPTVPlaybackActivity;
import uk.co.eldavan.base.tv.adapter.RPTVItemAdapter;
import uk.co.eldavan.base.tv.adapter.RPTVPlayableItemAdapter;
import uk.co.eldavan.base.tv.presenter.GridItemStyleOnePresenter;
import uk.co.eldavan.base.tv.util.BackgroundBitmapTask;
import uk.co.eldavan.base.tv.util.RPTVUtils;
import uk.co.eldavan.base.utils.BlurTransformation;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.utils.image.AimGlideImageRequest;
import uk.co.eldavan.base.utils.image.AimGlideTransform;
import uk.co.eldavan.base.utils.image.AimImageRequest;
import uk.co.eldavan.base.utils.image.AimImageTarget;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

public class RPTVSearchFragment extends SearchFragment implements SearchFragment.SearchResultProvider, Observer, OnItemViewSelectedListener {

    /**
     * Request code that onActivityResult matches to recognise the recognizer's result.
     */
    private static final int REQUEST_SPEECH = 0x00000010;
    /**
     * Being constant true, the cancel handling in onActivityResult always runs its results check.
     */
    private static final boolean FINISH_ON_RECOGNIZER_CANCELED = true;

    private ArrayObjectAdapter mRowsAdapter;
    private RPMainApplication rpApp;
    /**
     * Incremented for every row built and never reset, so header ids keep rising across rebuilds.
     */
    private int headerCount;
    private RPSectionManager adapterProtocol;

    /**
     * Holds the last query text; it is used to detect real changes and to gate row rebuilds on
     * observer notifications.
     */
    private ObservableField<String> searchQueryObservable = new ObservableField<>();
    /**
     * Tracks every row adapter built so that it can be cleaned up on the next rebuild and in
     * onDestroy.
     */
    private List<RPTVItemAdapter> adapters = new ArrayList<>();

    private RPPlayableItemVM.PlayableItemInterface playableItemCallback = new RPPlayableItemVM.PlayableItemInterface() {
        @Override
        public void onServiceSelected(Services.Service service, RPSection.SectionType type) {

            // A null service is ignored. Otherwise the playback activity is opened without passing
            // the service in the intent, and CLEAR_TOP reuses an existing instance in the task,
            // closing the activities above it.
            if (service == null)
                return;

            Intent onAirIntent = new Intent(getActivity(), RPTVPlaybackActivity.class);
            onAirIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(onAirIntent);
        }
    };

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // A null item leaves the background unchanged. Any selected item that is not a service
        // resets the background to the default.
        if (item == null)
            return;
        if (item instanceof Services.Service) {
            loadBackground(((Services.Service)item).getImageUrl());
        } else {
            clearBackground();
        }
    }

    protected  void clearBackground() {
        loadBackground(null);
    }

    private void loadBackground(String imageUrl) {

        // When this check fails, the URL becomes null, so only the default background is
        // requested.
        if (!RPTVUtils.canHaveNiceThings()) {
            imageUrl = null;
        }

        updateBackground(imageUrl);
    }

    /**
     * Starts as the empty string. onPause resets it to that value so the reload in onResume is not
     * skipped as a duplicate.
     */
    private String currentBackgroundImageUrl = "";
    private void updateBackground(String imageUrl)
    {
        if (getActivity() == null)
            return;

        if (RPUtils.areStringsEqual(imageUrl, currentBackgroundImageUrl))
            return;

        setBackground(imageUrl);
    }

    private void setBackground(String imageUrl) {

        if (rpApp == null)
            return;

        // Recorded before the request completes, so a failed load still counts as the current URL
        // and is not retried on the next identical selection.
        currentBackgroundImageUrl = imageUrl;

        AimGlideTransform transform = new AimGlideTransform();
        transform.setTransform(new BlurTransformation(imageUrl, rpApp));

        AimGlideTransform errorTransform = new AimGlideTransform();
        // The int resource id is turned into its decimal text to feed the error blur transform.
        errorTransform.setTransform(new BlurTransformation(mDefaultBackgroundRes + "", rpApp));

        // Decoding is capped at 256 by 256 pixels, and the blur transform is applied to that small
        // image. On failure, the default background resource is shown with its own blur.
        AimImageRequest.request(AimGlideImageRequest.class)
                .setImageUrl(imageUrl)
                .setMaxWidth(256)
                .setMaxHeight(256)
                .setTransform(transform)
                .setErrorTransform(errorTransform)
                .setErrorImageRes(mDefaultBackgroundRes)
                .load(getActivity(), new AimImageTarget() {
                    @Override
                    public boolean onResourceReady(Drawable resorce) {
                        if (getActivity() == null)
                            return true;

                        // Setting the background from the drawable runs on the thread pool
                        // executor rather than inside this callback. It is skipped if the fragment
                        // has lost its activity.
                        new BackgroundBitmapTask(getActivity(), mBackgroundManager, resorce)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        return true;
                    }

                    @Override
                    public boolean onException(Exception e) {
                        // Errors are not handled here; the error image and error transform
                        // configured on the request cover failures.
                        return true;
                    }
                });
    }


    private BackgroundManager mBackgroundManager;
    private int mDefaultBackgroundRes;
    private DisplayMetrics mMetrics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the fragment registers as the result provider, because getResultsAdapter
        // returns this adapter.
        mRowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());

        rpApp = RPMainApplication.getInstance();

        setSearchResultProvider(this);

        // Dereferences getActivity without a check, so onCreate relies on the fragment being
        // attached.
        prepareBackgroundManager();

        Log.d("User is initiating a search. Do we have RECORD_AUDIO permission? " + hasPermission(Manifest.permission.RECORD_AUDIO));

        // Without RECORD_AUDIO, leanback's built-in recognizer is bypassed and this callback
        // launches the recognizer intent instead. On Fire TV the callback does nothing.
        if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
            Log.d("Does not have RECORD_AUDIO, using SpeechRecognitionCallback");

            setSpeechRecognitionCallback(new SpeechRecognitionCallback() {
                @Override
                public void recognizeSpeech() {
                    if (rpApp == null || getActivity() == null)
                        return;

                    if (!RPTVUtils.isFireTv()) {
                        try {
                            startActivityForResult(getRecognizerIntent(), REQUEST_SPEECH);
                        } catch (ActivityNotFoundException e) {
                            Log.e("Cannot find activity for speech recognizer", e);
                        }
                    }
                }
            });
        }

        adapterProtocol = RPSectionManager.getInstance(rpApp);

        RPSearchManager.getInstance(rpApp).addObserver(this);

        // Points four leanback search-bar hint strings, looked up by name in the leanback R class,
        // at the app's search hint.
        RPUtils.setRString(R.class, "lb_search_bar_hint", uk.co.eldavan.base.R.string.search_hint);
        RPUtils.setRString(R.class, "lb_search_bar_hint_with_title", uk.co.eldavan.base.R.string.search_hint);
        RPUtils.setRString(R.class, "lb_search_bar_hint_with_title_speech", uk.co.eldavan.base.R.string.search_hint);
        RPUtils.setRString(R.class, "lb_search_bar_hint_speech", uk.co.eldavan.base.R.string.search_hint);

        // Hack to disable automatic start of voice input on Fire TV
        if (RPTVUtils.isFireTv()) {
            try {
                // Reads a private leanback field by reflection. If the field is missing, the
                // exception is only printed and automatic recognition stays on.
                Field autoStartRecognition = SearchFragment.class.getDeclaredField("mAutoStartRecognition");
                autoStartRecognition.setAccessible(true);
                autoStartRecognition.set(this, false);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        setOnItemViewSelectedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved URL differs from the empty current value set in onPause, so the background is
        // reloaded.
        loadBackground(savedBackground);

    }

    private String savedBackground;

    /**
     * Returns a fresh empty map when the application reference is missing, so callers never get
     * null from this path.
     */
    private LinkedHashMap<RPSection.SectionType,RPSection> getSections(){
        if (rpApp == null)
            return new LinkedHashMap<>();
        else
            return rpApp.getSearchSections();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);

        setTitle(getString(uk.co.eldavan.base.R.string.search_hint));

        if (fragmentView == null || rpApp == null)
            return  fragmentView;

        // Hack to disable default voice input on Fire TV
        if (RPTVUtils.isFireTv()) {
            final SearchBar searchBar = (SearchBar) fragmentView.findViewById(uk.co.eldavan.base.R.id.lb_search_bar);
            if (searchBar != null) {

                // The cast assumes the search bar sits inside a FrameLayout.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) searchBar.getLayoutParams();
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                lp.setMargins(0, (int) getResources().getDimension(uk.co.eldavan.base.R.dimen.extra_large_spacing), 0, 0);

                fragmentView.findViewById(uk.co.eldavan.base.R.id.lb_search_bar).setLayoutParams(lp);

                EditText mSearchTextEditor = ((EditText)searchBar.findViewById(uk.co.eldavan.base.R.id.lb_search_text_editor));

                mSearchTextEditor.setImeActionLabel(getString(uk.co.eldavan.base.R.string.tv_search), EditorInfo.IME_ACTION_NEXT);
            }

            // Hack to disable the microphone icon: remove image view, margin and animation background
            SpeechOrbView orb  = (SpeechOrbView) fragmentView.findViewById(uk.co.eldavan.base.R.id.lb_search_bar_speech_orb);
            if (orb != null) {
                // The orb stays in the hierarchy but is shrunk to one pixel with no margins,
                // background, icon or animation. Its children get the same treatment, and each
                // child is assumed to have layout params.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)orb.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                lp.height = 1;
                lp.width = 1;
                orb.setLayoutParams(lp);

                orb.setBackground(null);

                orb.setOrbIcon(null);
                orb.setAnimation(null);
                orb.findViewById(uk.co.eldavan.base.R.id.search_orb).setVisibility(View.GONE);
                orb.findViewById(uk.co.eldavan.base.R.id.icon).setVisibility(View.GONE);

                for(int i=0; i < orb.getChildCount(); i++) {
                    View child = orb.getChildAt(i);
                    if(child != null) {
                        child.setBackground(null);
                        child.setAnimation(null);
                        ViewGroup.LayoutParams childLp = child.getLayoutParams();
                        childLp.height = 1;
                        childLp.width = 1;
                        child.setLayoutParams(childLp);
                    }
                }
            }

            RelativeLayout searchBarLayout = (RelativeLayout) fragmentView.findViewById(uk.co.eldavan.base.R.id.lb_search_bar_items);
            if (searchBarLayout != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) searchBarLayout.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                searchBarLayout.setLayoutParams(lp);
            }
            // Posted so it runs after the current UI pass, stopping any recognition started during
            // setup and moving focus to the text editor.
            fragmentView.post(new Runnable() {
                public void run() {
                    if (searchBar != null) {
                        // Stop speech recognitions and set focus to search bar
                        searchBar.stopRecognition();
                        searchBar.findViewById(uk.co.eldavan.base.R.id.lb_search_text_editor).requestFocus();
                    }
                }
            });
        }
        return fragmentView;
    }

    private void prepareBackgroundManager() {
        mBackgroundManager = BackgroundManager.getInstance(getActivity());
        mBackgroundManager.attach(getActivity().getWindow());
        mDefaultBackgroundRes = uk.co.eldavan.base.R.drawable.rp_tv_default_backgroud;

        mMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
    }

    public void onPause() {

        if (RPTVUtils.isFireTv()) {
            try {
                // On Fire TV, leanback's private recognizer field is cleared by reflection before
                // the normal pause. Failures are only printed.
                Field speechRecognizer = SearchFragment.class.getDeclaredField("mSpeechRecognizer");
                speechRecognizer.setAccessible(true);
                speechRecognizer.set(this, null);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // The URL is saved for onResume, and the current value is reset so that resume's identical
        // URL is not skipped.
        savedBackground  = currentBackgroundImageUrl;
        currentBackgroundImageUrl = "";
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SPEECH) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Passing true makes leanback submit the recognised text as well as showing
                    // it.
                    setSearchQuery(data, true);
                    break;
                default:
                    // If recognizer is canceled or failed, keep focus on the search orb
                    if (FINISH_ON_RECOGNIZER_CANCELED) {
                        // Focus returns to the speech orb only when no result rows exist. Results
                        // from other request codes are ignored.
                        if (!hasResults()) {
                            Log.v("Voice search canceled");
                            View v = getView();
                            if (v != null) {
                                v.findViewById(uk.co.eldavan.base.R.id.lb_search_bar_speech_orb).requestFocus();
                            }
                        }
                    }
                    break;
            }
        }
    }

    private boolean hasPermission(final String permission) {
        final Context context = getActivity();
        final PackageManager pm = context.getPackageManager();
        return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public ObjectAdapter getResultsAdapter() {
        return mRowsAdapter;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        Log.i(String.format("Search text changed: %s", newQuery));

        // Acts only on a real change. For example, going from "ab" to "abc" clears the old results
        // and schedules a suggestion query for "abc" with a 1000 ms argument, while clearing the
        // text clears the suggestions instead.
        if (rpApp != null && !RPUtils.areStringsEqual(searchQueryObservable.get(), newQuery)) {
            this.rpApp.clearSearchResults();

            if (!RPUtils.isEmpty(newQuery)) {
                rpApp.setSuggestionQuery(newQuery, 1000L);

            } else {
                rpApp.clearSearchSuggestions();
            }
        }

        // Stored even when the application reference is missing, so later observer updates see the
        // latest text.
        searchQueryObservable.set(newQuery);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.i(String.format("Search text submitted: %s", query));

        if (rpApp != null)
        {
            // Pending suggestions are cleared and stopped before the full search begins.
            this.rpApp.clearSearchSuggestions();
            this.rpApp.stopRunningSuggestionQuery();
            this.rpApp.searchForQuery(query);
        }
        return true;
    }


    public boolean hasResults() {
        return mRowsAdapter.size() > 0;
    }

    public void focusOnSearch() {
        View v = getView();
        if (v != null) {
            v.findViewById(uk.co.eldavan.base.R.id.lb_search_bar).requestFocus();
        }
	}

    @Override
    public void update(Observable observable, Object o) {

        // Observer notifications may arrive off the UI thread, so the rows are rebuilt on it.
        // Rebuilds are skipped while the stored query is empty.
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (searchQueryObservable != null && !RPUtils.isEmpty(searchQueryObservable.get())) {
                    updateRows();
                }
            }
        });
    }

    private void updateRows() {
        if (rpApp == null || mRowsAdapter == null)
            return;

        // Old rows and their adapters are dropped before the rows are rebuilt from the sections
        // now available.
        mRowsAdapter.clear();

        for (RPTVItemAdapter oldAdapter : adapters) {
            if (oldAdapter != null) {
                oldAdapter.cleanUp();
            }
        }
        adapters.clear();

        // The section manager filters the application's search sections. LinkedHashMap keeps their
        // insertion order, which becomes the row order.
        LinkedHashMap<RPSection.SectionType,RPSection> sections = adapterProtocol.getAvailableSections(getSections());
        loadSections(new ArrayList<>(sections.values()));
    }

    //region Section Data Methods

    private void loadSections(ArrayList<RPSection> sections) {
        if (RPUtils.isEmpty(sections))
            return;

        for (RPSection section : sections) {

            if (section == null)
                continue;

            // A non-null section always yields an adapter, even when no row is shown for it.
            RPTVItemAdapter adapter = addPlayableSection(section);

            // This list is cleaned up on every rebuild and in onDestroy.
            adapters.add(adapter);
        }
    }

    private RPTVItemAdapter addPlayableSection(RPSection section) {

        // Appends the new row after the existing ones.
        return addPlayableSection(section, mRowsAdapter.size());
    }

    private RPTVItemAdapter addPlayableSection(RPSection section, int index){
        if (section == null)
            return null;

        headerCount++;

        // Ids come from the running counter. Two sections on the first build get ids 1 and 2, and
        // the next rebuild gives them 3 and 4.
        HeaderItem headerItem = new HeaderItem(headerCount, section.title.get());

        GridItemStyleOnePresenter presenter = new GridItemStyleOnePresenter(rpApp, section.sectionType, playableItemCallback);
        ObservableArrayList<Services.Service> services;
        if (adapterProtocol != null){
            services = adapterProtocol.getServicesForType(section.sectionType);
        }
        else{
            services = new ObservableArrayList<>();
        }

        RPTVPlayableItemAdapter adapter = new RPTVPlayableItemAdapter(rpApp, presenter, services);

        // Sections without services get no row
        if (RPUtils.isEmpty(services))
            return adapter;

        // The new adapter is empty, so inserting at 0 copies the services in order. Only then is
        // the row inserted into the results at the given index.
        adapter.addAll(0, services);
        mRowsAdapter.add(index, new ListRow(headerItem, adapter));

        return adapter;
    }

    //endregion Section Data Methods

    @Override
    public void onDestroy() {
        super.onDestroy();
        rpApp.stopRunningSuggestionQuery();
        rpApp.clearSearchSuggestions();
        RPSearchManager.getInstance(rpApp).deleteObserver(this);

        // Row adapters from the last build are cleaned up here, since no later rebuild will do it.
        if (!RPUtils.isEmpty(adapters)){
            for (RPTVItemAdapter adapter : adapters) {
                if (adapter != null) {
                    adapter.cleanUp();
                }
            }
        }

        // Both listeners are cleared so no callbacks reach the destroyed fragment.
        setOnItemViewClickedListener(null);
        setOnItemViewSelectedListener(null);
    }
}
