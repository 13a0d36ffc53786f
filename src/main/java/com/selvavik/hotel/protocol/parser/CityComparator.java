/*
 * Orders City objects by the natural String order of their header; a non-City argument fails the
 * cast and a null header throws.
 */
package com.selvavik.hotel.protocol.parser;

import com.selvavik.hotel.model.City;

import java.util.Comparator;

public final class CityComparator implements Comparator {

  @Override
  public final int compare(Object lhs, Object rhs) {
    City preCity = (City) lhs;
    City nexCity = (City) rhs;
    return preCity.header.compareTo(nexCity.header);
  }
}
