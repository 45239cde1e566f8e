package app.shoes.create;

import ci.b_2;

public abstract class ViewModelNameProvider implements oj.a_2 {
    /**
     * Returns the same name as ViewModelNames.shoesCreateViewModel, passed through ci.b_2.d and
     * cast to String.
     */
    public static String getViewModelName() {
        return (String) b_2.d(ViewModelNames.shoesCreateViewModel());
    }
}
