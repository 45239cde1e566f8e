/*
 * Empty abstract base type for user data sources, with no members.
 */
package app.repository;

public abstract class UserDataSource {
}
