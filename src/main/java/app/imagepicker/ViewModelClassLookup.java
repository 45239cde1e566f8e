package app.imagepicker;

import ci.b_2;

import oj.a_2;

public abstract class ViewModelClassLookup implements a_2 {

    /**
     * The result is cast to String. A result of any other type throws ClassCastException.
     */
    public static String lookupViewModelClassName() {
        return (String) b_2.d(PlanImagePickerViewModelName.getViewModelClassName());
    }

}
