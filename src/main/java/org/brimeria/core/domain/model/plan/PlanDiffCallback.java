/*
 * Tells a RecyclerView list differ whether two Plan entries are the same item and whether their
 * contents changed. The Object overrides cast to Plan and hand off to typed overloads: identity
 * rests on the plan id, while contents compare getCat, author, best plan name, rating and getPop.
 */
package org.brimeria.core.domain.model.plan;

import androidx.recyclerview.widget.DiffUtil;

public class PlanDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Any item that is not a Plan throws ClassCastException here, so the differ must only be
        // fed Plan items.
        return areItemsTheSame((Plan)oldItem, (Plan)newItem);
    }

    public boolean areItemsTheSame(Plan oldItem, Plan newItem) {
        // The old id comes through getPlanId and the new one from the field directly; a null old
        // id throws NullPointerException.
        return oldItem.getPlanId().equals(newItem.planId);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return areContentsTheSame((Plan)oldItem, (Plan)newItem);
    }

    /**
     * Author and best plan name are compared with equals on the old item, so a null value there on
     * the old item throws.
     */
    public boolean areContentsTheSame(Plan oldItem, Plan newItem) {
        // Ratings count as the same when both are null or when they are equal.
        return oldItem.getCat() == newItem.getCat() &&
                oldItem.getAuthor().equals(newItem.getAuthor()) &&
                oldItem.getBestPlanName().equals(newItem.getBestPlanName()) &&
                (oldItem.getRating() == null ? newItem.getRating() == null :
                        oldItem.getRating().equals(newItem.getRating())) &&
                oldItem.getPop() == newItem.getPop();
    }
}
