package music;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MusicViewModelName implements Factory<String> {
    public static String getViewModelName() {
        // Passes the class name through Preconditions.checkNotNullFromProvides and casts the result.
        return (String) Preconditions.checkNotNullFromProvides(MusicViewModelClassName.getViewModelClassName());
    }
}
