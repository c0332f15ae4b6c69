/*
 * Holds one entry of a simple list for data binding. The constructor stores the item text and
 * section type and fills the bound title and arrow flag. onItemSelected then passes both back to
 * the listener until cleanUp clears and drops the reference.
 */
package uk.co.eldavan.base.viewmodel.view;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.lang.ref.WeakReference;

import uk.co.eldavan.base.model.section.RPSection;

public class RPSimpleListItemVM extends BaseObservable{

    public interface SimpleListItemInterface {

        void onSimpleListItemSelected(String item, RPSection.SectionType sectionType);
    }

    private String item;

    private RPSection.SectionType sectionType;

    protected WeakReference<SimpleListItemInterface> listener;

    @Bindable
    public String title;

    @Bindable
    public boolean showArrow;

    public RPSimpleListItemVM(String item, RPSection.SectionType sectionType, SimpleListItemInterface sli){
        // On a null item or section type the constructor returns early, leaving listener null, so
        // onItemSelected does nothing and title stays null.
        if(item == null || sectionType == null){
            return;
        }
        this.item = item;
        this.sectionType = sectionType;
        listener = new WeakReference<>(sli);

        //Init layout control bindings
        title = item;
        // Only CATEGORY sections show the arrow.
        showArrow = sectionType == RPSection.SectionType.CATEGORY;
    }

    public void onItemSelected() {
        if (listener != null && listener.get() != null) {
            listener.get().onSimpleListItemSelected(item, sectionType);
        }
    }

    public void cleanUp() {
        if (listener != null) {
            listener.clear();
        }
        listener = null;
    }
}
