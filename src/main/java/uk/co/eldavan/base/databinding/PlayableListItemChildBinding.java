/*
 * Declares the abstract binding for an expandable group's child row. The constructor stores the
 * card, the nested style-one item binding, the load-more row and its label, and links the nested
 * binding as contained. PlayableListItemChildBindingImpl observes the RPPlayableChildItemVM and
 * shows lytLoadMore only while moreTextVisible is true. It copies loadMoreText into txtVwLoadMore,
 * routes a card tap to onServiceSelected and a load-more tap to loadMoreChildren, and hands the
 * same model to itemLyt.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;

/**
 * Base binding for playable_list_item_child, a child row of an expandable group. It wraps a
 * style-one item binding as itemLyt and adds the load-more row shown under the last child.
 */
public abstract class PlayableListItemChildBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.support.v7.widget.CardView card;
    /**
     * Receives this row's RPPlayableChildItemVM through a setViewModel that takes
     * RPPlayableItemVM.
     */
    @NonNull
    public final uk.co.eldavan.base.databinding.PlayableItemStyleOneBinding itemLyt;
    /**
     * Its visibility follows moreTextVisible: true gives View.VISIBLE and false gives View.GONE;
     * with a null model the flag keeps its default false, so the row is gone.
     */
    @NonNull
    public final android.widget.LinearLayout lytLoadMore;
    /**
     * Set from loadMoreText on each rebind; a null model leaves the text null.
     */
    @NonNull
    public final com.renvolia.framework.view.AimTextView txtVwLoadMore;
    // variables
    @Bindable
    protected uk.co.eldavan.base.viewmodel.view.RPPlayableChildItemVM mViewModel;

    protected PlayableListItemChildBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.CardView card
        , uk.co.eldavan.base.databinding.PlayableItemStyleOneBinding itemLyt
        , android.widget.LinearLayout lytLoadMore
        , com.renvolia.framework.view.AimTextView txtVwLoadMore
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.itemLyt = itemLyt;
        setContainedBinding(this.itemLyt);
        this.lytLoadMore = lytLoadMore;
        this.txtVwLoadMore = txtVwLoadMore;
    }

    /**
     * A null model hides the load-more row, clears its text and makes both taps do nothing.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPPlayableChildItemVM viewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.view.RPPlayableChildItemVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PlayableListItemChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlayableListItemChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PlayableListItemChildBinding>inflateInternal(inflater, R.layout.playable_list_item_child, root, attachToRoot, component);
    }

    @NonNull
    public static PlayableListItemChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlayableListItemChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the row comes back detached.
        return ViewDataBinding.<PlayableListItemChildBinding>inflateInternal(inflater, R.layout.playable_list_item_child, null, false, component);
    }

    @NonNull
    public static PlayableListItemChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayableListItemChildBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated playable_list_item_child layout.
        return (PlayableListItemChildBinding)bind(component, view, R.layout.playable_list_item_child);
    }
}
