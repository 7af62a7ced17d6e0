// Stand-in for the Baidu map SDK: the position shown by the my-location layer (accuracy and
// direction are accepted and not kept, as nothing is drawn).
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude, longitude;

    private MyLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
    }

    public static class Builder {
        private double latitude, longitude;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public MyLocationData build() { return new MyLocationData(this); }
    }
}
