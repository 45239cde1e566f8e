package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.v0_2;

import java.util.List;
import java.util.Map;

/**
 * Holds one list chosen by its position from a shared map, so several instances can each show a
 * different slice of the same data.
 */
public class ItemListViewModel extends s0_2 {
    /**
     * Starts with no value, so getItems returns null until setItemsFromMap has run.
     */
    private final d0_2 items = new d0_2();
    // Key of this model's list in the map handed to setItemsFromMap
    private final int position;

    /**
     * The position is fixed for the life of the model and is autoboxed to an Integer key on each
     * lookup.
     */
    public ItemListViewModel(int position) {
        this.position = position;
    }

    /**
     * Lets callers build models with their own dependencies while the position comes from
     * createFactory.
     */
    public interface Factory {
        ItemListViewModel create(int position);
    }

    /**
     * The returned factory ignores the requested class and always builds through factory.create
     * with the captured position.
     */
    public static u0_2.b_2 createFactory(Factory factory, int position) {
        return new u0_2.b_2() {
            @Override
            public s0_2 a(Class modelClass) {
                // Each call creates a new instance, so caching of models is left to whatever store
                // uses this factory.
                return factory.create(position);
            }

            // Creation with extras is left to the library's default handling
            @Override
            public s0_2 b(Class modelClass, t0.a_2 extras) {
                return v0_2.b(this, modelClass, extras);
            }
        };
    }

    public List getItems() {
        // The cast fails with ClassCastException if the map held a non-List value for this
        // position.
        return (List) items.h();
    }

    /**
     * Exposes the same holder that setItemsFromMap writes to, so observers see every update,
     * including null.
     */
    public LiveData getItemsLiveData() {
        return items;
    }

    /**
     * A null or empty map clears the list to null rather than to an empty list.
     */
    public void setItemsFromMap(Map map) {
        if (map != null && !map.isEmpty()) {
            // The int position is boxed to Integer, so a map keyed by Long or String never matches
            // and yields null.
            items.s((List) map.get(this.position));
        } else {
            items.s(null);
        }
    }
}
