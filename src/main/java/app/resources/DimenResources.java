package app.resources;

/**
 * Names spell their values in hex: 0x7f07051e is 2131166494.
 */
public abstract class DimenResources {
  public static final int res7f07051e = 2131166494;
  public static final int res7f070521 = 2131166497;
  public static final int res7f070522 = 2131166498;
  public static final int res7f070523 = 2131166499;
}
