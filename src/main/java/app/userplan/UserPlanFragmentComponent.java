/*
 * Component contract that HiltFragment.inject calls to fill UserPlanFragment's injected fields.
 */
package app.userplan;

public interface UserPlanFragmentComponent {
    void inject(UserPlanFragment fragment);
}
