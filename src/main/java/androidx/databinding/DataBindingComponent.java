package androidx.databinding;

/**
 * The component that hands binding adapters to the bindings; every adapter of this app is static,
 * so it has no members.
 */
public interface DataBindingComponent {
}
