// Stand-in for android.support.v8.renderscript.Element (support RenderScript, served by no Maven
// registry). Hands on to the platform android.renderscript.Element.
package android.support.v8.renderscript;

public class Element {
    final android.renderscript.Element platform;

    private Element(android.renderscript.Element platform) {
        this.platform = platform;
    }

    /** Four unsigned bytes per pixel (RGBA_8888). */
    public static Element U8_4(RenderScript rs) {
        return new Element(android.renderscript.Element.U8_4(rs.platform));
    }
}
