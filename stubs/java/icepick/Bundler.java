// Stand-in for the Icepick library (not served here): the type of a field's own saver; the app
// names it only in its $$Icepick classes and gives none.
package icepick;

/**
 * Empty, unlike Icepick's Bundler, which declares put and get.
 */
public interface Bundler<T> {
}
