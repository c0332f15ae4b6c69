package uk.co.eldavan.base.viewmodel.view;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.lang.ref.WeakReference;

import uk.co.eldavan.base.model.section.RPSection;

/**
 * A view model for simple Grid menu items
 */
public class RPSimpleGridItemVM extends BaseObservable {

    public interface OnItemSelectedListener {

        void onItemSelected(String title, RPSection.SectionType sectionType);
    }

    WeakReference<OnItemSelectedListener> listener;

    private RPSection.SectionType sectionType;

    @Bindable
    public String title;

    /**
     * Constructor which initializes the title and maps it to the appropriate Section Type
     * @param title the title to map
     * @param sectionType the sectionType to map
     */
    public RPSimpleGridItemVM(String title, RPSection.SectionType sectionType, OnItemSelectedListener listener) {
        // With a null title or section type every field stays null, so nothing binds as the title
        // and selection does nothing.
        if (title == null || sectionType == null){
            return;
        }

        this.sectionType = sectionType;
        this.title = title;
        // Held weakly, so this item never keeps the listener alive; once the listener is
        // collected, selection becomes a no-op.
        this.listener = new WeakReference<>(listener);
    }

    public void onItemSelected(){
        if (listener != null && listener.get() != null){
            listener.get().onItemSelected(title, sectionType);
        }
    }

    public void cleanUp() {
        if (listener != null) {
            listener.clear();
        }
        listener = null;
    }
}
