/*
 * Adapts one UserHistory into a single summary row for a fixed year. setHistory stores the history
 * and refreshes position 0. Every bind passes the stored history and the year to
 * HistoryYearViewHolder, which recomputes its totals.
 */
package history.ui;

import analytics.AnalyticsTracker;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import org.brimeria.core.domain.model.user.UserHistory;

import app.units.UnitFormatter;

public class UserHistoryAdapter
        extends RecyclerView.Adapter {

    private final AnalyticsTracker analytics;
    private final UnitFormatter formatter;

    /**
     * Null until setHistory is first called.
     */
    private UserHistory history; // Domain model
    private final int year;

    public UserHistoryAdapter(
            AnalyticsTracker analytics,
            UnitFormatter formatter,
            int year) {
        this.analytics = analytics;
        this.formatter = formatter;
        this.year = year;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        return HistoryYearViewHolder
                .create(parent, this.analytics, this.formatter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryYearViewHolder historyHolder = (HistoryYearViewHolder)holder;
        historyHolder.bind(
                historyHolder.itemView.getContext(),
                this.history,
                this.year
        );
    }

    public void setHistory(UserHistory history) {
        this.history = Objects.requireNonNull(history);
        // There is only one row, so changing item 0 rebinds the whole summary and recomputes its
        // totals.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whether or not a history has been set.
        return 1;
    }

}
