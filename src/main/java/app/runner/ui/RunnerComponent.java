/*
 * Contract that HiltFragment casts its generated component to for injecting RunnerFragment.
 */
package app.runner.ui;

public interface RunnerComponent {
    void inject(RunnerFragment fragment);
}
