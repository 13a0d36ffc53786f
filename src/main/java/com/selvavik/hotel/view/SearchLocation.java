package com.selvavik.hotel.view;

import com.selvavik.hotel.location.InnLocation;

/** The Class SearchLocation.
 * 
 *
 */
public final class SearchLocation
{

	/** The location. */
	public InnLocation location;

	/** The index. */
	public int index;
}
