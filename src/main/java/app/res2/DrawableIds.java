/*
 * Holds one literal int id, inlined into callers at compile time.
 */
package app.res2;

public abstract class DrawableIds {
    public static final int drawableId = 2131099785;
}
