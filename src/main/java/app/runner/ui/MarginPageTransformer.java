/*
 * Spaces ViewPager2 pages by shifting each one against its scroll position.
 */
package app.runner.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class MarginPageTransformer implements ViewPager2.PageTransformer {
	private final int margin;

	public MarginPageTransformer(int margin) {
		if (margin < 0) throw new IllegalStateException("Margin must be non-negative");
		this.margin = margin;
	}

	@Override
	public void transformPage(View page, float position) {
		// Margin 20 at position 1 gives translationX -20; at position -1 it gives +20.
		page.setTranslationX(-margin * position);
	}
}
