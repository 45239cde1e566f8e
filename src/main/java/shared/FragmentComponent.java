package shared;

import org.brimeria.basic.runner.control.gauges.RunnerControlGaugesFragment;

/**
 * Injector of the control gauges page; the object graph implements it.
 */
public interface FragmentComponent {
    void injectFragment(RunnerControlGaugesFragment fragment);
}
