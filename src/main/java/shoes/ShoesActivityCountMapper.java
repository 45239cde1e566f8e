package shoes;

import java.util.function.Function;

import org.brimeria.core.domain.model.user.UserShoesSimple;

/**
 * Sort key of the shoes card's second sort, taken in reverse: the main shoes first.
 */
public final class ShoesActivityCountMapper implements Function<UserShoesSimple, Boolean> {

    @Override
    public Boolean apply(UserShoesSimple shoes) {
        return shoes.isMainShoes();
    }
}
