/*
 * Function that maps each UserShoesSimple to a copy marked main only when its id equals
 * selectedShoeId, via WorkoutViewModel.selectShoe. filterShoes maps the whole shoe list through
 * it.
 */
package app.workout;

import java.util.function.Function;

import org.brimeria.core.domain.model.user.UserShoesSimple;

public final class ShoeSelectionMapper implements Function {
  /**
   * May be null, in which case every copy comes out unmarked, since equals(null) is false.
   */
  public final String selectedShoeId;

  public ShoeSelectionMapper(String selectedShoeId) {
    this.selectedShoeId = selectedShoeId;
  }

  @Override
  public final Object apply(Object obj) {
    return WorkoutViewModel.selectShoe(selectedShoeId, (UserShoesSimple)obj);
  }

  public Function andThen(Function function) {
    return Function.super.andThen(function);
  }

  public Function compose(Function function) {
    return Function.super.compose(function);
  }
}
