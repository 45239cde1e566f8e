/*
 * Bare holder for the single section row; PlanSectionAdapter does the binding.
 */
package plancategory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PlanSectionViewHolder extends RecyclerView.ViewHolder {
    PlanSectionViewHolder(View v) {
        super(v);
    }
}
