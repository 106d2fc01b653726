/*
 * Two sort directions, ascending and descending, with no extra state.
 */
package app.model2;

public enum SortOrder {
    ASC, DESC
}
