package uk.co.eldavan.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.view.RPAnimationDrawable;

/**
 * Drawable helpers. The cast button icon and the buffering animation are loaded once, at start-up,
 * and every caller gets its own copy, so colouring or running one copy leaves the others alone.
 */
public class RPViewUtils {
    /**
     * Folder under the cache directory that the file provider shares (see views_file_paths).
     */
    private static final String SHARED_IMAGES_FOLDER = "images";
    private static final String SHARED_IMAGE_FILE = "share_image.png";

    private static Drawable mediaRouteButtonDrawable;
    private static AnimationDrawable playBarBufferAnimationDrawable;

    /**
     * Tints the drawable in place with the colour (keeping its shape) and returns it. The drawable
     * is mutated first, so other users of the same resource keep their colour. A null colour or
     * drawable changes nothing.
     */
    public static Drawable colorDrawable(Integer color, Drawable drawable) {
        if (color == null || drawable == null) {
            return drawable;
        }
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static Drawable getColorDrawableFromColor(int color) {
        return new ColorDrawable(color);
    }

    /**
     * Draws the drawable, stretched, into a new size x size bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int size) {
        final Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG into the shared images folder of the cache and returns the file.
     * The same file is reused, so each share replaces the previous image.
     */
    public static File getFileFor(Activity activity, Bitmap bitmap) throws IOException {
        final File folder = new File(activity.getCacheDir(), SHARED_IMAGES_FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }

        final File file = new File(folder, SHARED_IMAGE_FILE);
        final FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }

    public static void generateMediaRouterDrawable(RPMainApplication rpApp) {
        mediaRouteButtonDrawable = ContextCompat.getDrawable(rpApp, R.drawable.mr_button_dark);
    }

    /**
     * A copy of the cast button icon, loaded first if start-up has not done so yet.
     */
    public static Drawable getMediaRouteButtonDrawable(Context context) {
        if (mediaRouteButtonDrawable == null) {
            mediaRouteButtonDrawable = ContextCompat.getDrawable(context.getApplicationContext(), R.drawable.mr_button_dark);
        }
        return mediaRouteButtonDrawable.getConstantState().newDrawable(context.getResources()).mutate();
    }

    public static void generatePlayBarBufferAnimationDrawable(RPMainApplication rpApp) {
        playBarBufferAnimationDrawable = (AnimationDrawable) ContextCompat.getDrawable(rpApp, R.drawable.views_playbar_buffer_animation);
    }

    /**
     * A copy of the play button's buffering animation, loaded first if start-up has not done so
     * yet.
     */
    public static AnimationDrawable getPlayBarBufferAnimationDrawable(Context context) {
        if (playBarBufferAnimationDrawable == null) {
            playBarBufferAnimationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context.getApplicationContext(), R.drawable.views_playbar_buffer_animation);
        }
        return (AnimationDrawable) playBarBufferAnimationDrawable.getConstantState().newDrawable(context.getResources()).mutate();
    }

    public static RPAnimationDrawable getFavouriteAddAnimationDrawable(Context context) {
        return ((RPMainApplication) context.getApplicationContext()).getFavouriteAddAnimationDrawable();
    }

    public static RPAnimationDrawable getFavouriteRemoveAnimationDrawable(Context context) {
        return ((RPMainApplication) context.getApplicationContext()).getFavouriteRemoveAnimationDrawable();
    }
}
