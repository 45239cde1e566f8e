/*
 * Function object that captures a name and maps each UserShoesSimple through
 * WorkoutShoesViewModel.withSelectedShoe with that name; input of any other type fails the cast in
 * apply.
 */
package app.filter;

import java.util.function.Function;

import org.brimeria.core.domain.model.user.UserShoesSimple;

public final /* synthetic */ class UserNameFilter implements Function {
    public final /* synthetic */ String name;

    public /* synthetic */ UserNameFilter(String str) {
        this.name = str;
    }

    /**
     * compose and andThen only forward to the Function interface defaults.
     */
    public /* synthetic */ Function compose(Function function) {
        return Function.super.compose(function);
    }

    public /* synthetic */ Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    public final Object apply(Object obj) {
        return WorkoutShoesViewModel.withSelectedShoe(name, (UserShoesSimple) obj);
    }
}
