/*
 * A Material card that shows one training entry. Its constructor inflates the training-card layout
 * into the card and caches the child views, and callers then fill them through the setters.
 * setEmptyState switches between the full card and a blank one that has no duration or zone bar.
 */
package org.brimeria.basic.runner.selector;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public class RunnerSelectorTrainingCard extends MaterialCardView {
    private ImageView iconView;
    private TextView nameView;
    private TextView titleView;
    private TextView headerView;
    private TextView durationView;
    private ShapeableImageView zoneBarView;

    public RunnerSelectorTrainingCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // With this card as root, inflate attaches the layout to the card and returns the card, so
        // each lookup below searches the card's new children.
        View rootView = inflate(getContext(), LayoutIds.TRAINING_CARD, this);
        iconView = rootView.findViewById(ViewIds.ICON);
        titleView = rootView.findViewById(ViewIds.TITLE);
        headerView = rootView.findViewById(ViewIds.HEADER);
        nameView = rootView.findViewById(ViewIds.NAME);
        durationView = rootView.findViewById(ViewIds.DURATION);
        zoneBarView = rootView.findViewById(ViewIds.ZONE_BAR);
    }

    public void setDurationText(String duration) {
        durationView.setText(duration);
    }

    /**
     * When isBlank is true, the duration and zone bar are removed from layout (GONE, not just
     * hidden) and the name may wrap to two lines to use the space. False restores both views and a
     * single-line name.
     */
    public void setEmptyState(final boolean isBlank) {
        final int visibility = isBlank ? View.GONE : View.VISIBLE;
        durationView.setVisibility(visibility);
        zoneBarView.setVisibility(isBlank ? View.GONE : VISIBLE);
        nameView.setMaxLines(isBlank ? 2 : 1);
    }

    public void setHeaderText(String header) {
        headerView.setText(header);
    }

    public void setIcon(int resourceId) {
        iconView.setBackgroundResource(resourceId);
    }

    public void setNameText(String name) {
        nameView.setText(name);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setZoneBar(Bitmap zoneBar) {
        zoneBarView.setImageBitmap(zoneBar);
        // FIT_XY stretches the bitmap to fill the bar exactly and ignores its aspect ratio.
        zoneBarView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
