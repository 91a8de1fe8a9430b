/*
 * Declares an empty interface with no methods for types to implement.
 */
package com.baidu.car.radio.sdk.net.http.search;

public interface SearchMarker {}
