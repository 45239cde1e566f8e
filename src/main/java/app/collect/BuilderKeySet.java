/*
 * Exposes the keys of a Kotlin MapBuilder as a mutable Set, forwarding every operation to the
 * backing builder, so adds and removes change that map's keys. build() freezes the backing builder
 * and returns this same instance, after which serialization becomes possible.
 */
package app.collect;

import kotlin.collections.AbstractMutableSet;
import kotlin.collections.builders.MapBuilder;
import kotlin.collections.builders.SerializedCollection;
import kotlin.jvm.internal.Intrinsics;

import java.io.NotSerializableException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class BuilderKeySet extends AbstractMutableSet implements Serializable {

    private final MapBuilder backing;


    public BuilderKeySet(MapBuilder backing) {
        Intrinsics.checkNotNullParameter(backing, "backing");
        this.backing = backing;
    }

    public BuilderKeySet() {
        this(new MapBuilder());
    }

    public BuilderKeySet(int initialCapacity) {
        this(new MapBuilder(initialCapacity));
    }

    @Override
    public int getSize() {
        return this.backing.size();
    }

    @Override
    public boolean add(Object element) {
        // A non-negative index from addKey counts as a change; a negative one yields false.
        return this.backing.addKey$kotlin_stdlib(element) >= 0;
    }

    @Override
    public boolean addAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Mutability is checked before delegating, so a built set rejects the bulk call even when
        // the collection is empty and no element would be touched; removeAll and retainAll do the
        // same.
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.addAll(elements);
    }

    @Override
    public void clear() {
        this.backing.clear();
    }

    @Override
    public boolean contains(Object element) {
        return this.backing.containsKey(element);
    }

    public final Set build() {
        // The same object is returned, so references taken before building also see the frozen
        // state.
        this.backing.build();
        return this;
    }

    @Override
    public boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    public Iterator iterator() {
        // Iteration comes straight from the builder's key iterator.
        return this.backing.keysIterator$kotlin_stdlib();
    }

    @Override
    public boolean remove(Object element) {
        return this.backing.removeKey$kotlin_stdlib(element) >= 0;
    }

    @Override
    public boolean removeAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.removeAll(elements);
    }

    @Override
    public boolean retainAll(Collection elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.retainAll(elements);
    }

    /**
     * Only a built (read-only) set can be serialized. It is then replaced by a SerializedCollection.
     * A set still being built fails with NotSerializableException.
     */
    private final Object writeReplace() throws NotSerializableException {
        if (this.backing.isReadOnly$kotlin_stdlib()) {
            return new SerializedCollection(this, 1);
        }
        throw new NotSerializableException("The set cannot be serialized while it is being built.");
    }
}
