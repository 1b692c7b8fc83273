package androidx.databinding;

/**
 * The component that the bindings are given: the app's binding adapters are all static
 * (LiveDataBindings), so it has no members.
 */
public interface DataBindingComponent {
}
