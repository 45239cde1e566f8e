package app.ui.helpers;

/**
 * Empty abstract class.
 */
public abstract class EmptyMarkerB {

}
