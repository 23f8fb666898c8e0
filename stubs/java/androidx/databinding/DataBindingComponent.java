package androidx.databinding;

/**
 * Stand-in for androidx.databinding's DataBindingComponent, which is not served here. A data-binding
 * build generates the real one with a getter per custom binding adapter; this app has none, so the
 * interface is empty and only carried through to the bindings.
 */
public interface DataBindingComponent {
}
