/*
 * Collects class and initializer pairs in the order they are added, then turns them into a
 * ViewModelFactory. Adding the same class twice keeps both entries, and the factory's loop lets
 * the later one decide.
 */
package viewmodel;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewModelFactoryBuilder {
    private final List initializers = new ArrayList();

    public final void addInitializer(KClass clazz, Function1 initializer) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        // The Kotlin class is converted to its Java Class, because the factory compares against
        // Java classes.
        this.initializers.add(new InitializerEntry(JvmClassMappingKt.getJavaClass(clazz), initializer));
    }

    public final ViewModelProvider.Factory build() {
        InitializerEntry[] array = (InitializerEntry[]) this.initializers.toArray(new InitializerEntry[0]);
        // The factory gets its own array, so initializers added after build do not reach factories
        // already built.
        return new ViewModelFactory(Arrays.copyOf(array, array.length));
    }
}
