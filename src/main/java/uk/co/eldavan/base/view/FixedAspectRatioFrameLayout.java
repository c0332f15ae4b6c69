package uk.co.eldavan.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import uk.co.eldavan.base.R;

/**
 * Frame that keeps a fixed width to height ratio (square unless the layout sets
 * app:aspectRatioWidth and app:aspectRatioHeight). It takes the largest size of that ratio that
 * fits the space it is offered.
 */
public class FixedAspectRatioFrameLayout extends FrameLayout {
    private int aspectRatioWidth = 1;
    private int aspectRatioHeight = 1;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout);
        aspectRatioWidth = Math.max(1, array.getInt(R.styleable.FixedAspectRatioFrameLayout_aspectRatioWidth, 1));
        aspectRatioHeight = Math.max(1, array.getInt(R.styleable.FixedAspectRatioFrameLayout_aspectRatioHeight, 1));
        array.recycle();
    }

    /**
     * The width decides unless the height that follows from it is more than the height on offer;
     * an unbounded side never limits. For example 4:3 in 400 x 200 gives 266 x 200.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final boolean widthBounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        final boolean heightBounded = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED;

        int finalWidth = width;
        int finalHeight = width * aspectRatioHeight / aspectRatioWidth;
        if (heightBounded && (!widthBounded || finalHeight > height)) {
            finalHeight = height;
            finalWidth = height * aspectRatioWidth / aspectRatioHeight;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
    }
}
