// Stand-in for the Baidu map SDK (com.baidu.mapapi): plain, no rendering or map service.
package com.baidu.mapapi.map;

/** A tapped point of interest; the stand-in map has none. */
public class MapPoi {
}
