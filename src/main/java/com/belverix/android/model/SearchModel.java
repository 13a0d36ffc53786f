/*
 * Builds the search query sent over ksoap2. It has fourteen public fields that getProperty,
 * setProperty and getPropertyInfo reach by index 0 to 13. The index order is not the order in
 * which the fields are declared. For example, HotelID is declared fifth but uses index 13, and
 * LandMarkID uses index 11. Any change to a field must keep the same index in all three switches
 * and match the count from getPropertyCount.
 */
package com.belverix.android.model;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class SearchModel implements KvmSerializable {
	/**
	 * The fields are public, so callers can fill them directly without going through setProperty.
	 */
	public String CityCode;
	public String RegionCode;
	public String Keywords;
	public int RoomCount;
	public int HotelID;

	public String ArrDate;
	public String OutDate;

	public int LandMarkID;
	public double Longitude;
	public double Latitude;
	public int SortType;

	public int PageIndex;
	public int PageSize;
	public int SpecialPriceType;

	@Override
	public int getPropertyCount() {
		// Must equal the number of indexes handled below, 0 through 13. A lower count would stop
		// ksoap2 from reaching the higher indexes such as HotelID.
		return 14;
	}


	public Object getProperty(int index) {
		// Primitive fields such as RoomCount, Longitude and SortType are autoboxed to Integer or
		// Double on return.
		switch (index) {
		case 0:
			return CityCode;
		case 1:
			return RegionCode;
		case 2:
			return Keywords;
		case 3:
			return RoomCount;
		case 4:
			return ArrDate;
		case 5:
			return OutDate;
		case 6:
			return Longitude;
		case 7:
			return Latitude;
		case 8:
			return SortType;
		case 9:
			return PageIndex;
		case 10:
			return PageSize;
		case 11:
			return LandMarkID;
		case 12:
			return SpecialPriceType;
		case 13:
			return HotelID;
		}
		// Indexes outside 0 to 13 give null.
		return null;
	}


	@Override
	public void setProperty(int index, Object value) {
		 // Each value is read through toString() and then parsed for numeric fields. A null value
		 // or non-numeric text for an int or double field throws, and an unknown index is ignored.
		 switch (index)
		    {
		    case 0:
		      this.CityCode = value.toString();
		      break;
		    case 1:
		      this.RegionCode = value.toString();
		      break;
		    case 2:
		      this.Keywords = value.toString();
		      break;
		    case 3:
		      this.RoomCount = Integer.parseInt(value.toString());
		      break;
		    case 4:
		      this.ArrDate = value.toString();
		      break;
		    case 5:
		      this.OutDate = value.toString();
		      break;
		    case 6:
		      // Longitude and Latitude are parsed as doubles, so text such as "121.47" keeps its
		      // decimals.
		      this.Longitude = Double.parseDouble(value.toString());
		      break;
		    case 7:
		      this.Latitude = Double.parseDouble(value.toString());
		      break;
		    case 8:
		      this.SortType = Integer.parseInt(value.toString());
		      break;  	  
		    case 9:
		      this.PageIndex = Integer.parseInt(value.toString());
		      break;  	  
		    case 10:
		      this.PageSize = Integer.parseInt(value.toString());
		      break;
		    case 11:
			      this.LandMarkID = Integer.parseInt(value.toString());
			      break;
		    case 12:
			      this.SpecialPriceType = Integer.parseInt(value.toString());
			      break;
		    case 13:
			      this.HotelID = Integer.parseInt(value.toString());
			      break;
		    }

	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		 // All fourteen properties are declared with the string type, so the ints and doubles are
		 // written as text.
		 switch (index)
		    {
		    case 0:
		      info.type = PropertyInfo.STRING_CLASS;
		      info.name = "CityCode";
		      break;
		    case 1:
		      info.type = PropertyInfo.STRING_CLASS;
		      info.name = "RegionCode";
		      break;
		    case 2:
		      info.type = PropertyInfo.STRING_CLASS;
		      info.name = "Keywords";
		      break;
		    case 3:
		      info.type = PropertyInfo.STRING_CLASS;
		      info.name = "RoomCount";
		      break;
		    case 4:
		      info.type = PropertyInfo.STRING_CLASS;
		      info.name = "ArrDate";
		      break;
		    case 5:
		      info.type = PropertyInfo.STRING_CLASS;
		      info.name = "OutDate";
		      break;
		    case 6:
		      info.type = PropertyInfo.STRING_CLASS;
		      info.name = "Longitude";
		      break;
		    case 7:
		      info.type = PropertyInfo.STRING_CLASS;
		      info.name = "Latitude";
		      break;
		    case 8:
		    	info.type = PropertyInfo.STRING_CLASS;
			      info.name = "SortType";
		      break;  	  
		    case 9:
		    	info.type = PropertyInfo.STRING_CLASS;
			      info.name = "PageIndex";
		      break;  	  
		    case 10:
		    	info.type = PropertyInfo.STRING_CLASS;
			      info.name = "PageSize";
		      break;
		    case 11:
		    	info.type = PropertyInfo.STRING_CLASS;
			      info.name = "LandMarkID";
		      break;
		    case 12:
		    	info.type = PropertyInfo.STRING_CLASS;
			      info.name = "SpecialPriceType";
		    	break;
		    case 13:
		    	info.type = PropertyInfo.STRING_CLASS;
			      info.name = "HotelID";
			    	break;
		    }

	}

}
