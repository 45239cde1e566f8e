package app.training2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutIds2;
import app.res2.StringIds;
import app.res2.ViewIds;

/**
 * Draws and updates a layout providing the week number above the first item of each week.
 */
public class WeekHeaderDecoration extends RecyclerView.ItemDecoration {

    private final View headerView;

    private final ImageView headerImage;

    private final TextView headerText;

    /**
     * Measured once in the constructor and used for every offset. Later remeasures in drawing do
     * not change it.
     */
    private final int headerHeight;

    private int itemsPerWeek;

    public WeekHeaderDecoration(Context context, RecyclerView recyclerView, int itemsPerWeek) {
        headerView = LayoutInflater.from(context).inflate(LayoutIds2.weekHeaderLayout, recyclerView, false);
        headerImage = (ImageView) headerView.findViewById(ViewIds.weekHeaderIcon);
        headerText = (TextView) headerView.findViewById(ViewIds.weekHeaderText);
        measureHeader(recyclerView);
        headerHeight = headerView.getMeasuredHeight();
        this.itemsPerWeek = itemsPerWeek;
    }

    private void drawHeader(Canvas c, View child) {
        c.save();
        // Moves the canvas so the header fills the gap above the child. A child top of 300 and a
        // header height of 48 draw it at 252.
        c.translate(0, child.getTop() - headerView.getMeasuredHeight());
        headerView.draw(c);
        c.restore();
    }

    private void layoutHeader(View child) {
        // Laid out at y 0. The canvas translation in drawHeader places it on screen.
        headerView.layout(child.getLeft(), 0, child.getRight(), headerView.getMeasuredHeight());
    }

    private void measureHeader(View child) {
        // specify the width for the header to fit, its height will wrap its content
        headerView.measure(View.MeasureSpec.makeMeasureSpec(child.getWidth(),
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position get no offset.
        if (position == -1) {
            return;
        }
        // the first item in any week gets the offset for its header view
        if (position % itemsPerWeek == 0) {
            outRect.set(0, headerHeight, 0, 0);
            new StringBuilder().append("getItemOffsets: View position: ").
                    append(position).append(", HeaderHeight: ").append(headerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // iterate over the visible children and draw the header
        // on top of the children at the header positions
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Weeks count from 1, so position 7 at 3 per week is week 3.
            int week = (position / itemsPerWeek) + 1;
            // header need to be drawn on top of the each week's first item
            if (position % itemsPerWeek == 0) {
                // The icon is hidden only in the header of the first week.
                headerImage.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                String weekLabel = parent.getContext().getString(StringIds.weekLabel, week);
                headerText.setText(weekLabel);
                // prepare the header view, measure and layout before drawing on canvas
                measureHeader(child);
                layoutHeader(child);
                drawHeader(c, child);
            }
        }
    }

    public int getItemsPerWeek() {
        return itemsPerWeek;
    }

    public void setItemsPerWeek(int itemsPerWeek) {
        // Rows must be rebound after a change so their offsets are recomputed, as
        // processPlanSuccess does.
        this.itemsPerWeek = itemsPerWeek;
    }
}
