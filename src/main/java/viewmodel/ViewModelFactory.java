package viewmodel;

import androidx.lifecycle.s0_2;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.v0_2;

import bk.s_2;

/**
 * Creates view models by matching the requested class against registered initializer entries.
 */
public final class ViewModelFactory implements u0_2.b_2 {
    private final InitializerEntry[] initializers;

    public ViewModelFactory(InitializerEntry... initializers) {
        s_2.e(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public s0_2 a(Class cls) {
        return v0_2.a(this, cls);
    }

    @Override
    public s0_2 b(Class cls, CreationExtras extras) {
        s_2.e(cls, "modelClass");
        s_2.e(extras, "extras");
        InitializerEntry[] initializerEntryArr = this.initializers;
        s0_2 viewModel = null;
        // Every matching initializer runs; the last match decides the result.
        for (InitializerEntry initializerEntry : initializerEntryArr) {
            if (s_2.a(initializerEntry.getClazz(), cls)) {
                Object created = initializerEntry.getInitializer().invoke(extras);
                if (created instanceof s0_2) {
                    viewModel = (s0_2) created;
                } else {
                    viewModel = null;
                }
            }
        }
        // No matching entry, or a last match whose initializer returned something other than s0_2,
        // ends in IllegalArgumentException.
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " + cls.getName());
        }
        return viewModel;
    }
}
