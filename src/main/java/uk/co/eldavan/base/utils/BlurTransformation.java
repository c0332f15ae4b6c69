/*
 * Blurs each loaded bitmap for Glide by running the RenderScript intrinsic blur over an ARGB_8888
 * copy of it. The RenderScript context is created once per instance and reused by every transform
 * call. The disk cache key is a fixed prefix plus the url passed in, so Glide can store the
 * blurred result apart from the plain image.
 */
package uk.co.eldavan.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    /**
     * Default radius for the two-argument constructor; ScriptIntrinsicBlur accepts radii above 0
     * up to 25, so this is its strongest setting.
     */
    private static final int BLUR = 25;
    private final int blur;
    private RenderScript rs;
    String url = "";

    public String getUrl() {
        return url;
    }

    public BlurTransformation(String url, Context context, int blur) {
        this.url = url;
        rs = RenderScript.create(context);
        this.blur = blur;
    }

    public BlurTransformation(String url, Context context) {
        this(url, context, BLUR);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The copy is mutable so the blurred pixels can be written back into it, and ARGB_8888
        // stores four bytes per pixel to match the U8_4 element the script is created with.
        Bitmap bitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);

        Allocation input = Allocation.createFromBitmap(
                rs, bitmap, Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(blur);
        script.forEach(output);
        output.copyTo(bitmap);
        input.destroy();
        output.destroy();
        script.destroy();

        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the fixed prefix and the url go into the key.
        messageDigest.update(("blurTransformation"+url).getBytes());
    }
}
