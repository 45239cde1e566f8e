/*
 * Holds one fixed int id, assigned once in the static initializer.
 */
package viewmodel;

public abstract class ViewIds {
    public static final int viewId;

    static {
        viewId = 2131363296;
    }
}
