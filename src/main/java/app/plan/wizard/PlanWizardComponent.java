/*
 * Injection entry point that BaseHiltFragment casts its generated component to.
 */
package app.plan.wizard;

public interface PlanWizardComponent {
    void inject(PlanWizardFragment fragment);
}
