/*
 * Consumer that casts its argument to WorkoutMapView and calls onPause; any other type throws
 * ClassCastException.
 */
package workout;

import java.util.function.Consumer;

import org.brimeria.core.shared.views.map.WorkoutMapView;

public final class MapViewPauseAction implements Consumer
{
	@Override
	public final void accept(Object obj)
	{
		((WorkoutMapView)obj).onPause();
	}

	public Consumer andThen(Consumer consumer)
	{
		return Consumer.super.andThen(consumer);
	}
}
