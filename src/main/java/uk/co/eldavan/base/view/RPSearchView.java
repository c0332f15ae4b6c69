/*
 * An AppCompat search view that styles itself when it is built and exposes its query text and
 * focus to data binding. Construction requests focus, tints the built-in icon buttons with the app
 * colour, colours the query text, applies an optional font from a styled attribute, keeps the view
 * expanded, and hides the magnifier icon. A focus change listener on the query field and an
 * inverse adapter that reads hasFocus together support two-way binding of focus. A separate
 * adapter moves focus to match the bound value.
 */
package uk.co.eldavan.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.databinding.InverseBindingListener;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.renvolia.framework.view.TypefaceManager;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.utils.RPViewUtils;

/**
 * Custom Search View for the whole app
 */
public class RPSearchView extends SearchView {

    /**
     * The query text field, looked up once during styling; setCursorVisible depends on it.
     */
    private SearchAutoComplete searchSrcTextView;

    public RPSearchView(final Context context) {
        super(context);
        styleSearchViewForRP(context, null, 0);
    }

    public RPSearchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        styleSearchViewForRP(context, attrs, 0);
    }

    public RPSearchView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        styleSearchViewForRP(context, attrs, defStyle);
    }

    /**
     * Fix tinting and remove mag icon
     */
    private void styleSearchViewForRP(final Context context, final AttributeSet attrs, final int defStyle) {
        if (context == null) {
            return;
        }
        // Focus is requested during construction, before the view is attached to a window.
        requestFocus();
        final int rpColor = ContextCompat.getColor(context, R.color.rp_color);
        // The variable is reused for each icon; after the last lookup it holds the magnifier icon,
        // which is hidden at the end of the method.
        ImageView iv;
        iv = (ImageView) findViewById(android.support.v7.appcompat.R.id.search_button);
        styleImageViewForRP(iv, rpColor);
        iv = (ImageView) findViewById(android.support.v7.appcompat.R.id.search_go_btn);
        styleImageViewForRP(iv, rpColor);
        iv = (ImageView) findViewById(android.support.v7.appcompat.R.id.search_close_btn);
        styleImageViewForRP(iv, rpColor);
        iv = (ImageView) findViewById(android.support.v7.appcompat.R.id.search_voice_btn);
        styleImageViewForRP(iv, rpColor);
        iv = (ImageView) findViewById(android.support.v7.appcompat.R.id.search_mag_icon);
        styleImageViewForRP(iv, rpColor);
        searchSrcTextView = (SearchAutoComplete) findViewById(android.support.v7.appcompat.R.id.search_src_text);
        final int searchTextColor = ContextCompat.getColor(context, R.color.search_text_black);
        String searchFontFamily = null;
        if (attrs != null) {
            // Reading searchFont honours both the XML attributes and defStyle; the typed array is
            // recycled immediately after use.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RPSearchView, defStyle, 0);
            searchFontFamily = a.getString(R.styleable.RPSearchView_searchFont);
            a.recycle();
        }
        styleAutoCompleteForRP(searchSrcTextView, searchTextColor, searchFontFamily);
        // Turning off iconified-by-default keeps the text field expanded instead of collapsing to
        // the search button.
        setIconifiedByDefault(false);
        iv.setVisibility(View.GONE);
        iv.setImageDrawable(null);
    }

    private void styleAutoCompleteForRP(final SearchAutoComplete v, final int color, final String fontRef) {
        if (v == null) {
            return;
        }
        v.setTextColor(color);
        final Context context = v.getContext();
        if (fontRef != null) {
            // A font reference such as "@font_regular" becomes "font_regular". If a string
            // resource has that name, its value is used as the typeface name; otherwise the
            // stripped text itself is used.
            final String fontRefExtracted = fontRef.replace("@", "");
            final int fontResId = context.getResources().getIdentifier(fontRefExtracted, "string", context.getPackageName());
            if (fontResId == 0) {
                v.setTypeface(TypefaceManager.getTypeface(fontRefExtracted));
            } else {
                v.setTypeface(TypefaceManager.getTypeface(context.getString(fontResId)));
            }
        }
    }

    private void styleImageViewForRP(ImageView v, int color) {
        if (v == null) {
            return;
        }
        RPViewUtils.colorDrawable(color, v.getDrawable());
    }

    @BindingAdapter(value = {"app:requestFocusAttrChanged"}) public static void requestFocus(@NonNull final RPSearchView rpSearchView, final InverseBindingListener focusChanged) {
        if (rpSearchView == null) {
            return;
        }
        // Every focus change on the query field calls the binding's listener, and the framework
        // then reads the new value through captureFocusValue.
        rpSearchView.setOnQueryTextFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                focusChanged.onChange();
            }
        });
    }

    @SuppressWarnings("unused")
    @BindingAdapter({"app:requestFocusValue"}) public static void setFocusValue(@NonNull final RPSearchView rpSearchView, final boolean isOpen) {
        // Returning early when focus already matches stops a loop of focus change, binding update,
        // focus request.
        if (isOpen == rpSearchView.hasFocus()) return;
        if (isOpen) {
            rpSearchView.requestFocus();
        } else {
            rpSearchView.clearFocus();
        }
    }

    private void setCursorVisible(final boolean isOpen) {
        if (searchSrcTextView == null) {
            return;
        }
        searchSrcTextView.setCursorVisible(isOpen);
    }

    @SuppressWarnings("unused")
    @InverseBindingAdapter(attribute = "app:requestFocus") public static boolean captureFocusValue(final @NonNull RPSearchView rpSearchView) {
        return rpSearchView.hasFocus();
    }

    public void toggleShowInputMethod() {
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This is a toggle, so the keyboard is shown if hidden and hidden if shown; callers
            // need to know the current state.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @SuppressWarnings("unused") @BindingAdapter(value = {"app:queryText"}) public static void setText(@NonNull final RPSearchView rpSearchView, final String text) {
        // The false flag sets the text without submitting the query.
        rpSearchView.setQuery(text, false);
    }
}
