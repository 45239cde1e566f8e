/*
 * Mutable row model for one split that SplitCalculator fills: a label, pace as time over distance,
 * a percent from 0 to 1 for the bar width, and summed elevation gain.
 */
package workout.splits;

public class SplitItem {

  private String label;

  private float pace;

  private float percent;

  private float elevationGain;

  public float getElevationGain() {
    return elevationGain;
  }

  public float getPace() {
    return pace;
  }

  public float getPercent() {
    return percent;
  }

  public String getLabel() {
    return label;
  }

  public void setElevationGain(float elevation) {
    elevationGain = elevation;
  }

  public void setPace(float pace) {
    this.pace = pace;
  }

  public void setPercent(float percent) {
    this.percent = percent;
  }

  public void setLabel(String label) {
    this.label = label;
  }
}
