/*
 * NavType subclass that forwards its flag to the NavType constructor and leaves getKey and getArgs
 * to subclasses.
 */
package app.navigation;

import java.util.List;

public abstract class NavigatorBase extends androidx.navigation.NavType {
    public NavigatorBase(boolean protectBundle) {
        super(protectBundle);
    }

    public abstract Object getKey();

    public abstract List getArgs(Object value);

}
