package app.excluded;

import android.content.Context;
import android.graphics.Canvas;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SingleTextBinding;

import java.time.Instant;

/**
 * Sticky header decoration. This decoration draws a month header for the first
 * visible row of the underlying {@link WorkoutAdapter}, and lets the next date
 * header push it up.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final SingleTextBinding binding;
    private final WorkoutAdapter adapter;
    private final Context context;

    /**
     * One header view, inflated without a parent, is reused to draw every frame.
     */
    public StickyHeaderDecoration(Context context, WorkoutAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
        binding = SingleTextBinding.inflate(LayoutInflater.from(context));
    }

    /**
     * Example: with a 48 px header and the next date row's top at 30, the offset is 30 - 48 = -18.
     * Otherwise the offset is the first child's top, clamped at 0.
     */
    private float computeHeaderOffset(View firstChildView, RecyclerView.ViewHolder secondVisibleChildHolder) {
        // Only a following date header can push the sticky header up
        if (secondVisibleChildHolder == null || secondVisibleChildHolder instanceof WorkoutViewHolder) {
            return Math.max(firstChildView != null ? firstChildView.getTop() : 0, 0);
        }

        // layoutHeader places the header at top 0, so its bottom equals its measured height.
        float headerHeight = binding.getRoot().getBottom();

        // While the next date header overlaps the sticky one, move the sticky one up with it
        if (secondVisibleChildHolder.itemView.getVisibility() != View.GONE
            && secondVisibleChildHolder.itemView.getTop() <= headerHeight) {
            return secondVisibleChildHolder.itemView.getTop() - headerHeight;
        }

        return Math.max(firstChildView != null ? firstChildView.getTop() : 0, 0);
    }

    private void drawHeader(Canvas canvas, View firstChildView, RecyclerView.ViewHolder secondVisibleChildHolder) {
        // save and restore keep the translation from affecting later drawing on this canvas.
        canvas.save();

        float offset = computeHeaderOffset(firstChildView, secondVisibleChildHolder);
        canvas.translate(0, offset);

        // Draw date header
        binding.getRoot().draw(canvas);
        canvas.restore();
    }

    private void layoutHeader(View firstChildView) {
        // Nothing to align the header with
        if (firstChildView == null) {
            return;
        }

        // Width is forced to the first row's width; height is left unconstrained so the text sets
        // it.
        binding.getRoot().measure(
            View.MeasureSpec.makeMeasureSpec(firstChildView.getWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Layout date header with the matching width
        binding.getRoot().layout(
            firstChildView.getLeft(), 0,
            firstChildView.getRight(), binding.getRoot().getMeasuredHeight());
    }

    /**
     * The header must be laid out before drawing, because the offset reads the header's bottom.
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        // Track views in safe manner, to account for possibly missing views 0 and 1
        View firstChildView = parent.getChildAt(0);
        View secondChildView = parent.getChildAt(1);
        RecyclerView.ViewHolder secondVisibleChildHolder;
        if (secondChildView == null) {
            secondVisibleChildHolder = null;
        } else {
            secondVisibleChildHolder = parent.findContainingViewHolder(secondChildView);
        }

        // Skip drawing while the first child has no adapter position
        int firstChildPosition = parent.getChildAdapterPosition(firstChildView);
        // getDateAt would otherwise be called with a position of -1.
        if (firstChildPosition == RecyclerView.NO_POSITION) {
            return;
        }

        Instant date = adapter.getDateAt(firstChildPosition);

        // Bind, lay out and draw the month header
        String dateString = DateUtils.formatDateTime(context,
            date.toEpochMilli(), DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
        binding.messageText.setText(dateString);
        layoutHeader(firstChildView);
        drawHeader(canvas, firstChildView, secondVisibleChildHolder);
    }
}
