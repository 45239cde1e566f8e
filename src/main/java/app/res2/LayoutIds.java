/*
 * Holds one literal int constant; changing it requires recompiling its users.
 */
package app.res2;

public abstract class LayoutIds {
    public static final int layoutId = 2131166499;
}
