package com.renvolia.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.renvolia.framework.R;

/**
 * An AppCompatButton whose font comes from the "typeface" attribute: the file name of a font added to
 * {@link TypefaceManager}, or a string resource holding it. Without the attribute, or for a font
 * that was never added, the default typeface stays.
 */
public class AimButton extends AppCompatButton {

    public AimButton(Context context) {
        super(context);
    }

    public AimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs, 0);
    }

    public AimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context, attrs, defStyleAttr);
    }

    private void applyTypeface(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AimButton, defStyleAttr, 0);
        final String typefaceName = a.getString(R.styleable.AimButton_typeface);
        a.recycle();

        final Typeface typeface = TypefaceManager.getTypeface(typefaceName);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
