/*
 * Holds a server id as first and a local id as second.
 */
package app.map.model;

public class IdPair {
    public Long first;
    public Long second;

    public IdPair(final Long serverId, final Long localId) {
        this.second = localId;
        this.first = serverId;
    }
}
