package app.shoes2;

/**
 * Declares no members, so extending it adds no state or behaviour.
 */
public abstract class ShoeBase
{
}
