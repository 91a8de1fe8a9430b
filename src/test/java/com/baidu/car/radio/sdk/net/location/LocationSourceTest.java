package com.baidu.car.radio.sdk.net.location;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/**
 * A location without a coordinate type works as a set element.
 */
public class LocationSourceTest {

    @Test
    public void aLocationWithoutTypeIsFoundInASet() {
        Set<LocationSource.Location> locations = new HashSet<>();
        locations.add(new LocationSource.Location());
        assertTrue(locations.contains(new LocationSource.Location()));
    }
}
