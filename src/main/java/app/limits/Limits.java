/*
 * Holds three int constants; being abstract, the class cannot be instantiated directly.
 */
package app.limits;

public abstract class Limits {

    public static final int MAX_INDEX = 26;
    public static final int MID_INDEX = 15;
    public static final int MIN_INDEX = 0;

}
