/*
 * Supplies data binding adapters that tint icons and load images into ImageViews with Glide.
 * getInstance creates a single instance, and its constructor fills the static default request
 * options that loadImage starts from, with a tinted play icon as both placeholder and error image.
 * getInstance must therefore have run with a non-null context before any image binding.
 */
package uk.co.eldavan.base.utils;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingComponent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import uk.co.eldavan.base.R;

public class RPDataBindingComponent implements DataBindingComponent {

    /**
     * Shared by every loadImage call; stays null if the first instance was created with a null
     * context.
     */
    private static RequestOptions defaultImageRequestOptions;

    private static RPDataBindingComponent instance;

    private RPDataBindingComponent(Context context) {
        if (context==null) return;

        defaultImageRequestOptions = new RequestOptions();
        Drawable errorPlacholder = RPViewUtils.colorDrawable(ContextCompat.getColor(context, R.color.rp_color),
                ContextCompat.getDrawable(context,R.drawable.button_player_play));
        defaultImageRequestOptions = defaultImageRequestOptions.placeholder(errorPlacholder).error(errorPlacholder);
    }

    public static RPDataBindingComponent getInstance(Context context) {
        // Later calls return the first instance and ignore their context.
        if (instance == null) instance = new RPDataBindingComponent(context);

        return instance;
    }

    /**
     * Both tint adapters bind android:tint; ImageButton extends ImageView, and data binding picks
     * the adapter with the more specific view type.
     */
    @BindingAdapter("android:tint")
    public static void setButtonIconColor(ImageButton button, Integer color) {
        if (button == null || color==null) return;

        Drawable drawable = button.getDrawable();
        RPViewUtils.colorDrawable(color, drawable);
    }

    /**
     * All four attributes are optional, but without a url or view nothing is loaded.
     */
    @BindingAdapter(value = {"android:image", "android:rounding", "android:width", "android:height"}, requireAll = false)
    public static void loadImage(final ImageView view, String url, Float rounding, Integer width, Integer height) {
        // main image
        if (url == null ||
                view == null) return;

        RequestOptions cRequestOptions = defaultImageRequestOptions;

        // Cloned before any change so that override or transforms cannot alter the shared
        // defaults.
        if (rounding != null || (width != null && height != null)) {
            cRequestOptions = cRequestOptions.clone();
        }

        // Both sizes must be given and non-negative; for example, width 120 and height 80 loads at
        // that size, centre-cropped. A negative size skips the resize, although the options were
        // already cloned.
        if (width != null && width >= 0 && height != null && height >= 0) {
            cRequestOptions = cRequestOptions.override(width, height).centerCrop();
        }
        if (rounding != null) {
            // The float is truncated, so a rounding of 8.7 gives an 8-pixel corner radius.
            int referenceRadius = rounding.intValue();
            cRequestOptions = cRequestOptions.transforms(new CenterCrop(), new RoundedCorners(referenceRadius));
        }

        Glide.with(view.getContext())
                .setDefaultRequestOptions(cRequestOptions)
                .load(url)
                .into(view);
    }

    @BindingAdapter("android:tint")
    public static void setImageIconColor(ImageView button, Integer color) {
        Drawable drawable = button.getDrawable();
        RPViewUtils.colorDrawable(color, drawable);
    }
}
