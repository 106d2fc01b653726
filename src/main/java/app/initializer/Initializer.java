/*
 * Contract with two methods: create builds an object from a Context and may throw reflection
 * exceptions, and dependencies returns an untyped List.
 */
package app.initializer;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface Initializer {
    Object create(Context context) throws NoSuchMethodException, InvocationTargetException;

    List dependencies();
}
