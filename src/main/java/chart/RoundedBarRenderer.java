/*
 * Draws bar-chart datasets the way the base renderer does, but with rounded corners on bars,
 * shadows and borders once a positive corner radius is set. drawDataSet first paints full-height
 * shadows per visible entry. It then fills the shared bar buffer with four pixel coordinates per
 * bar and draws each visible bar. The colour or gradient shader comes first, then the optional
 * border on top. It uses the base class's paints and buffers, so it expects the base renderer to
 * have set them up.
 */
package chart;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RoundedBarRenderer extends BarChartRenderer {

  private final RectF shadowRect = new RectF();

  /**
   * Radius in pixels, passed straight to drawRoundRect; zero or a negative value draws plain
   * rectangles.
   */
  private int cornerRadius;

  public RoundedBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
    super(chart, animator, viewPortHandler);
  }

  public void setCornerRadius(int cornerRadius) {
    this.cornerRadius = cornerRadius;
  }

  /**
   * Draws a dataset, rounding the bars and shadows when a corner radius is set.
   */
  @Override
  protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
    Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

    mBarBorderPaint.setColor(dataSet.getBarBorderColor());
    mBarBorderPaint.setStrokeWidth(
        Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

    // Tests the raw width, while the stroke above uses the dp-to-pixel converted value.
    final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

    float phaseX = mAnimator.getPhaseX();
    float phaseY = mAnimator.getPhaseY();

    if (mChart.isDrawBarShadowEnabled()) {
      mShadowPaint.setColor(dataSet.getBarShadowColor());

      BarData barData = mChart.getBarData();

      final float barWidth = barData.getBarWidth();
      final float barWidthHalf = barWidth / 2.0f;
      float x;

      // During the X animation, only the first ceil(count × phaseX) entries get shadows, capped at
      // the count. With 10 entries and phaseX 0.35, ceil(3.5) gives 4.
      for (int i = 0, count = Math.min(
          (int) Math.ceil((float) (dataSet.getEntryCount()) * phaseX),
          dataSet.getEntryCount()); i < count; i++) {

        BarEntry e = dataSet.getEntryForIndex(i);

        x = e.getX();

        shadowRect.left = x - barWidthHalf;
        shadowRect.right = x + barWidthHalf;

        // Only left and right come from the entry. Top and bottom are overwritten after the
        // transform, so the shadow spans the whole content height.
        trans.rectValueToPixel(shadowRect);

        // Skipping bars left of the viewport and stopping at the first bar past the right edge
        // relies on entries being in ascending x order.
        if (!mViewPortHandler.isInBoundsLeft(shadowRect.right)) {
          continue;
        }

        if (!mViewPortHandler.isInBoundsRight(shadowRect.left)) {
          break;
        }

        shadowRect.top = mViewPortHandler.contentTop();
        shadowRect.bottom = mViewPortHandler.contentBottom();

        if (cornerRadius > 0) {
          c.drawRoundRect(shadowRect, cornerRadius, cornerRadius, mShadowPaint);
        } else {
          c.drawRect(shadowRect, mShadowPaint);
        }
      }
    }

    // initialize the buffer
    BarBuffer buffer = mBarBuffers[index];
    buffer.setPhases(phaseX, phaseY);
    buffer.setDataSet(index);
    buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
    buffer.setBarWidth(mChart.getBarData().getBarWidth());

    // After feed and the transform, every bar takes four floats in order: left, top, right,
    // bottom, in pixels. So the bar index is j / 4; for example, j = 8 is bar 2.
    buffer.feed(dataSet);

    trans.pointValuesToPixel(buffer.buffer);

    final boolean isSingleColor = dataSet.getColors().size() == 1;

    if (isSingleColor) {
      mRenderPaint.setColor(dataSet.getColor());
    }

    for (int j = 0; j < buffer.size(); j += 4) {
      if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
        continue;
      }

      if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
        break;
      }

      if (!isSingleColor) {
        // With several colours, each bar takes the colour for its own index.
        mRenderPaint.setColor(dataSet.getColor(j / 4));
      }

      if (dataSet.getGradientColor() != null) {
        GradientColor gradientColor = dataSet.getGradientColor();
        // Vertical gradient from the bar's bottom (j + 3) to its top (j + 1): the start colour
        // sits at the bottom.
        mRenderPaint.setShader(
            new LinearGradient(buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j],
                buffer.buffer[j + 1], gradientColor.getStartColor(),
                gradientColor.getEndColor(), Shader.TileMode.MIRROR));
      }

      // Runs after the single-gradient branch, so per-bar gradients replace it when both are set.
      if (dataSet.getGradientColors() != null) {
        mRenderPaint.setShader(
            new LinearGradient(buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j],
                buffer.buffer[j + 1],
                dataSet.getGradientColor(j / 4).getStartColor(),
                dataSet.getGradientColor(j / 4).getEndColor(),
                Shader.TileMode.MIRROR));
      }

      if (cornerRadius > 0) {
        c.drawRoundRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
            buffer.buffer[j + 3], cornerRadius, cornerRadius, mRenderPaint);
      } else {
        c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
            buffer.buffer[j + 3], mRenderPaint);
      }


      // Drawn after the fill, so the stroke sits on top of the bar with the same corner radius.
      if (drawBorder) {
        if (cornerRadius > 0) {
          c.drawRoundRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
              buffer.buffer[j + 3], cornerRadius, cornerRadius, mBarBorderPaint);
        } else {
          c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
              buffer.buffer[j + 3], mBarBorderPaint);
        }
      }

    }
  }
}
