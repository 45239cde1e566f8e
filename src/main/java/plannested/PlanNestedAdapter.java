/*
 * Shows each Plan of a list as a card with its best name and author, and sends a tapped card's
 * plan id to the PlanOpenListener it was given. The list is untyped and is cast to Plan on bind
 * and on click.
 */
package plannested;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.brimeria.core.domain.model.plan.Plan;

import app.res2.LayoutIds2;
import app.res2.ViewIds;
import planlistener.PlanOpenListener;

/**
 * Horizontal list of a library section's plans (the featured plans). A tapped card opens its plan.
 */
public class PlanNestedAdapter extends RecyclerView.Adapter<PlanNestedAdapter.Holder> {
    /**
     * Every element must be a Plan, or the casts below throw ClassCastException.
     */
    private List plans;
    private final PlanOpenListener listener;

    public PlanNestedAdapter(List plans, PlanOpenListener listener) {
        this.plans = plans;
        this.listener = listener;
    }

    /**
     * Only replaces the reference; the RecyclerView shows the new list after the caller makes a
     * notify call.
     */
    public void setPlans(List plans) {
        this.plans = plans;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.planNestedItem, parent, false);
        Holder holder = new Holder(view);
        // The listener is set once per holder and reads the position at tap time, so it stays
        // right after rebinding; a tap that comes while the position is NO_POSITION, as when the
        // item is being removed or laid out, is ignored.
        view.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                listener.openPlan(((Plan) plans.get(pos)).getPlanId());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Plan plan = (Plan) plans.get(position);
        holder.nameView.setText(plan.getBestPlanName());
        holder.authorView.setText(plan.getAuthor());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView authorView;

        Holder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ViewIds.planName);
            authorView = itemView.findViewById(ViewIds.planAuthor);
        }
    }
}
