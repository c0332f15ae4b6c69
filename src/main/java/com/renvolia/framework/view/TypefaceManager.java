package com.renvolia.framework.view;

import android.content.Context;
import android.graphics.Typeface;

import com.renvolia.framework.utils.Log;

import java.util.HashMap;

/**
 * Typefaces loaded once from the app's assets/fonts folder and looked up by their file name.
 */
public class TypefaceManager {

    private static final String FONTS_FOLDER = "fonts/";

    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    /**
     * Loads assets/fonts/fileName, for example "Sintony-Bold.ttf", and keeps it under that name.
     * A font that cannot be loaded is logged and left out.
     */
    public static synchronized void addTypeface(Context context, String fileName) {
        if (typefaces.containsKey(fileName)) {
            return;
        }
        try {
            typefaces.put(fileName, Typeface.createFromAsset(context.getAssets(), FONTS_FOLDER + fileName));
        } catch (RuntimeException e) {
            Log.w("Typeface not loaded: " + fileName, e);
        }
    }

    /**
     * Returns null for a name that was never added, which leaves a view on its default typeface.
     */
    public static synchronized Typeface getTypeface(String fileName) {
        if (fileName == null) {
            return null;
        }
        return typefaces.get(fileName);
    }
}
