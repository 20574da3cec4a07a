package androidx.databinding;

/** The component type that the data binding compiler would generate; no artifact ships it. */
public interface DataBindingComponent {}
