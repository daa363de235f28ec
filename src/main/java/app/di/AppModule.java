/*
 * Empty module whose instance the provider classes require to be non-null.
 */
package app.di;

public class AppModule {

}
