package app.resources;

/**
 * The name spells the value in hex: 0x7f090002 is 2131296258.
 */
public abstract class IntegerResources {
  public static final int res7f090002 = 2131296258;
}
