/*
 * Marker interface with singleton scope, implemented by AppComponent.
 */
package app.di;

@javax.inject.Singleton
public interface DependencyComponent {
}
