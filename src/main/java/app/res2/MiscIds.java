/*
 * Holds one literal int id, copied into callers when they compile.
 */
package app.res2;

public abstract class MiscIds {
    public static final int miscId = 2131689480;
}
