/*
 * Supplies the fully qualified class name of ShoesCreateViewModel as a constant string.
 */
package app.shoes.create;

public abstract class ViewModelNames {
    public static String shoesCreateViewModel() {
        return "org.brimeria.basic.shoes.create.ShoesCreateViewModel";
    }
}
