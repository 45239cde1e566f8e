/*
 * Mutable record of a user's workout feedback: rating, feel, intensity and saved and shared flags.
 * The no-argument constructor starts every number at zero and both flags false. The setters change
 * one field each without checking ranges.
 */
package app.ui.workoutsummary;

public class WorkoutDraft {
    private float rating;
    private int feel;
    private int intensity;
    private boolean isSaved;
    private boolean isShared;

    public WorkoutDraft() {
        this.isShared = false;
        this.isSaved = false;
        this.feel = 0;
        this.rating = 0;
        this.intensity = 0;
    }

    public float getRating() {
        return rating;
    }

    public int getFeel() {
        return feel;
    }

    public int getIntensity() {
        return intensity;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setFeel(int feel) {
        this.feel = feel;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    /**
     * Copies all five fields, so later edits to either object do not affect the other.
     */
    public WorkoutDraft(WorkoutDraft other) {
        this.isShared = other.isShared;
        this.isSaved = other.isSaved;
        this.feel = other.feel;
        this.rating = other.rating;
        this.intensity = other.intensity;
    }
}
