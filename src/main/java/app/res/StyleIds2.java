/*
 * Holds one literal int constant naming the default style resource.
 */
package app.res;

public abstract class StyleIds2 {
  public static final int DEFAULT_STYLE = 2132017496;
}
