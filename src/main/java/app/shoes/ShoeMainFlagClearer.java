/*
 * Adapts a map's forEach callback to MainShoeUpdater.unsetMainShoe, casting each key to String and
 * each value to UserShoesSimple; values of other types fail with ClassCastException.
 */
package app.shoes;

import java.util.function.BiConsumer;

import org.brimeria.core.domain.model.user.UserShoesSimple;

public final class ShoeMainFlagClearer implements BiConsumer {
    @Override
    public final void accept(Object obj, Object obj2) {
        MainShoeUpdater.unsetMainShoe((String) obj, (UserShoesSimple) obj2);
    }

    public BiConsumer andThen(BiConsumer biConsumer) {
        return BiConsumer.super.andThen(biConsumer);
    }
}
