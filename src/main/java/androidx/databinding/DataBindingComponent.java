package androidx.databinding;

/**
 * The component interface of this app's data binding. No binding adapter needs an instance, so it
 * declares no getters.
 */
public interface DataBindingComponent {
}
