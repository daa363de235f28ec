/*
 * Extracts an id of type ID from an object of type O.
 */
package app.time;

public interface ObjectIdentifiable<O, ID> {

    ID getObjectId(O object);

}
