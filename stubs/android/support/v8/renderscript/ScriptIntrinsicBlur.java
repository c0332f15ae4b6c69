// Stand-in for android.support.v8.renderscript.ScriptIntrinsicBlur (support RenderScript, served
// by no Maven registry). Hands on to the platform android.renderscript.ScriptIntrinsicBlur.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private final android.renderscript.ScriptIntrinsicBlur platform;

    private ScriptIntrinsicBlur(android.renderscript.ScriptIntrinsicBlur platform) {
        this.platform = platform;
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur(android.renderscript.ScriptIntrinsicBlur.create(rs.platform, element.platform));
    }

    public void setInput(Allocation input) {
        platform.setInput(input.platform);
    }

    /** Blur radius, above 0 and at most 25. */
    public void setRadius(float radius) {
        platform.setRadius(radius);
    }

    public void forEach(Allocation output) {
        platform.forEach(output.platform);
    }

    public void destroy() {
        platform.destroy();
    }
}
