/*
 * Injection contract whose injectInto receives the fragment to populate.
 */
package planDetails;

public interface PlanDetailsComponent {

    void injectInto(PlanDetailsFragment fragment);

}
