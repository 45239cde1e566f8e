package app.ui.helpers;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Helper class for various observations on LiveData
 */
public abstract class LiveDataObservers {

    /**
     * removeObservers(lifecycleOwner) detaches every observer this owner has on liveData,
     * including ones registered elsewhere, not only the wrapper.
     */
    private static void removeObserverAndNotify(LiveData liveData, LifecycleOwner lifecycleOwner, Observer observer, Object o) {
        liveData.removeObservers(lifecycleOwner);
        observer.onChanged(o);
    }

    /**
     * Observes live data in a lifecycle-aware way, but then removes the owner's observers, so that it's only notified once
     * @param lifecycleOwner lifecycle owner
     * @param liveData data
     * @param observer observer
     * @param <T> type
     */
    public static <T> void observeOnce(
            LifecycleOwner lifecycleOwner,
            LiveData<T> liveData,
            Observer<T> observer)
    {
        // The lambda wrapper is what gets registered, not the caller's observer. The wrapper's
        // removal step is what limits delivery to one value.
        liveData.observe(lifecycleOwner, o -> removeObserverAndNotify(liveData, lifecycleOwner, observer, o));
    }

    /**
     * Observes live data forever, but then removes the observer upon the first notification.
     * Don't forget to remove the observer if you leave the context earlier, i.e. in your onStop())
     * @param liveData data
     * @param observer observer
     * @param <T> type
     */
    public static <T> void observeOnceForever(LiveData<T> liveData, Observer<T> observer) {
        // The wrapper passes itself to liveData before forwarding. Its own identity is used
        // because the caller's observer was never registered directly.
        Observer<T> wrapped = new Observer<T>() {
            @Override
            public void onChanged(T o) {
                liveData.removeObserver(this);
                observer.onChanged(o);
            }
        };
        liveData.observeForever(wrapped);
    }
}
