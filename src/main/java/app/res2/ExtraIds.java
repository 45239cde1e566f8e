package app.res2;

public abstract class ExtraIds {
    /**
     * Constants, inlined at compile time; values are not consecutive.
     */
    public static final int extraIdA = 2131820546;

    public static final int extraIdB = 2131820552;

    public static final int extraIdC = 2131820554;
}
