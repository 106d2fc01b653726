package app.diagnostics;

import Mi.a_2;
import Mi.b_2;

public enum Severity {
    WARNING,
    ERROR,
    HIDDEN;

    /**
     * Built from values(), which lists constants in declaration order, so reordering them changes
     * entries.
     */
    private static final a_2 entries = b_2.a(values());
}
