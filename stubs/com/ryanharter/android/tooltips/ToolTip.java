// Stand-in for ToolTip of the android-tooltips library (com.ryanharter.android.tooltips), which no
// Maven registry serves. It only holds what the builder was given; the app's RPToolTipLayout
// places and draws the tooltip.
package com.ryanharter.android.tooltips;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class ToolTip {
    private final View anchorView;
    private final int gravity;
    private final int color;
    private final int pointerSize;
    private final View contentView;

    private ToolTip(Builder builder) {
        anchorView = builder.anchorView;
        gravity = builder.gravity;
        color = builder.color;
        pointerSize = builder.pointerSize;
        contentView = builder.contentView;
    }

    /** The view the tooltip points at. */
    public View getAnchorView() {
        return anchorView;
    }

    /** Gravity.TOP puts the tooltip above the anchor, anything else below it. */
    public int getGravity() {
        return gravity;
    }

    /** Colour of the bubble and its pointer. */
    public int getColor() {
        return color;
    }

    /** Size of the pointer in pixels. */
    public int getPointerSize() {
        return pointerSize;
    }

    /** The view shown inside the bubble. */
    public View getContentView() {
        return contentView;
    }

    public static class Builder {
        private View anchorView;
        private int gravity = Gravity.BOTTOM;
        private int color;
        private int pointerSize;
        private View contentView;

        public Builder(Context context) {
        }

        public Builder anchor(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder pointerSize(int pointerSize) {
            this.pointerSize = pointerSize;
            return this;
        }

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public ToolTip build() {
            return new ToolTip(this);
        }
    }
}
