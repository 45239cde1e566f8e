/*
 * Declares one callback that receives a non-null PlanFragment.
 */
package plan.ui;

import androidx.annotation.NonNull;

public interface PlanListener {
    void onPlanAttached(@NonNull PlanFragment fragment);
}
