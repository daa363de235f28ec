package app.di;

/**
 * Passed to the AppComponent constructor, which takes nothing from it.
 */
public final class AppComponentBuilder {
}
