/*
 * Builds ViewModels from a fixed array of class-to-initializer entries. When asked for a class, it
 * runs each entry whose class equals it, passing the extras. It throws IllegalArgumentException if
 * no usable ViewModel results.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final InitializerEntry[] initializers;

    public ViewModelFactory(InitializerEntry... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public ViewModel create(Class cls) {
        return ViewModelProvider.Factory.super.create(cls);
    }

    @Override
    public ViewModel create(Class cls, CreationExtras extras) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        InitializerEntry[] initializerEntryArr = this.initializers;
        ViewModel viewModel = null;
        // Every matching initializer runs; the last match decides the result.
        for (InitializerEntry initializerEntry : initializerEntryArr) {
            if (Intrinsics.areEqual(initializerEntry.getClazz(), cls)) {
                // The initializer's return value is untyped, so it is checked before use. For
                // entries [A→x, B→y, A→z] and cls A, the x and z initializers are both invoked.
                Object created = initializerEntry.getInitializer().invoke(extras);
                if (created instanceof ViewModel) {
                    viewModel = (ViewModel) created;
                } else {
                    // A non-ViewModel result discards a ViewModel produced by an earlier match.
                    viewModel = null;
                }
            }
        }
        // No matching entry, or a last match whose initializer returned something other than ViewModel,
        // ends in IllegalArgumentException.
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " + cls.getName());
        }
        return viewModel;
    }
}
