/*
 * Anything that can report an id as a boxed Long, which may therefore be null.
 */
package app.mvp.list;

public interface IdProvider {

    Long getId();

}
