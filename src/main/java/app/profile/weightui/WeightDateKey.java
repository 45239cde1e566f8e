package app.profile.weightui;

import java.util.Date;
import java.util.function.Function;

import org.brimeria.core.domain.model.user.UserWeight;

/**
 * The sort key of a weight entry: the date it was recorded.
 */
public final class WeightDateKey implements Function<UserWeight, Date> {

    @Override
    public Date apply(UserWeight weight) {
        return weight.getDate();
    }
}
