// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): its AAR carries native renderer libraries that cannot
// load on the JVM. A marker annotation; this stand-in adds none to the map.
package com.mapbox.mapboxsdk.annotations;

public class Marker extends Annotation {
    Marker() {
    }
}
