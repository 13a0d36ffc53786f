package com.selvavik.hotel.data;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.City;

/**
 * Hashing uses cityName, which the HashSet de-duplication in the search methods relies on.
 */
public class CityDbUtils$SearchCity extends City {

	  public CityDbUtils$SearchCity()
	  {
	    // reference to the hotfix Hack class
	    Class<Hack> hackClass = Hack.class;
	  }

	  @Override
	  public int hashCode()
	  {
	    return this.cityName.hashCode();
	  }

	  @Override
	  public boolean equals(Object paramObject)
	  {
	    boolean bool = false;
	    if ((paramObject instanceof City))
	    {
	      City localCity = (City)paramObject;
	      if (localCity.cityName == localCity.getName())
	        bool = true;
	    }
	    return bool;
	  }
	}
