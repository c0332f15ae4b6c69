package uk.co.eldavan.base.controller.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.databinding.SimpleListItemBinding;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.viewmodel.view.RPSimpleListItemVM;

/**
 * List of simple_list_item rows, one per item of the list. Subclasses bind each item to its row.
 */
public abstract class RPGenericListItemAdapter<T> extends RecyclerView.Adapter<RPGenericListItemAdapter.ViewHolder>
        implements RPAdapter {
    protected final RPSection.SectionType sectionType;
    private List<T> items;

    public RPGenericListItemAdapter(List<T> items, RPSection.SectionType sectionType) {
        this.items = items;
        this.sectionType = sectionType;
    }

    /**
     * Binds the item to the holder, usually through holder.binding.
     */
    protected abstract void bind(ViewHolder holder, T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SimpleListItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.simple_list_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bind(holder, items.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * NB: This also breaks any other recycler views that share this adapter.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        cleanUp();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final SimpleListItemBinding binding;

        public ViewHolder(SimpleListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Releases the row's current view model.
         */
        public void cleanUp() {
            final RPSimpleListItemVM vm = binding.getViewModel();
            if (vm != null) {
                vm.cleanUp();
            }
        }
    }
}
