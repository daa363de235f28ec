// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): its AAR carries native renderer libraries that cannot
// load on the JVM. A raster tile source.
package com.mapbox.mapboxsdk.style.sources;

public class RasterSource extends Source {
    public RasterSource(String id, TileSet tileSet, int tileSize) {
        super(id);
    }
}
