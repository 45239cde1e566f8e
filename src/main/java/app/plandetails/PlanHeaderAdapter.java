/*
 * Adapter for the one header row shown above the reviews. Nothing is bound until setPlanAndReview
 * gives it a plan and the user's review and redraws row 0. The action button and the popup menu's
 * action item both go to onActionClicked, which calls the fragment's listener only when a review
 * exists and shows a "review required" dialog otherwise.
 */
package app.plandetails;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.res2.LayoutIds2;
import app.res.MenuIds;
import app.res2.StringIds;
import app.res2.ViewIds;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.planReview.PlanReview;

public class PlanHeaderAdapter extends RecyclerView.Adapter {
    private final View.OnClickListener clickListener;
    private Plan plan;
    private PlanReview review;
    /**
     * False until setPlanAndReview runs; until then the row is inflated but left unbound.
     */
    private boolean hasData;

    public PlanHeaderAdapter(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * Returns true for every item, so the menu treats all clicks as handled.
     */
    private boolean onMenuItemClicked(View v, MenuItem item) {
        if (item.getItemId() == ViewIds.menuAction) {
            onActionClicked(v);
        }
        return true;
    }

    /**
     * The menu is anchored to the menu button, and that view is handed on as the click source.
     */
    private void showMenu(View anchor) {
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(MenuIds.planReviewMenu, popup.getMenu());
        popup.setOnMenuItemClickListener((item) -> onMenuItemClicked(anchor, (MenuItem)item));
        popup.show();
    }

    private void showErrorDialog(Context context) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

        builder.setMessage(context.getString(StringIds.reviewRequired));
        builder.setPositiveButton(android.R.string.ok, null); // Just dismiss

        Dialog dialog = builder.create();
        dialog.show();
    }

    private void onActionClicked(View v) {
        // The review passed to setPlanAndReview can be null; in that case the listener is not
        // called and a dialog is shown.
        if (review == null) {
            showErrorDialog(v.getContext());
        } else {
            clickListener.onClick(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlanHeaderViewHolder viewHolder = (PlanHeaderViewHolder) holder;

        if (hasData) {
            // Listeners are set again on every bind because the holder may be reused.
            viewHolder.setActionClickListener(v -> onActionClicked(v));
            viewHolder.setMenuClickListener(v -> showMenu(v));
            viewHolder.bindPlanRating(plan);
            viewHolder.bindReview(review);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds2.planHeaderItem, parent, false);
        return new PlanHeaderViewHolder(view);
    }

    public void setPlanAndReview(Plan plan, PlanReview review) {
        this.plan = plan;
        this.review = review;
        hasData = true;
        // Only position 0 is redrawn, since this adapter has only that row.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // Only a single header item
        return 1;
    }
}
