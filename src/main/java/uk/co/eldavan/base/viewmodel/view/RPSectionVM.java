/*
 * Generic view model for one section of a list screen. It copies the section's title, subtitle,
 * header style, inset and empty-state settings into bindable fields, then mirrors later changes to
 * the observable title, subtitle and inset. It listens to the items list to recompute the empty
 * state and the more control on insertions and removals, and forwards more taps and scroll edge
 * events to the attached view. Subclasses widen the more rule through shouldShowMore and call
 * super.doClearDown, which detaches the callbacks and drops the section.
 */
package uk.co.eldavan.base.viewmodel.view;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.ObservableList;
import android.graphics.drawable.Drawable;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.view.RPBoundaryDetectRecyclerView;
import uk.co.eldavan.base.viewmodel.ViewModel;

public class RPSectionVM<S, T extends RPSectionVM.ViewInterface> extends ViewModel<T> implements RPBoundaryDetectRecyclerView.OnRPScrollListener {
    /**
     * Only listened to here; this class never changes the list.
     */
    protected final ObservableList<S> items;

    protected RPSection section;

    @Bindable
    public String title;

    @Bindable
    public String subTitle;

    @Bindable
    public RPSection.HeaderStyle headerStyle;

    /**
     * True when the section allows more and shouldShowMore accepts the items; notified only when
     * the value flips.
     */
    @Bindable
    public boolean showMore;

    /**
     * Zero when the section has no observable inset.
     */
    @Bindable
    public float contentInset;

    @Bindable
    public String emptyStateText;

    @Bindable
    public Drawable emptyStateDrawable;

    /**
     * True only while the list is empty and the section declares an empty state.
     */
    @Bindable
    public boolean showEmptyState;

    private Observable.OnPropertyChangedCallback contentInsetChangeCallback =
            new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                    contentInset = section.contentInset != null ? section.contentInset.get() : 0;
                    notifyPropertyChanged(BR.contentInset);
                }
            };

    /**
     * Only range insertions and removals change the list size, so only they recompute the empty
     * state and more control; the other notifications leave both as they were.
     */
    private ObservableList.OnListChangedCallback<? extends ObservableList<S>> onItemsChangeListener =
            new ObservableList.OnListChangedCallback<ObservableList<S>>() {
                @Override
                public void onChanged(ObservableList sender) {

                }

                @Override
                public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
                }

                @Override
                public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
                    setEmptyStateVisibility(section, sender);
                    setMoreVisibility(section, sender);
                }

                @Override
                public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {

                }

                @Override
                public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
                    setEmptyStateVisibility(section, sender);
                    setMoreVisibility(section, sender);
                }
            };

    /**
     * Section is null after doClearDown, so a late notification is ignored.
     */
    private final Observable.OnPropertyChangedCallback onTitleChangeListener =
            new Observable.OnPropertyChangedCallback() {

                @Override
                public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                    if (section == null) {
                        return;
                    }
                    title = section.title.get();
                    notifyPropertyChanged(BR.title);
                }
            };

    private Observable.OnPropertyChangedCallback onSubTitleChangeListener =
            new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(android.databinding.Observable sender, int propertyId) {
                    if (section == null) {
                        return;
                    }
                    subTitle = section.subTitle.get();
                    notifyPropertyChanged(BR.subTitle);
                }
            };

    /**
     * The section's fields are read without a null check, so section must be non-null; items may
     * be null, in which case showMore stays false and no list callback is added.
     */
    public RPSectionVM(RPSection section, ObservableList<S> items) {
        this.section=section;
        this.title = section.title.get();
        this.subTitle = section.subTitle.get();
        this.items=items;
        this.headerStyle = section.headerStyle;
        this.contentInset = section.contentInset != null ? section.contentInset.get() : 0;
        this.emptyStateText = section.emptyStateText;
        this.emptyStateDrawable = section.emptyStateDrawable;

        if (section.contentInset != null) {
            section.contentInset.addOnPropertyChangedCallback(contentInsetChangeCallback);
        }

        // Runs inside the constructor, so a subclass override of shouldShowMore executes before
        // the subclass constructor body.
        setMoreVisibility(section, items);
        this.showEmptyState = RPUtils.isEmpty(items) && section.hasEmptyState;

        if (items != null) {
            items.addOnListChangedCallback(onItemsChangeListener);
        }
        section.title.addOnPropertyChangedCallback(onTitleChangeListener);
        section.subTitle.addOnPropertyChangedCallback(onSubTitleChangeListener);
    }

    public RPSection getSection() {
        return section;
    }

    /**
     * Example: section.more true and minItemsForMore 4 with 3 items gives false; inserting a
     * fourth flips it to true and notifies BR.showMore once. With section.more false it is never
     * shown.
     */
    protected void setMoreVisibility(RPSection section, ObservableList items) {
        if (section == null || items == null) {
            return;
        }

        boolean showMoreVisible = section.more && shouldShowMore(items);

        if (showMoreVisible != showMore) {
            showMore = showMoreVisible;
            notifyPropertyChanged(BR.showMore);
        }
    }

    /**
     * Hook for subclasses to add further conditions; the base rule is a minimum item count.
     */
    protected boolean shouldShowMore(ObservableList<S> items) {
        return isMinimumSize(items);
    }

    private boolean isMinimumSize(ObservableList<S> items) {
        return section != null && items != null &&
                items.size() >= section.minItemsForMore;
    }

    /**
     * Notifies only when the visibility actually changes, like setMoreVisibility.
     */
    private void setEmptyStateVisibility(RPSection section, ObservableList items) {
        if (section == null) {
            return;
        }

        boolean emptyStateVisible = RPUtils.isEmpty(items) && section.hasEmptyState;

        if (emptyStateVisible != this.showEmptyState) {
            showEmptyState = emptyStateVisible;
            notifyPropertyChanged(BR.showEmptyState);
        }
    }

    /**
     * Does nothing when no view is attached.
     */
    public void onMoreSelected() {
        if (view == null) {
            return;
        }

        view.onMoreSelected(section);
    }

    /**
     * Called by the boundary-detecting recycler view; passes the section and edge flags to the
     * view.
     */
    @Override
    public void onScroll(boolean isAtLeftEdge, boolean isAtRightEdge) {
        if (view == null) {
            return;
        }

        view.onSectionScroll(section, isAtLeftEdge, isAtRightEdge);
    }

    public interface ViewInterface<Z extends ViewModel> extends ViewModel.ViewInterface<Z> {
        void onMoreSelected(RPSection section);
        void onSectionScroll(RPSection section, boolean isAtLeftEdge, boolean isAtRightEdge);
    }

    /**
     * Removes the callbacks added in the constructor and clears section, so any inner callback
     * still invoked becomes a no-op.
     */
    @Override
    protected void doClearDown() {

        if (section != null) {
            if (section.contentInset != null) {
                section.contentInset.removeOnPropertyChangedCallback(contentInsetChangeCallback);
            }
            contentInsetChangeCallback = null;
            section.title.removeOnPropertyChangedCallback(onTitleChangeListener);
            section.subTitle.removeOnPropertyChangedCallback(onSubTitleChangeListener);
            section = null;
        }
        onSubTitleChangeListener = null;

        if (items != null) {
            items.removeOnListChangedCallback(onItemsChangeListener);
        }
        onItemsChangeListener = null;
    }
}
