// Stand-in for the Baidu map SDK: the map's centre (the zoom is accepted and not kept, as nothing
// is drawn).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    /** The centre; null until one is set. */
    public final LatLng target;

    MapStatus(LatLng target) {
        this.target = target;
    }

    /** Builds a status; without a target the map keeps its centre. */
    public static class Builder {
        private LatLng target;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public MapStatus build() { return new MapStatus(target); }
    }
}
