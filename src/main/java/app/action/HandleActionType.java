/*
 * Single-constant enum that also keeps a Kotlin entries list built from values().
 */
package app.action;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HandleActionType {
    HANDLE_ACTION;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
