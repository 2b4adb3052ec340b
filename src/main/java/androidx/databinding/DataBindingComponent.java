package androidx.databinding;

/**
 * The component interface the data-binding build generates for the app. The app's layouts use no
 * binding adapters with instance methods, so it has no getters.
 */
public interface DataBindingComponent {
}
