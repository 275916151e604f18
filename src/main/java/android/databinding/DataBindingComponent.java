package android.databinding;

/**
 * The component interface that the data-binding compiler generates; this app binds no adapters
 * through it, so it has no members.
 */
public interface DataBindingComponent {
}
