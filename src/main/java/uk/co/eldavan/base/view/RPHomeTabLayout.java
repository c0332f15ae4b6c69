/*
 * A tab layout that gives each of its tabs a custom view inflated through data binding from a
 * view-model. It also forwards page selection to that view-model. The binding adapter stores the
 * view-model; onPageSelected uses it later and does nothing until the adapter has run with a
 * usable view-model.
 */
package uk.co.eldavan.base.view;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import uk.co.eldavan.base.databinding.HomeTabLayoutBinding;
import uk.co.eldavan.base.viewmodel.view.RPHomeTabLayoutVM;

/**
 * Home Screen Tab Layout
 */
public class RPHomeTabLayout extends RPTabLayout {
    private RPHomeTabLayoutVM viewModel;

    public RPHomeTabLayout(Context context) {
        super(context);
    }

    public RPHomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RPHomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This only decorates tabs that already exist when the binding runs; tabs added afterwards get
     * no custom view. It returns early, without storing the view-model, if the inflater, the
     * view-model or its layout id is missing.
     */
    @BindingAdapter({"app:layout"}) public static void setTabLayout(RPHomeTabLayout view, RPHomeTabLayoutVM viewModel) {
        final LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null || viewModel == null || viewModel.tabLayoutId == null) {
            return;
        }
        view.viewModel = viewModel;
        for (int i = 0; i < view.getTabCount(); i++) {
            // Each tab gets its own newly inflated binding with no parent; the tab takes it over
            // through setCustomView.
            final HomeTabLayoutBinding tabBinding = DataBindingUtil.inflate(inflater, viewModel.tabLayoutId, null, false);
            final TabLayout.Tab tab = view.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabBinding.getRoot());
                tabBinding.getRoot().setId(viewModel.getId(i));
                tabBinding.imageViewIcon.setContentDescription(viewModel.getContentDescription(i));
                // The tab's existing icon is passed into the custom view, so icons must be set on
                // the tabs before this adapter runs.
                tabBinding.setIcon(tab.getIcon());
                tabBinding.setViewModel(viewModel);
                tabBinding.setTabIdx(i);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (viewModel == null) {
            return;
        }
        // The view-model is told the new index only after the superclass has handled the page
        // change.
        viewModel.setTabSelected(position);
    }
}
