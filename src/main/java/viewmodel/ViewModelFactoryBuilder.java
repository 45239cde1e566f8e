package viewmodel;

import ak.l_2;

import androidx.lifecycle.u0_2;

import bk.s_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewModelFactoryBuilder {
    private final List initializers = new ArrayList();

    public final void addInitializer(hk.b_2 clazz, l_2 initializer) {
        s_2.e(clazz, "clazz");
        s_2.e(initializer, "initializer");
        // Entries keep registration order, which matters because the factory takes the last match.
        this.initializers.add(new InitializerEntry(zj.a_2.a(clazz), initializer));
    }

    public final u0_2.b_2 build() {
        InitializerEntry[] array = (InitializerEntry[]) this.initializers.toArray(new InitializerEntry[0]);
        // The factory gets its own array, so later additions to this builder do not reach it.
        return new ViewModelFactory(Arrays.copyOf(array, array.length));
    }
}
