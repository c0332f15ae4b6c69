package uk.co.eldavan.base.tv.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v17.leanback.widget.TitleViewAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.databinding.RpTitleviewLayoutBinding;
import uk.co.eldavan.base.tv.activity.RPTVPlaybackActivity;
import uk.co.eldavan.base.tv.activity.RPTVSearchActivity;
import uk.co.eldavan.base.tv.viewmodel.RPTitleBarVM;
import uk.co.eldavan.base.utils.RPDataBindingComponent;

/**
 * Title bar of the TV screens (rp_titleview_layout bound to RPTitleBarVM): the search orb opens
 * the TV search, the card of the current service opens the playback screen, and the playback
 * controls act on the current service. It is also a leanback title view, so a browse fragment can
 * show it in place of its own title.
 */
public class RPTitleBarView extends FrameLayout implements TitleViewAdapter.Provider, RPTitleBarVM.ViewInterface {

    private RpTitleviewLayoutBinding binding;
    private RPTitleBarVM vm;

    private final TitleViewAdapter titleViewAdapter = new TitleViewAdapter() {
        @Override
        public View getSearchAffordanceView() {
            return binding.searchOrbView;
        }

        @Override
        public void setTitle(CharSequence titleText) {
            binding.txtVwTitle.setText(titleText);
        }
    };

    public RPTitleBarView(Context context) {
        super(context);
        init();
    }

    public RPTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RPTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.rp_titleview_layout, this, true,
                RPDataBindingComponent.getInstance(getContext()));

        vm = new RPTitleBarVM();
        vm.setView(this);
        vm.init(RPMainApplication.getInstance());
        binding.setViewModel(vm);
    }

    @Override
    public TitleViewAdapter getTitleViewAdapter() {
        return titleViewAdapter;
    }

    @Override
    public void showSearch() {
        getContext().startActivity(new Intent(getContext(), RPTVSearchActivity.class));
    }

    /**
     * An open playback screen is brought back rather than opened again.
     */
    @Override
    public void showNowPlaying() {
        Intent intent = new Intent(getContext(), RPTVPlaybackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getContext().startActivity(intent);
    }

    /**
     * Unbinds the view model and releases it; the bar shows nothing afterwards.
     */
    public void cleanUp() {
        binding.setViewModel(null);
        vm.clearDown();
    }
}
