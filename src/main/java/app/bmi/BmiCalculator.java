package app.bmi;

/**
 * Calculates and provides access to Body Mass Index (BMI) and weight thresholds based on a user's
 * height and weight. This class encapsulates the logic for BMI calculation and determining
 * weight thresholds for different BMI categories.
 */
public class BmiCalculator {

    private final int heightCm;
    private final float weightKg;

    private float bmi;
    private float severeUnderweightWeight;
    private float minHealthyWeight;
    private float maxHealthyWeight;
    private float obesityWeight;

    /**
     * All results are computed once here. A height of 0 gives an infinite or NaN BMI and zero
     * thresholds.
     */
    public BmiCalculator(int heightCm, float weightKg) {
        this.heightCm = heightCm;
        this.weightKg = weightKg;
        calculateBmi();
        calculateWeightThresholds();
    }

    private void calculateBmi() {
        float heightM = heightCm / 100f;
        // Example: 180 cm and 81 kg gives 81 / 3.24 = 25.0.
        bmi = weightKg / (heightM * heightM);
    }

    /**
     * The cut-offs 16, 18.5, 25 and 30 are BMI values. Each becomes the weight that reaches it at
     * this height.
     */
    private void calculateWeightThresholds() {
        severeUnderweightWeight = weightForBmi(16f);
        minHealthyWeight = weightForBmi(18.5f);
        maxHealthyWeight = weightForBmi(25f);
        obesityWeight = weightForBmi(30f);
    }

    private float weightForBmi(float targetBmi) {
        float heightM = heightCm / 100f;
        // Example: 18.5 at 1.80 m is 18.5 × 3.24 = 59.94 kg.
        return targetBmi * heightM * heightM;
    }

    public float getBmi() {
        return bmi;
    }

    public float getMaxHealthyWeight() {
        return maxHealthyWeight;
    }

    public float getObesityWeight() {
        return obesityWeight;
    }

    public float getSevereUnderweightWeight() {
        return severeUnderweightWeight;
    }

    public float getMinHealthyWeight() {
        return minHealthyWeight;
    }
}
