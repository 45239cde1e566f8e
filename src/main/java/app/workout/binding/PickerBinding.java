/*
 * Binds the duration picker layout under a ConstraintLayout root. The children are three
 * NumberPickers for hours, minutes and seconds, a TextView for each, a title, a subtitle, and a
 * unit image and text. inflate builds the tree detached, adds it to parent only on request, and
 * calls bind. bind finds all ten children one by one and returns the binding only when every one
 * exists. Otherwise it throws a NullPointerException naming the first absent id. bind sets no
 * values, ranges or listeners on the pickers.
 */
package app.workout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ViewResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Ten public final child fields plus the private root. Once constructed, none of these references
 * change.
 */
public final class PickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker hoursPicker;

  @NonNull
  public final TextView hoursText;

  @NonNull
  public final TextView minutesText;

  @NonNull
  public final NumberPicker minutesPicker;

  @NonNull
  public final TextView secondsText;

  @NonNull
  public final NumberPicker secondsPicker;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView unit;

  @NonNull
  public final TextView unitText;

  private PickerBinding(@NonNull ConstraintLayout rootView, @NonNull NumberPicker hoursPicker,
      @NonNull TextView hoursText, @NonNull TextView minutesText,
      @NonNull NumberPicker minutesPicker, @NonNull TextView secondsText,
      @NonNull NumberPicker secondsPicker, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull ImageView unit, @NonNull TextView unitText) {
    this.rootView = rootView;
    this.hoursPicker = hoursPicker;
    this.hoursText = hoursText;
    this.minutesText = minutesText;
    this.minutesPicker = minutesPicker;
    this.secondsText = secondsText;
    this.secondsPicker = secondsPicker;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.unit = unit;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attach false, so there are no parent layout params and the view
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the picker root, not parent, for bind. addView
    // attaches it only when asked, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order differs from field order: unit is looked up before minutesPicker. So if both
    // unit and secondsPicker are absent, the exception names pickerUnit, because id still holds it
    // when break runs.
    missingId: {
      id = ViewResources.pickerTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewResources.pickerSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewResources.pickerHoursPicker;
      NumberPicker hoursPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (hoursPicker == null) {
        break missingId;
      }

      id = ViewResources.pickerHoursText;
      TextView hoursText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      id = ViewResources.pickerMinutesText;
      TextView minutesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minutesText == null) {
        break missingId;
      }

      id = ViewResources.pickerUnit;
      ImageView unit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = ViewResources.pickerMinutesPicker;
      NumberPicker minutesPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (minutesPicker == null) {
        break missingId;
      }

      id = ViewResources.pickerSecondsText;
      TextView secondsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondsText == null) {
        break missingId;
      }

      id = ViewResources.pickerSecondsPicker;
      NumberPicker secondsPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (secondsPicker == null) {
        break missingId;
      }

      id = ViewResources.pickerUnitText;
      TextView unitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // Each argument must match the constructor's position. Six arguments are TextView and three
      // are NumberPicker, so swapping minutesPicker and secondsPicker would compile but bind the
      // wrong pickers. The cast needs a ConstraintLayout root.
      return new PickerBinding((ConstraintLayout) rootView, hoursPicker, hoursText, minutesText, minutesPicker, secondsText, secondsPicker, subtitleText, titleText, unit, unitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
