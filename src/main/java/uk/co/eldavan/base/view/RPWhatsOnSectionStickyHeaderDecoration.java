package uk.co.eldavan.base.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.databinding.WhatsOnStickySectionHeaderBinding;

/**
 * Draws a header (layout whats_on_sticky_section_header) above each item that starts a section of
 * the What's On list. The header of the topmost section stays pinned to the top of the list while
 * its items scroll under it, until the next section's header pushes it off. A style two header
 * (the live section) swaps its colours: white text on the app colour instead of the app colour on
 * white.
 */
public class RPWhatsOnSectionStickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Answers, for an adapter position, whether a section starts there, and its header.
     */
    public interface SectionCallback {
        boolean isSection(int position);

        CharSequence getSectionHeader(int position);

        /**
         * True for sections whose header uses the second (highlighted) style, such as live.
         */
        boolean isStyleTwo(int position);
    }

    private final SectionCallback sectionCallback;
    private WhatsOnStickySectionHeaderBinding headerBinding;
    private int headerHeight;

    public RPWhatsOnSectionStickyHeaderDecoration(SectionCallback sectionCallback) {
        this.sectionCallback = sectionCallback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        final int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && sectionCallback.isSection(position)) {
            outRect.top = getHeaderHeight(parent);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        final int height = getHeaderHeight(parent);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (i == 0) {
                // The topmost item may be mid-section; pin the header of the section it belongs to.
                while (position > 0 && !sectionCallback.isSection(position)) {
                    position--;
                }
            }
            if (!sectionCallback.isSection(position)) {
                continue;
            }

            int top = child.getTop() - height;
            if (i == 0) {
                // Pinned to the top, but moved up as the next header arrives beneath it.
                top = Math.max(0, top);
                if (childCount > 1) {
                    final View next = parent.getChildAt(1);
                    final int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && sectionCallback.isSection(nextPosition)) {
                        top = Math.min(top, next.getTop() - 2 * height);
                    }
                }
            }

            drawHeader(canvas, parent, position, top);
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, int position, int top) {
        final View header = getHeaderView(parent);
        final CharSequence title = sectionCallback.getSectionHeader(position);
        headerBinding.setSectionTitle(title != null ? title.toString() : null);
        headerBinding.executePendingBindings();

        final Context context = parent.getContext();
        final int appColor = ContextCompat.getColor(context, R.color.rp_color);
        final boolean styleTwo = sectionCallback.isStyleTwo(position);
        header.setBackgroundColor(styleTwo ? appColor : Color.WHITE);
        headerBinding.txtVwSectionTitle.setTextColor(styleTwo ? Color.WHITE : appColor);
        layoutHeader(header, parent.getWidth(), headerHeight);

        canvas.save();
        canvas.translate(0, top);
        header.draw(canvas);
        canvas.restore();
    }

    /**
     * The header's own height, measured when the header is first made.
     */
    private int getHeaderHeight(RecyclerView parent) {
        getHeaderView(parent);
        return headerHeight;
    }

    private View getHeaderView(RecyclerView parent) {
        if (headerBinding == null) {
            headerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.whats_on_sticky_section_header, parent, false);
            final View header = headerBinding.getRoot();
            header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            headerHeight = header.getMeasuredHeight();
        }
        return headerBinding.getRoot();
    }

    private static void layoutHeader(View header, int width, int height) {
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        header.layout(0, 0, width, height);
    }
}
