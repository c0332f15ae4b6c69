// Stand-in for android.support.v8.renderscript.RenderScript (the support RenderScript library,
// which came with the build tools and is served by no Maven registry). Hands on to the platform
// android.renderscript.RenderScript.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    final android.renderscript.RenderScript platform;

    private RenderScript(android.renderscript.RenderScript platform) {
        this.platform = platform;
    }

    public static RenderScript create(Context context) {
        return new RenderScript(android.renderscript.RenderScript.create(context));
    }
}
