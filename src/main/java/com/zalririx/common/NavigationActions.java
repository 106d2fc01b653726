/*
 * Navigates by action id only when the action resolves and leads somewhere other than the current
 * destination, and logs a warning otherwise. Also provides one shared set of slide animations that
 * callers can pass as NavOptions.
 */
package com.zalririx.common;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;

import logging.Logger;

import androidx.navigation.NavAction;

public abstract class NavigationActions {

    /**
     * Built once when the class loads and shared by every caller: forward moves use slide_in_right
     * and slide_out_left, and pops use slide_in_left and slide_out_right.
     */
    private static final NavOptions defaultNavOptions = new NavOptions.Builder().setEnterAnim(R.anim.slide_in_right).setExitAnim(R.anim.slide_out_left).setPopEnterAnim(R.anim.slide_in_left).setPopExitAnim(R.anim.slide_out_right).build();

    public static final NavOptions getDefaultNavOptions() {
        return defaultNavOptions;
    }

    static final void navigateSafely(NavController navController, int i, Bundle bundle, NavOptions navOptions, Navigator.Extras extras) {
        NavDestination currentDestination = navController.getCurrentDestination();
        NavAction action;
        if (currentDestination == null || (action = currentDestination.getAction(i)) == null) {
            // When the current destination lacks the action, or there is no current destination,
            // the lookup falls back to the graph-level action.
            action = navController.getGraph().getAction(i);
        }
        boolean z = false;
        if (action != null) {
            NavDestination currentDestination2 = navController.getCurrentDestination();
            // Skip navigating when the action leads to the destination already shown
            if (currentDestination2 != null && currentDestination2.getId() == action.getDestinationId()) {
                z = true;
            }
            if (!z) {
                navController.navigate(i, bundle, navOptions, extras);
                return;
            }
        }
        // Reached both for an unresolved action and for one already at its destination; the
        // message appends the NavAction object itself, so it reads null in the first case.
        StringBuilder sb = new StringBuilder();
        sb.append("ActionId ");
        sb.append(action);
        sb.append(" does not exist");
        Logger.INSTANCE.warning(sb.toString());
    }

    // Replaces the arguments flagged in mask with their null defaults
    static void navigateSafely$default(NavController navController, int i, Bundle bundle, NavOptions navOptions, Navigator.Extras extras, int mask, Object marker) {
        // Example: mask 14 sets bits 2, 4 and 8, so bundle, navOptions and extras all become null;
        // bit 1 and marker are ignored.
        navigateSafely(navController, i, (mask & 2) != 0 ? null : bundle, (mask & 4) != 0 ? null : navOptions, (mask & 8) != 0 ? null : extras);
    }
}
