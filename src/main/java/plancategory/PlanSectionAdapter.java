/*
 * Single-row adapter whose row hosts a horizontal nested RecyclerView of plans, used above the
 * paged list in the fragment's ConcatAdapter. It owns the items list and shares it with
 * PlanNestedAdapter. updatePlans replaces that list's contents, notifies the nested adapter, and
 * rebinds the row so the header is visible only when plans exist.
 */
package plancategory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import planlistener.PlanOpenListener;
import plannested.PlanNestedAdapter;
import app.res2.LayoutIds2;
import app.res2.ViewIds;

public class PlanSectionAdapter extends RecyclerView.Adapter {

    private final PlanNestedAdapter nestedAdapter;
    private final List items;
    /**
     * Header view from the most recent onCreateViewHolder. Binding writes here rather than to the
     * holder passed in, which works because a holder is always created before it is bound.
     */
    private TextView emptyView;

    public PlanSectionAdapter(PlanOpenListener listener) {
        items = new ArrayList();
        nestedAdapter = new PlanNestedAdapter(this.items, listener);
    }

    @Override
    public int getItemCount() {
        // Always one row, even with no plans; an empty section hides its header instead of
        // disappearing.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds2.planSectionLayout, parent, false);
        // The nested list reuses the single nestedAdapter instance, so every section row created
        // shows the same shared items.
        RecyclerView nestedList = view.findViewById(ViewIds.planSectionList);
        emptyView = view.findViewById(ViewIds.planSectionHeader);
        nestedList.setAdapter(nestedAdapter);
        nestedList.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
        nestedList.setItemAnimator(new DefaultItemAnimator());
        return new PlanSectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty list sets the header to GONE, and any plans make it VISIBLE.
        if (items.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void updatePlans(List newPlans) {
        // items is the same list handed to nestedAdapter. The old size is read before clear, e.g.
        // 3 old and 5 new plans give notifyItemRangeRemoved(0, 3), then notifyItemRangeInserted(0, 5).
        int old = items.size();
        items.clear();
        nestedAdapter.notifyItemRangeRemoved(0, old);
        items.addAll(newPlans);
        nestedAdapter.notifyItemRangeInserted(0, newPlans.size());
        nestedAdapter.setPlans(newPlans);
        // Rebinding position 0, the only row, brings the header's visibility in line with the new
        // list.
        notifyItemChanged(0);
    }
}
