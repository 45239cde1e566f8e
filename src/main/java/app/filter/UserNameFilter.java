package app.filter;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import org.brimeria.core.domain.model.user.UserShoesSimple;

public final /* synthetic */ class UserNameFilter implements Function {
    public final /* synthetic */ String name;

    public /* synthetic */ UserNameFilter(String str) {
        this.name = str;
    }

    public /* synthetic */ Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }

    public /* synthetic */ Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    /**
     * Applies the captured name to each UserShoesSimple through
     * WorkoutShoesViewModel.withSelectedShoe. Input of any other type throws ClassCastException.
     */
    public final Object apply(Object obj) {
        return WorkoutShoesViewModel.withSelectedShoe(name, (UserShoesSimple) obj);
    }
}
