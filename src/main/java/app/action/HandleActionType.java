package app.action;

import Mi.a_2;
import Mi.b_2;

/**
 * The enum has a single constant, HANDLE_ACTION.
 */
public enum HandleActionType {
    HANDLE_ACTION;

    /**
     * Built once at class load from values(), so it holds only HANDLE_ACTION.
     */
    private static final a_2 entries = b_2.a(values());
}
