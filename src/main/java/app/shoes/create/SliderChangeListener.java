/*
 * Slider listener added in setupDistanceFields. It passes each value change, with the slider and
 * the fromUser flag, to ShoesCreateFragment.forwardSliderChanged, which updates the rounded label.
 */
package app.shoes.create;

import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements Slider.OnChangeListener {
    public final ShoesCreateFragment fragment;

    public SliderChangeListener(ShoesCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        ShoesCreateFragment.forwardSliderChanged(this.fragment, slider, value, fromUser);
    }
}
