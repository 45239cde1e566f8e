package training.ui;

import java.util.function.Function;

import org.brimeria.core.domain.model.zone.TrainingZone;

/**
 * Turns each TrainingZone in a stream into a ZoneItem with the zones sheet's limits. andThen and
 * compose use the Function defaults.
 */
public final class ZoneItemMapper implements Function {
  public final TrainingZonesFragment fragment;

  public ZoneItemMapper(final TrainingZonesFragment fragment) 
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
    // Elements must be TrainingZone, otherwise the cast throws ClassCastException.
    return TrainingZonesFragment.createItem(fragment, (TrainingZone) obj);
  }

  public Function compose(final Function function) 
  {
    return Function.super.compose(function);
  }
}
