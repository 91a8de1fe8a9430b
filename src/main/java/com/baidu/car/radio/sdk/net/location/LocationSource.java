/*
 * Declares the contract for supplying a location: getLocation returns a Location value holding
 * longitude, latitude and a CoordType tag naming the coordinate system of those two numbers.
 * Location compares and hashes by all three fields, and each CoordType carries a lowercase string
 * form read through getType.
 */
package com.baidu.car.radio.sdk.net.location;

import kotlin.jvm.internal.Intrinsics;

/**
 * Location原料提供者的接口
 */
public interface LocationSource {

    final class Location {
        private double longitude;
        private double latitude;
        private CoordType type;

        public final double getLongitude() {
            return longitude;
        }

        public final double getLatitude() {
            return latitude;
        }

        public final CoordType getType() {
            return type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Location)) {
                return false;
            }
            Location other = (Location) o;
            // Boxing into Double and comparing with Intrinsics.areEqual follows Double.equals, so
            // NaN matches NaN while 0.0 and -0.0 differ, which keeps equals consistent with
            // Double.hashCode.
            if (!Intrinsics.areEqual(Double.valueOf(longitude), Double.valueOf(other.longitude))) {
                return false;
            }
            if (!Intrinsics.areEqual(Double.valueOf(latitude), Double.valueOf(other.latitude))) {
                return false;
            }
            // Enum constants are singletons, so identity comparison is enough, and two null types
            // also match.
            return type == other.type;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields equals checks, using the usual 31 multiplier. A null
            // type counts as 0, as equals lets two null types match.
            return (Double.hashCode(longitude) * 31 + Double.hashCode(latitude)) * 31
                    + (type == null ? 0 : type.hashCode());
        }

        @Override
        public String toString() {
            return "Location(longitude=" + longitude + ", latitude=" + latitude + ", type=" + type + ")";
        }
    }

    enum CoordType {
        WGS84("wgs84"),
        GCJ02("gcj02"),
        BD09("bd09");

        /**
         * Lowercase string form returned by getType, e.g. GCJ02 gives "gcj02".
         */
        private final String type;

        CoordType(String type) {
            this.type = type;
        }

        public final String getType() {
            return type;
        }
    }

    /**
     * 获取位置
     *
     * @return Location 实例
     */
    Location getLocation();
}
