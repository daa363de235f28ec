package app.di;

/**
 * Marker interface implemented by AppComponent; it declares no methods.
 */
@k.a.f_2
public interface DependencyComponent {
}
