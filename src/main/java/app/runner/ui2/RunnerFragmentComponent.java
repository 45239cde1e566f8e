/*
 * Injection target that HiltFragment.inject calls to fill a RunnerTrainingFragment's members.
 */
package app.runner.ui2;

public interface RunnerFragmentComponent {

    void injectFragment(RunnerTrainingFragment runnerTrainingFragment);
}
