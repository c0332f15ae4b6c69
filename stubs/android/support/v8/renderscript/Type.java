// Stand-in for android.support.v8.renderscript.Type (support RenderScript, served by no Maven
// registry). Hands on to the platform android.renderscript.Type.
package android.support.v8.renderscript;

public class Type {
    final android.renderscript.Type platform;

    Type(android.renderscript.Type platform) {
        this.platform = platform;
    }
}
