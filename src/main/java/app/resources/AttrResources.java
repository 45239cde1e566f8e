/*
 * Holds two fixed int literals, which Java copies into each caller when the caller compiles.
 */
package app.resources;

public abstract class AttrResources {
  public static final int res7f01003f = 2130772031;
  public static final int res7f010044 = 2130772036;
}
