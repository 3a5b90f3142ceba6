/*
 * Empty abstract base type with no members or behavior of its own.
 */
package app.browse.model;

public abstract class BaseItem {
}
