/*
 * The injector that fills a PlanDetailsFragment's injected fields.
 */
package app.plandetails;

public interface PlanDetailsComponent {
    void injectInto(PlanDetailsFragment fragment);
}
