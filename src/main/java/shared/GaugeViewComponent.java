package shared;

import org.brimeria.basic.runner.control.gauges.RunnerControlGaugeView;

/**
 * Injector of the run gauge view; the object graph implements it.
 */
public interface GaugeViewComponent {
    void injectRunnerControlGaugeView(RunnerControlGaugeView view);
}
