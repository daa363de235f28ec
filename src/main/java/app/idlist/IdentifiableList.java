/*
 * A list that can also give an element's id and find the index of an element by its id.
 */
package app.idlist;

import java.util.List;

public interface IdentifiableList<O, ID> extends List<O> {

    ID getObjectId(O object);

    int findIndexById(ID id);
}
