/*
 * Declares an empty abstract type with no fields, constructors or methods.
 */
package app.workout5;

public abstract class BaseWorkoutHolder {
}
