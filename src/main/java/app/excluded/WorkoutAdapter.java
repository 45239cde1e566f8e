/*
 * Turns the header and workout rows built by ProfileBestsExcludedFragment into RecyclerView rows,
 * with ListAdapter diffing them through WorkoutDiffCallback. Each ListItem is either a date row or
 * a workout row, and its isHeader flag decides the view type, which picks the view holder. Clicks
 * on workout rows report the workout id through ClickListener. getDateAt gives
 * StickyHeaderDecoration a date for any row.
 */
package app.excluded;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.units.UnitFormatter;

import java.time.Instant;
import java.util.Objects;

import org.brimeria.core.domain.model.workout.Workout;

/**
 * {@link androidx.recyclerview.widget.ListAdapter} for displaying a list of
 * Workouts.
 */
public class WorkoutAdapter extends ListAdapter<WorkoutAdapter.ListItem, RecyclerView.ViewHolder> {

    private final UnitFormatter unitFormatter;
    private final ClickListener clickListener;

    /**
     * A list row: either a month header carrying a date, or a workout.
     */
    static class ListItem {
        /**
         * WorkoutDiffCallback matches rows by this value: the date's string form for date rows and
         * the workout id for workout rows.
         */
        private final String id;
        /**
         * ofWorkout sets this to true and ofDate to false; getItemViewType maps true to view type
         * 1 and false to 0.
         */
        private final boolean isHeader;
        /**
         * Exactly one of workout and date is non-null, because ofDate leaves workout null and
         * ofWorkout leaves date null.
         */
        private final Workout workout;
        private final Instant date;

        private ListItem(String id, boolean isHeader, Workout workout, Instant date) {
            this.id = id;
            this.isHeader = isHeader;
            this.workout = workout;
            this.date = date;
        }

        static Instant getDate2(ListItem listItem) {
            return listItem.date;
        }

        static String getId(ListItem listItem) {
            return listItem.id;
        }

        static boolean isHeaderItem(ListItem listItem) {
            return listItem.isHeader;
        }

        static Workout getWorkout(ListItem listItem) {
            return listItem.workout;
        }

        /**
         * Two date rows for the same instant get equal ids, so DiffUtil treats them as the same
         * item.
         */
        static ListItem ofDate(Instant date) {
            return new ListItem(date.toString(), false, null, date);
        }

        static ListItem ofWorkout(Workout workout) {
            return new ListItem(workout.getWorkoutId(), true, workout, null);
        }
    }

    /**
     * Simple detail {@link DiffUtil.ItemCallback} for detecting {@link Workout} changes.
     */
    static class WorkoutDiffCallback extends DiffUtil.ItemCallback<ListItem> {

        @Override
        public boolean areItemsTheSame(ListItem oldItem, ListItem newItem) {
            return idsMatch(oldItem, newItem);
        }

        public boolean idsMatch(ListItem oldItem, ListItem newItem) {
            return ListItem.getId(oldItem).equals(ListItem.getId(newItem));
        }

        @Override
        public boolean areContentsTheSame(ListItem oldItem, ListItem newItem) {
            return contentsMatch(oldItem, newItem);
        }

        public boolean contentsMatch(ListItem oldItem, ListItem newItem) {
            // Header rows carry no workout and workout rows carry no date
            if (ListItem.getWorkout(oldItem) == null || ListItem.getWorkout(newItem) == null) {
                // If either row is a date row, they match only when both workouts are null and the
                // dates are equal; a date row never matches a workout row.
                return ListItem.getWorkout(oldItem) == ListItem.getWorkout(newItem)
                    && Objects.equals(ListItem.getDate2(oldItem), ListItem.getDate2(newItem));
            }
            // Workout rows match on workout date, distance and duration, compared with ==. Their
            // date fields are both null, so the last check passes.
            return ListItem.getWorkout(oldItem).getDate().equals(ListItem.getWorkout(newItem).getDate()) &&
                ListItem.getWorkout(oldItem).getUserOrRealDistance() == ListItem.getWorkout(newItem).getUserOrRealDistance() &&
                ListItem.getWorkout(oldItem).getUserOrRealDuration() == ListItem.getWorkout(newItem).getUserOrRealDuration() &&
                Objects.equals(ListItem.getDate2(oldItem), ListItem.getDate2(newItem));
        }
    }

    /**
     * Notified with the id of a clicked workout.
     */
    interface ClickListener {
        void onIdClicked(String workoutId);
    }

    protected WorkoutAdapter(
            DiffUtil.ItemCallback<ListItem> diffCallback,
            UnitFormatter unitFormatter,
            ClickListener clickListener) {
        super(diffCallback);
        this.unitFormatter = unitFormatter;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Workout rows map to view type 1 and date rows to view type 0.
        return ListItem.isHeaderItem((ListItem) getItem(position)) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 0 rows bind their date into a WorkoutDateViewHolder; type 1 rows bind their workout
        // into a WorkoutViewHolder.
        if (getItemViewType(position) == 0) {
            ((WorkoutDateViewHolder) holder).bindDate(ListItem.getDate2((ListItem) getItem(position)));
        } else if (getItemViewType(position) == 1) {
            ((WorkoutViewHolder) holder).bind(ListItem.getWorkout((ListItem) getItem(position)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return WorkoutDateViewHolder.create(parent);
            case 1:
                // The listener is attached once per created holder and reads the position at click
                // time, so a recycled holder reports the row it currently shows.
                WorkoutViewHolder holder = WorkoutViewHolder.create(parent, unitFormatter);
                // Open the workout when its row is clicked
                holder.itemView.setOnClickListener(
                        view -> onItemClicked(holder, view));
                return holder;
            default:
                // Any view type other than 0 and 1 is rejected.
                throw new IllegalArgumentException("Unrecognized viewType=" + viewType);
        }
    }

    private void onItemClicked(WorkoutViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        // NO_POSITION means the holder is not bound to a current row, for example while it is
        // being removed, so the click is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        clickListener.onIdClicked(ListItem.getWorkout((ListItem) getItem(position)).getWorkoutId());
    }

    public Instant getDateAt(int position) {
        // Date rows return their own date and workout rows return the workout's date as an
        // Instant; StickyHeaderDecoration formats the result as month and year.
        if (getItemViewType(position) == 0) {
            return ListItem.getDate2((ListItem) getItem(position));
        } else if (getItemViewType(position) == 1) {
            return ListItem.getWorkout((ListItem) getItem(position)).getDate().toInstant();
        } else {
            throw new IllegalArgumentException("Unexpected position=" + position);
        }
    }
}
