package app.pace;


import java.util.Arrays;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import app.resources.DrawableIds;
import app.resources.StringResources;
import app.units.UnitFormatter;

/**
 * A view that shows four zones (blue, green, yellow, red) as colored bars, each with a
 * labelled button.
 * <p>
 * Bar heights are scaled between a minimum and a maximum derived from the zone values.
 */
public abstract class PaceBarView extends InjectedConstraintLayout {
  /**
   * Whether the value is non-negative (valid).
   * @param value the value to check
   * @return true if the value is non-negative
   */
  public static boolean isValid(final int value) {
    return value >= 0;
  }

  /**
    * Applies the zone values to the given view; used once its layout is known.
    *
    * @param blue   blue zone value
    * @param green  green zone value
    * @param yellow yellow zone value
    * @param red    red zone value
    */
  static void updateLabels(
          final PaceBarView view,
          final float blue,
          final float green,
          final float yellow,
          final float red
  ) {
    view.updateValues(blue, green, yellow, red);
  }
  /**
   * Injected {@code UnitFormatter} used to format the zone values and their unit.
   */
  UnitFormatter presenter;
  private final Context context;
  private ImageView ivBarBlue;
  private ImageView ivBarGray;
  private ImageView ivBarGreen;
  private ImageView ivBarRed;
  private ImageView ivBarYellow;
  private View view;
  private MaterialButton btnPaceBlue;
  private MaterialButton btnPaceGreen;
  private MaterialButton btnPaceRed;
  private MaterialButton btnPaceYellow;
  private String unit;
  private float minPace;
  private float maxPace;
  private int textType;
  /**
   * Constructs a new {@code PaceBarView} and injects dependencies.
   *
   * @param context the context
   * @param attrs   XML attribute set
   */
  public PaceBarView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initUnit();
  }

  /**
   * Read the unit from {@link #presenter} and cache it for labels.
   */
  private void initUnit() {
    // This runs after the super constructor, so presenter must already be set by the injection
    // done there. Otherwise it is null.
    unit = this.presenter.getPaceUnit();
  }

  /**
   * Sizes the colored bars from the zone values.
   * <p>
   * Each bar gets the pixel span between its value and the next lower one. Bars shorter
   * than their button are grown to the button's height; the extra is taken back from
   * bars that are taller than their button.
   *
   * @param blueI  blue value
   * @param greenI green value
   * @param yellowI yellow value
   * @param redI   red value
   */
  private void layoutBars(
          final float blueI,
          final float greenI,
          final float yellowI,
          final float redI
  ) {
    // Spans are in gray-bar pixels. They are non-negative only if blue ≥ green ≥ yellow ≥ red ≥
    // minPace. For example, with minPace 40, maxPace 105 and a gray bar of 650 px, the values 100
    // and 50 map to 600 and 100.
    final int blueDiff = toPixelHeight(blueI) - toPixelHeight(greenI);
    final int greenDiff = toPixelHeight(greenI) - toPixelHeight(yellowI);
    final int yellowDiff = toPixelHeight(yellowI) - toPixelHeight(redI);
    final int redDiff = toPixelHeight(redI) - toPixelHeight(minPace);
    // How much taller each button is than its bar's span
    int[] diff = new int[4];
    diff[0] = btnPaceBlue.getHeight() - blueDiff;
    diff[1] = btnPaceGreen.getHeight() - greenDiff;
    diff[2] = btnPaceYellow.getHeight() - yellowDiff;
    diff[3] = btnPaceRed.getHeight() - redDiff;

    // Only the growth is summed. The same amount is then taken back from bars with spare height,
    // so the total height stays the same.
    int totalDiff = Math.max(diff[0],0)
            + Math.max(diff[1], 0)
            + Math.max(diff[2],0)
            + Math.max(diff[3],0);
    // distributeOverflow changes diff in place, but only its negative entries, and those stay ≤ 0,
    // so Math.max below still gives each bar's growth. For example, with spans 30, 200, 200, 100
    // and 50 px buttons, diff is [20, -150, -150, -50]. Taking 20 px gives [0, 7, 7, 6], so the
    // heights are 50, 193, 193 and 94, still 530 in total.
    int[] overflowDiffs = distributeOverflow(totalDiff, diff);
    setBarHeight(ivBarBlue, Math.max(diff[0],0) - overflowDiffs[0] + blueDiff);
    setBarHeight(ivBarGreen, Math.max(diff[1],0) - overflowDiffs[1] + greenDiff);
    setBarHeight(ivBarYellow, Math.max(diff[2],0) - overflowDiffs[2] + yellowDiff);
    setBarHeight(ivBarRed, Math.max(diff[3],0) - overflowDiffs[3] + redDiff);

  }

  // Maps a value between minPace and maxPace onto the height of the gray bar.
  private int toPixelHeight(float value) {
    // minPace maps to 0 and maxPace to the full gray height. If the two are equal, the float
    // division gives infinity or NaN, which the int cast turns into Integer.MAX_VALUE,
    // Integer.MIN_VALUE or 0.
    return (int) ((value - minPace) / (maxPace - minPace) * ivBarGray.getHeight());
  }

  // Takes up to overflow units from the negative entries of heights, one per entry and pass,
  // until none is negative; returns how much was taken from each entry.
  private int[] distributeOverflow(int overflow, int... heights) {
    int[] diffs = new int[heights.length];
    while (overflow > 0) {
      for (int i = 0; i < heights.length; i++) {
        if (overflow <= 0) break;
        if (heights[i] < 0) {
          overflow--;
          diffs[i]++;
          heights[i]++;
        }
      }
       if (Arrays.stream(heights).allMatch(new PositiveIntPredicate())) break;
        }
        return diffs;

    }
    // Updates button labels using formatted values from presenter, then sizes the bars.
    private void updateValues(final float blue, final float green, final float yellow, final float red) {
      // Type 0 fills a localized template with the value and the unit. Type 1 uses the formatter
      // output with the flag set. Any other type leaves the labels as they are, but the bars are
      // still sized.
      if (textType == 0) {
        btnPaceBlue.setText(
                context.getString(
                        StringResources.zoneBlueLabel,
                        presenter.formatPace(blue, false),
                        unit
                )
        );
        btnPaceGreen.setText(
                context.getString(
                        StringResources.zoneGreenLabel,
                        presenter.formatPace(green, false),
                        unit
                )
        );
        btnPaceYellow.setText(
                context.getString(
                        StringResources.zoneYellowLabel,
                        presenter.formatPace(yellow, false),
                        unit
                )
        );
        btnPaceRed.setText(
                context.getString(
                        StringResources.zoneRedLabel,
                        presenter.formatPace(red, false),
                        unit
                )
        );
      }else if (textType == 1) {
        btnPaceBlue.setText(presenter.formatPace(blue, true));
        btnPaceGreen.setText(presenter.formatPace(green, true));
        btnPaceYellow.setText(presenter.formatPace(yellow, true));
        btnPaceRed.setText(presenter.formatPace(red, true));
      }
      layoutBars(blue, green, yellow, red);
    }
    private void setValuesWhenReady(final float blue, final float green, final float yellow, final float red) {
    // Height 0 means the view has not been laid out yet, so button and gray-bar heights would also
    // be 0. The update waits for the next layout change, and the listener removes itself after one
    // call.
    if (view.getHeight() == 0) {
      view.addOnLayoutChangeListener(
              new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                  PaceBarView.updateLabels(PaceBarView.this, blue, green, yellow, red);
                  v.removeOnLayoutChangeListener(this);
                }
              }
      );
    } else {
      updateValues(blue, green, yellow, red);
    }
    }

  public void setZones(final float intensity, final float runPer, final float intervalPer, final float recoveryPer) {
    // set top to 1.05× intensity and bottom to 0.80× recoveryPer
    this.maxPace = intensity * 1.05f;
    this.minPace = recoveryPer * 0.80f;
    setValuesWhenReady(intensity, runPer, intervalPer, recoveryPer);
  }

  public MaterialButton getBtnPaceBlue() {
    return btnPaceBlue;
  }

  public MaterialButton getBtnPaceGreen() {
    return btnPaceGreen;
  }

  public MaterialButton getBtnPaceRed() {return btnPaceRed;}
  public MaterialButton getBtnPaceYellow() {return btnPaceYellow;}
  public ImageView getIvBarBlue() {
    return ivBarBlue;
  }

  public ImageView getIvBarGray() {
    return ivBarGray;
  }

  public ImageView getIvBarGreen() {
    return ivBarGreen;
  }

  public ImageView getIvBarRed() {
    return ivBarRed;
  }

  public ImageView getIvBarYellow() {
    return ivBarYellow;
  }

  public View getView() {
    return view;
  }

  public void setBlueZoneOnClickListener(OnClickListener listener) {
    btnPaceBlue.setOnClickListener(listener);
  }

  public void setBtnPaceBlue(MaterialButton btnPaceBlue) {
    this.btnPaceBlue = btnPaceBlue;
  }

  public void setBtnPaceGreen(MaterialButton btnPaceGreen) {
    this.btnPaceGreen = btnPaceGreen;
  }

  public void setBtnPaceRed(MaterialButton btnPaceRed) {this.btnPaceRed = btnPaceRed;}
  public void setBtnPaceYellow(MaterialButton btnPaceYellow) {this.btnPaceYellow = btnPaceYellow;}

  public void setButtonIconVisibility(boolean isVisible) {
    if (isVisible) {
      btnPaceBlue.setIcon(ContextCompat.getDrawable(context, DrawableIds.zoneButtonIcon));
      btnPaceGreen.setIcon(ContextCompat.getDrawable(context, DrawableIds.zoneButtonIcon));
      btnPaceYellow.setIcon(ContextCompat.getDrawable(context, DrawableIds.zoneButtonIcon));
      btnPaceRed.setIcon(ContextCompat.getDrawable(context, DrawableIds.zoneButtonIcon));
    }else{
      btnPaceBlue.setIcon(null);
      btnPaceGreen.setIcon(null);
      btnPaceYellow.setIcon(null);
      btnPaceRed.setIcon(null);
    }

  }

  public void setGreenZoneOnClickListener(OnClickListener listener) {
    btnPaceGreen.setOnClickListener(listener);
  }

  public void setIvBarBlue(ImageView ivBarBlue) {
    this.ivBarBlue = ivBarBlue;
  }

  public void setIvBarGray(ImageView ivBarGray) {
    this.ivBarGray = ivBarGray;
  }

  public void setIvBarGreen(ImageView ivBarGreen) {
    this.ivBarGreen = ivBarGreen;
  }

  public void setIvBarRed(ImageView ivBarRed) {
    this.ivBarRed = ivBarRed;
  }

  public void setIvBarYellow(ImageView ivBarYellow) {
    this.ivBarYellow = ivBarYellow;
  }

  public void setRedZoneOnClickListener(OnClickListener listener) {
    btnPaceRed.setOnClickListener(listener);
  }

  public void setTextType(int textType) {
    this.textType = textType;
  }

  public void setView(View view) {
    this.view = view;
  }

  public void setYellowZoneOnClickListener(OnClickListener listener) {
    btnPaceYellow.setOnClickListener(listener);
  }
  /**
   * Sets the height of a bar view.
   *
   * @param barView the bar to update
   * @param height  target pixel height
   */
  private void setBarHeight(final ImageView barView, final int height) {
    // The cast requires the bar's parent to be a ConstraintLayout; any other parent throws
    // ClassCastException.
    final ViewGroup.MarginLayoutParams mlp = (ConstraintLayout.LayoutParams) barView.getLayoutParams();
    mlp.height = height;
    barView.setLayoutParams(mlp);
  }

}
