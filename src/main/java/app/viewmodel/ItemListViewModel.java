/*
 * Holds one list taken by position from a shared map and exposes it as LiveData. createFactory
 * builds the provider factory that passes that position into each new model.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.List;
import java.util.Map;

public class ItemListViewModel extends ViewModel {
    private final MutableLiveData items = new MutableLiveData();
    // Key of this model's list in the map handed to setItemsFromMap
    private final int position;

    public ItemListViewModel(int position) {
        this.position = position;
    }

    public interface Factory {
        ItemListViewModel create(int position);
    }

    public static ViewModelProvider.Factory createFactory(Factory factory, int position) {
        return new ViewModelProvider.Factory() {
            @Override
            public ViewModel create(Class modelClass) {
                // Ignores modelClass and always builds the model through the supplied factory.
                return factory.create(position);
            }

            // Creation with extras is left to the library's default handling
            @Override
            public ViewModel create(Class modelClass, CreationExtras extras) {
                return ViewModelProvider.Factory.super.create(modelClass, extras);
            }
        };
    }

    public List getItems() {
        // Null until setItemsFromMap first runs.
        return (List) items.getValue();
    }

    public LiveData getItemsLiveData() {
        return items;
    }

    public void setItemsFromMap(Map map) {
        if (map != null && !map.isEmpty()) {
            // position is boxed to Integer, so the map must use Integer keys, and a missing key
            // also yields null. setValue must run on the main thread.
            items.setValue((List) map.get(this.position));
        } else {
            items.setValue(null);
        }
    }
}
