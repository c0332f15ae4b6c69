package android.databinding;

/** What the data-binding compiler generates per app: every binding adapter of this app is static, so it has no getters. */
public interface DataBindingComponent {
}
