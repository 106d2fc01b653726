/*
 * Three priority constants; Event.create always assigns DEFAULT.
 */
package app.messaging;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
