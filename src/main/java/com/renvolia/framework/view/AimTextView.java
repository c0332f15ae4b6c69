package com.renvolia.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.renvolia.framework.R;

/**
 * An AppCompatTextView whose font comes from the "typeface" attribute: the file name of a font added to
 * {@link TypefaceManager}, or a string resource holding it. Without the attribute, or for a font
 * that was never added, the default typeface stays.
 */
public class AimTextView extends AppCompatTextView {

    public AimTextView(Context context) {
        super(context);
    }

    public AimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs, 0);
    }

    public AimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context, attrs, defStyleAttr);
    }

    private void applyTypeface(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AimTextView, defStyleAttr, 0);
        final String typefaceName = a.getString(R.styleable.AimTextView_typeface);
        a.recycle();

        final Typeface typeface = TypefaceManager.getTypeface(typefaceName);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
