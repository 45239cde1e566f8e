/*
 * Paged RecyclerView adapter for plans, fed PagingData by PlanLibraryFragment and diffed with the
 * callback it is given. Each row is a PlanViewHolder. A click looks up the holder's current plan
 * and passes that plan's id to the PlanOpenListener.
 */
package plancategory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.brimeria.core.domain.model.plan.Plan;

import planlistener.PlanOpenListener;
import app.res2.LayoutIds2;

import androidx.paging.PagingDataAdapter;

public class PlanListAdapter extends PagingDataAdapter {
    private final PlanOpenListener planClickListener;

    PlanListAdapter(DiffUtil.ItemCallback diffCallback, PlanOpenListener clickListener) {
        super(diffCallback);
        planClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds2.planListItemLayout, parent, false);
        PlanViewHolder holder = new PlanViewHolder(view);
        // The click listener is set once per holder, not per bind, so the position is read at
        // click time instead of being captured here.
        view.setOnClickListener((View v) -> onPlanClicked(holder, v));
        return holder;
    }

    private void onPlanClicked(PlanViewHolder holder, View v) {
        int pos = holder.getBindingAdapterPosition();
        // NO_POSITION means the holder is no longer bound to this adapter, for example while being
        // removed, so the click is ignored.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        Plan plan = (Plan) this.getItem(pos);
        if (plan != null) {
            planClickListener.openPlan(plan.getPlanId());
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlanViewHolder plh = (PlanViewHolder) holder;
        Plan plan = (Plan) this.getItem(position);
        // getItem returns null for placeholders of pages not yet loaded; such rows are left
        // unbound.
        if (plan != null) {
            plh.bind(holder.itemView.getContext(), plan);
        }
    }

}
