package shoes;

import java.util.function.Function;

import org.brimeria.core.domain.model.user.UserShoesSimple;

/**
 * Sort key of the shoes card's first (tie-breaking) sort: the shoe's name.
 */
public final class ShoesMapper implements Function<UserShoesSimple, String> {

    @Override
    public String apply(UserShoesSimple shoes) {
        return shoes.getName();
    }
}
