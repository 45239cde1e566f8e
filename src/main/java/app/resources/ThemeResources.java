package app.resources;

/**
 * The name spells the value in hex: 0x7f120008 is 2131886088.
 */
public abstract class ThemeResources {
  public static final int res7f120008 = 2131886088;
}
