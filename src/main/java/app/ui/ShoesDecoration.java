/*
 * Draws a sticky section header over the top of the shoe list. One header view is inflated once
 * and reused on every frame. Each frame, it takes the section label of the topmost child from
 * ShoesAdapter.getShoeTitle, is measured to that child's width, and is drawn at the top. It is
 * shifted upward when the next row is a header that reaches it.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SingleTextBinding;

public class ShoesDecoration extends RecyclerView.ItemDecoration {
  private final SingleTextBinding headerBinding;

  private final ShoesAdapter adapter;

  public ShoesDecoration(Context context, ShoesAdapter adapter) {
    this.adapter = adapter;
    this.headerBinding = SingleTextBinding.inflate(LayoutInflater.from(context));
  }

  /**
   * Called from the fragment on app-bar lift changes, so the header's background matches the bar
   * colour.
   */
  public void setHeaderBackground(@ColorInt int color) {
    headerBinding.getRoot().setBackgroundColor(color);
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    // Child 0 is the row under the sticky header; child 1 is the row that may push it away.
    View viewOverHeader = parent.getChildAt(0);
    View nextView = parent.getChildAt(1);
    RecyclerView.ViewHolder nextHolder = nextView != null ? parent.findContainingViewHolder(nextView) : null;
    int viewOverPosition = parent.getChildAdapterPosition(viewOverHeader);
    // A child that is being removed has no adapter position, so nothing is drawn for this frame.
    if (viewOverPosition == RecyclerView.NO_POSITION) {
      return;
    }
    String headerText = adapter.getShoeTitle(viewOverPosition);
    headerBinding.messageText.setText(headerText);
    measureHeader(viewOverHeader);
    drawHeader(c, viewOverHeader, nextHolder);
  }

  private void drawHeader(Canvas c, View viewOverHeader, RecyclerView.ViewHolder nextHolder) {
    c.save();
    c.translate(0, computeHeaderOffset(viewOverHeader, nextHolder));
    headerBinding.getRoot().draw(c);
    c.restore();
  }

  private void measureHeader(@Nullable View viewForMeasurement) {
    if (viewForMeasurement == null) {
      return;
    }

    headerBinding
        .getRoot()
        .measure(
            View.MeasureSpec.makeMeasureSpec(
                viewForMeasurement.getWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

    int left = viewForMeasurement.getLeft();
    int top = 0;
    int right = viewForMeasurement.getRight();

    int height = headerBinding.getRoot().getMeasuredHeight();
    // The header is laid out with top 0, so the root's getBottom equals its measured height, which
    // computeHeaderOffset relies on.
    headerBinding.getRoot().layout(left, top, right, height);
  }

  private float computeHeaderOffset(
      @Nullable View viewOverHeader, @Nullable RecyclerView.ViewHolder nextHolder) {
    // If the next row is a shoe or there is none, the offset is max(top of the first row, 0). This
    // pins the header to the top while that row scrolls off, and lets it follow the row when the
    // row starts lower down.
    if (nextHolder == null || nextHolder instanceof ShoeViewHolder) {
      int viewToOffsetTop = viewOverHeader != null ? viewOverHeader.getTop() : 0;
      return Math.max(viewToOffsetTop, 0);
    }
    float headerBottom = (float) headerBinding.getRoot().getBottom();
    if (nextHolder.itemView.getVisibility() != View.GONE
        && nextHolder.itemView.getTop() <= headerBottom) {
      // A header row reaching the sticky header pushes it up. For example, with a 48px header and
      // the next row's top at 30, the offset is 30 - 48 = -18.
      return nextHolder.itemView.getTop() - headerBottom;
    }
    int viewToOffsetTop = viewOverHeader != null ? viewOverHeader.getTop() : 0;
    return Math.max(viewToOffsetTop, 0);
  }
}
