/*
 * Consumer that casts its argument to WorkoutMapView and calls onLowMemory on it; any other type
 * throws ClassCastException.
 */
package workout;

import java.util.function.Consumer;

import org.brimeria.core.shared.views.map.WorkoutMapView;

public final class MapViewLowMemoryAction implements Consumer
{
	@Override
	public final void accept(Object obj)
	{
		((WorkoutMapView)obj).onLowMemory();
	}

	public Consumer andThen(Consumer consumer)
	{
		return Consumer.super.andThen(consumer);
	}
}
