package training.ui;

import java.util.function.Function;

import org.brimeria.core.domain.model.zone.TrainingZone;

/**
 * Maps each TrainingZone to a ZoneItem using the summary sheet's zone limits. andThen and compose
 * use the Function defaults.
 */
public final class SummaryZoneMapper implements Function {
  public final TrainingSummarySheet fragment;

  public SummaryZoneMapper(final TrainingSummarySheet fragment) 
  {
    this.fragment = fragment;
  }

  public Function andThen(final Function function) 
  {
    return Function.super.andThen(function);
  }

  @Override
  public final Object apply(final Object obj) 
  {
    // Stream elements must be TrainingZone, otherwise the cast throws.
    return TrainingSummarySheet.createItem(fragment, (TrainingZone) obj);
  }

  public Function compose(final Function function) 
  {
    return Function.super.compose(function);
  }
}
