/*
 * Diagnostic whose suppression comes from isDefaultSuppressed, which is false unless a subclass
 * overrides it.
 */
package app.diagnostics;

public abstract class DiagnosticBase extends Diagnostic {
    public boolean isDefaultSuppressed() {
        return false;
    }

    @Override // app.diagnostics.Diagnostic
    public boolean isSuppressed() {
        return isDefaultSuppressed();
    }
}
