package uk.co.eldavan.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayDeque;

import com.ryanharter.android.tooltips.ToolTip;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.model.tooltip.RPToolTip;

/**
 * Layer laid over a screen that shows one tooltip at a time: a coloured bubble holding the
 * tooltip's content, with a pointer at its anchor view, above the anchor for Gravity.TOP and below
 * it otherwise. A tap on the bubble dismisses it and marks the tooltip consumed; a tooltip added
 * while another is shown waits until it is dismissed. Touches outside the bubble pass through to
 * the screen below.
 */
public class RPToolTipLayout extends FrameLayout {
    private ToolTip currentToolTip;
    private LinearLayout bubble;
    private int bubbleMaxWidth;
    private PointerView pointer;
    private final ArrayDeque<Runnable> waiting = new ArrayDeque<>();

    public RPToolTipLayout(Context context) {
        super(context);
    }

    public RPToolTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RPToolTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the tooltip, or once the user has dismissed the one shown; the callers record it shown.
     * With animate the bubble fades in.
     */
    public void addTooltip(final ToolTip toolTip, final RPToolTip rpToolTip, final boolean animate) {
        if (bubble != null) {
            waiting.add(new Runnable() {
                @Override
                public void run() {
                    addTooltip(toolTip, rpToolTip, animate);
                }
            });
            return;
        }

        final Context context = getContext();
        final boolean above = toolTip.getGravity() == Gravity.TOP;
        final int padding = getResources().getDimensionPixelSize(R.dimen.views_tool_tip_padding);

        final GradientDrawable background = new GradientDrawable();
        background.setColor(toolTip.getColor());
        background.setCornerRadius(getResources().getDimension(R.dimen.views_tool_tip_corner_radius));

        final FrameLayout content = new FrameLayout(context);
        content.setBackground(background);
        content.setPadding(padding, padding, padding, padding);
        final View contentView = toolTip.getContentView();
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        content.addView(contentView);

        pointer = new PointerView(context, toolTip.getColor(), above);
        final LinearLayout.LayoutParams pointerParams =
                new LinearLayout.LayoutParams(toolTip.getPointerSize(), toolTip.getPointerSize() / 2);

        // The bubble takes the content's own width (up to bubbleMaxWidth); the pointer is moved to
        // the anchor in onLayout.
        final LinearLayout.LayoutParams contentParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        if (above) {
            bubble.addView(content, contentParams);
            bubble.addView(pointer, pointerParams);
        } else {
            bubble.addView(pointer, pointerParams);
            bubble.addView(content, contentParams);
        }
        bubble.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCurrentToolTip();
                if (rpToolTip != null) {
                    rpToolTip.setConsumed();
                }
                if (!waiting.isEmpty()) {
                    waiting.remove().run();
                }
            }
        });

        final int margin = getResources().getDimensionPixelSize(R.dimen.views_tool_tip_margin);
        final LayoutParams bubbleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START);
        bubbleParams.leftMargin = margin;
        bubbleParams.rightMargin = margin;
        bubble.setLayoutParams(bubbleParams);
        bubbleMaxWidth = getResources().getDimensionPixelSize(R.dimen.views_tool_tip_max_width);

        currentToolTip = toolTip;

        if (animate) {
            bubble.setAlpha(0f);
        }
        addView(bubble);
        if (animate) {
            bubble.animate().alpha(1f).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime)).start();
        }
    }

    private void removeCurrentToolTip() {
        if (bubble != null) {
            bubble.animate().cancel();
            removeView(bubble);
        }
        bubble = null;
        pointer = null;
        currentToolTip = null;
    }

    /**
     * The bubble is never wider than views_tool_tip_max_width: wider content wraps.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bubble != null && bubble.getMeasuredWidth() > bubbleMaxWidth) {
            bubble.measure(MeasureSpec.makeMeasureSpec(bubbleMaxWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    /**
     * Places the bubble at its anchor on every layout, centred on the anchor where the screen
     * edges allow, and turns the pointer to the anchor's centre.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (bubble == null || currentToolTip == null) {
            return;
        }

        final View anchor = currentToolTip.getAnchorView();
        final int[] anchorLocation = new int[2];
        final int[] ownLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        getLocationInWindow(ownLocation);
        final int anchorLeft = anchorLocation[0] - ownLocation[0];
        final int anchorTop = anchorLocation[1] - ownLocation[1];
        final int anchorCentreX = anchorLeft + anchor.getWidth() / 2;

        final LayoutParams params = (LayoutParams) bubble.getLayoutParams();
        final int minX = params.leftMargin;
        final int maxX = Math.max(minX, getWidth() - params.rightMargin - bubble.getWidth());
        final int x = Math.min(maxX, Math.max(minX, anchorCentreX - bubble.getWidth() / 2));
        final int y = (currentToolTip.getGravity() == Gravity.TOP)
                ? anchorTop - bubble.getHeight()
                : anchorTop + anchor.getHeight();

        bubble.setTranslationX(x - bubble.getLeft());
        bubble.setTranslationY(y - bubble.getTop());
        if (pointer != null) {
            pointer.setTranslationX(anchorCentreX - x - pointer.getWidth() / 2f);
        }
    }

    /**
     * Triangle in the bubble's colour: pointing down at an anchor below the bubble, or up at one
     * above it.
     */
    private static class PointerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final boolean pointsDown;

        PointerView(Context context, int color, boolean pointsDown) {
            super(context);
            this.pointsDown = pointsDown;
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final float width = getWidth();
            final float height = getHeight();
            path.reset();
            if (pointsDown) {
                path.moveTo(0, 0);
                path.lineTo(width, 0);
                path.lineTo(width / 2f, height);
            } else {
                path.moveTo(width / 2f, 0);
                path.lineTo(width, height);
                path.lineTo(0, height);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
