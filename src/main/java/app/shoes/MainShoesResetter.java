/*
 * Clears the main flag on each shoe summary it is given; it serves as a map forEach callback that
 * passes each id and entry to ShoeCreationRepository.clearMainFlag.
 */
package app.shoes;

import java.util.function.BiConsumer;

import org.brimeria.core.domain.model.user.UserShoesSimple;

public final class MainShoesResetter implements BiConsumer {
    @Override
    public final void accept(Object obj, Object obj2) {
        ShoeCreationRepository.clearMainFlag((String) obj, (UserShoesSimple) obj2);
    }

    public BiConsumer andThen(BiConsumer biConsumer) {
        return BiConsumer.super.andThen(biConsumer);
    }
}
