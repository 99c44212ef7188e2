package androidx.databinding;

/**
 * Written as the data binding compiler writes it for an app whose binding adapters are all
 * static: an empty component.
 */
public interface DataBindingComponent {
}
