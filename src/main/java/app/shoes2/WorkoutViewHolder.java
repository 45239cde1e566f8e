/*
 * Binds one workout into an item header row showing its day of month, short month name, distance,
 * and a footer with duration and pace. create inflates the binding under the parent, without
 * attaching it, and bind fills the four texts each time the row is reused.
 */
package app.shoes2;

import app.res.StringIds2;

import app.ui.binding.ItemHeaderBinding;

import app.ui.helpers.TrainingUtils;

import app.units.UnitFormatter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.time.MonthDay;
import java.time.ZoneId;
import java.time.format.TextStyle;

import java.util.Locale;

import org.brimeria.core.domain.model.workout.SimpleWorkout;

public class WorkoutViewHolder extends RecyclerView.ViewHolder
{
  private final ItemHeaderBinding binding;
  private final UnitFormatter formatter;

  public WorkoutViewHolder(ItemHeaderBinding binding, UnitFormatter formatter)
  {
    super(binding.getRoot());

    this.binding = binding;
    this.formatter = formatter;
  }

  public static WorkoutViewHolder create(ViewGroup parent, UnitFormatter formatter)
  {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    ItemHeaderBinding itemBinding = ItemHeaderBinding.inflate(inflater, parent, false);
    return new WorkoutViewHolder(itemBinding, formatter);
  }

  void bind(SimpleWorkout workout)
  {
    // The date is converted in the device's default zone, so the same instant can appear under a
    // different day on devices set to different zones.
    MonthDay mdt = MonthDay.from(workout.getDate().atZone(ZoneId.systemDefault()));

    String dayOfMonthString = String.valueOf(mdt.getDayOfMonth());
    binding.titleText.setText(dayOfMonthString);

    binding.subtitleText.setText(mdt.getMonth().getDisplayName(TextStyle.SHORT, Locale.getDefault()));
    binding.valueText.setText(formatter.formatDistance(workout.getDistance(), true));

    String durationString = TrainingUtils.formatHms(workout.getDuration());
    // A zero distance gives a pace of 0 instead of a float division by zero. For example, a
    // duration of 1800 and a distance of 5000 give 0.36.
    float pace = workout.getDistance() == 0 ? 0 : (float)workout.getDuration() / (float)workout.getDistance();
    String paceString = formatter.formatPace(pace, false);
    binding.footerText.setText(itemView.getContext().getString(StringIds2.workout_summary, durationString, paceString, formatter.getPaceUnit()));
  }
}
