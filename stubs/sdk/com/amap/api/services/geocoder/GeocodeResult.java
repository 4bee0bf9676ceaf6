// Stand-in for AMap search's GeocodeResult: only named as a listener parameter (forward geocoding is never asked for).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
