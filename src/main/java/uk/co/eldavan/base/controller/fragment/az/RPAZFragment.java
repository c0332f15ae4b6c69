/*
 * Shows a sectioned list of playable items for one section type in a recycler view with a
 * fast-scroll bar. onCreateView inflates the data-bound layout and reads the section type, title
 * and jump-to letter from the arguments. It hands these to a newly made view model together with
 * the application object. The view model calls back through bindData to attach itself to the
 * layout and through setItems with a data provider and a start position. setItems builds a fresh
 * adapter on the UI thread, and onDestroyView detaches it.
 */
package uk.co.eldavan.base.controller.fragment.az;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.adapter.playableitem.RPSectionedPlayableItemAdapter;
import uk.co.eldavan.base.controller.adapter.playableitem.RPSectionedPlayableItemDataProvider;
import uk.co.eldavan.base.controller.fragment.RPFragment;
import uk.co.eldavan.base.databinding.FragmentRpazBinding;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.view.RPWrappedLinearLayoutManager;
import uk.co.eldavan.base.viewmodel.fragment.az.RPAZFragmentVM;

public class RPAZFragment extends RPFragment<RPAZFragmentVM, RPAZFragmentCallback, FragmentRpazBinding>
        implements RPAZFragmentVM.ViewInterface
{

    // Constants.
    public static final String SECTION_TYPE = "section_type";
    public static final String TITLE = "title";
    public static final String JUMP_TO_LETTER = "jump_to_letter";

    // Member variables.
    private RPSection.SectionType pSectionType;
    /**
     * Kept only to be handed to each adapter that setItems builds.
     */
    private RPSectionedPlayableItemAdapter pAdapter;

    // ---------------------------------------------------------------------------------------------
    // Constructor
    // ---------------------------------------------------------------------------------------------

    public RPAZFragment()
    {
        super();
    }

    // ---------------------------------------------------------------------------------------------
    // RPFragment Override Methods
    // ---------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // binding and rootView are fields of the parent class and are set here before calling into
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rpaz, container, false);
        rootView = binding.getRoot();
        super.onCreateView(inflater, container, savedInstanceState);

        RPWrappedLinearLayoutManager layoutManager = new RPWrappedLinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);

        String jumpToLetter = null;
        String title = null;
        // This is reset so that a fragment without arguments passes a null section type to the
        // view model and the adapter, rather than a value left from an earlier view.
        pSectionType = null;

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            jumpToLetter = bundle.getString(JUMP_TO_LETTER);
            pSectionType = RPSection.SectionType.getEnum(bundle.getInt(SECTION_TYPE));
            title = bundle.getString(TITLE);
        }

        // A new view model is made each time the view is created; without arguments, all three
        // config values stay null.
        vm = new RPAZFragmentVM();
        vm.setView(this);
        RPAZFragmentVM.AZConfig config = new RPAZFragmentVM.AZConfig();
        config.sectionType = pSectionType;
        config.jumpToLetter = jumpToLetter;
        config.title = title;

        vm.init(rpApp, config);

        return rootView;
    }

    /**
     * Method called when the AZ data has been set.
     *
     * @param skipToPosition  Position to skip to when setting.
     * @param dataProvider    Data set for the recycler view.
     */
    @Override
    public void setItems(final int skipToPosition, final RPSectionedPlayableItemDataProvider dataProvider)
    {
        // The work is posted to the UI thread. The activity is checked both now and when the
        // runnable runs, because the fragment can detach in between.
        if (getActivity() == null)
        {
            return;
        }

        getActivity().runOnUiThread(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (getActivity() == null)
                        {
                            return;
                        }

                        pAdapter = new RPSectionedPlayableItemAdapter(rpApp, pSectionType, dataProvider, RPAZFragment.this);
                        // The fast-scroll bar is pointed at the recycler view again after every
                        // adapter swap, and then the list jumps straight to skipToPosition.
                        binding.recyclerView.setAdapter(null);
                        binding.recyclerView.setAdapter(pAdapter);
                        binding.fastscroll.setRecyclerView(binding.recyclerView);
                        binding.recyclerView.scrollToPosition(skipToPosition);
                    }
                }
        );
    }

    /**
     * Binds the view model to the layout.
     * @param viewModel
     */
    @Override
    public void bindData(RPAZFragmentVM viewModel)
    {
        binding.setViewModel(viewModel);
    }

    /**
     * Called when the fragment's view is destroyed; detaches the adapter
     * from the recycler view and releases it.
     */
    @Override
    public void onDestroyView()
    {
        // Releasing the adapter here lets it and its data provider go with the view; a later
        // setItems call builds a new one.
        if (binding != null)
        {
            binding.recyclerView.setAdapter(null);
        }
        pAdapter = null;

        super.onDestroyView();
    }
}
