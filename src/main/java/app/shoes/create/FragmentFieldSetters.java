/*
 * Static setters that each write one package-private dependency field of ShoesCreateFragment: the
 * error reporter, the image picker factory, the status bar styler and the unit formatter. Each
 * assigns the value as given, with no null check. Whatever calls them therefore decides what the
 * fragment's later lifecycle code reads.
 */
package app.shoes.create;

import app.crash.ReportingSink;

import app.imagepicker2.ImagePicker;

import app.statusbar.StatusBarStyler;

import app.units.UnitFormatter;

public abstract class FragmentFieldSetters {
    public static void injectErrorReporter(ShoesCreateFragment fragment, ReportingSink sink) {
        fragment.errorReporter = sink;
    }

    public static void injectImagePickerFactory(ShoesCreateFragment fragment, ImagePicker.ImagePickerFactory factory) {
        fragment.imagePickerFactory = factory;
    }

    public static void injectAppBarController(ShoesCreateFragment fragment, StatusBarStyler barController) {
        fragment.appBarController = barController;
    }

    public static void injectUnitSettings(ShoesCreateFragment fragment, UnitFormatter unitFormatter) {
        fragment.unitSettings = unitFormatter;
    }
}
