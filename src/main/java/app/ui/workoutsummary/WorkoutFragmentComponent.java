package app.ui.workoutsummary;

// Injects the members of WorkoutSummaryFragment
public interface WorkoutFragmentComponent {
    /**
     * Called from BaseHiltFragment.inject, which guards it so it runs at most once per fragment.
     */
    void injectFragment(WorkoutSummaryFragment fragment);
}
