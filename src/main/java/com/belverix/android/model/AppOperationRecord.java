/*
 * Packs nine device and customer values for a ksoap2 SOAP request. getProperty, setProperty and
 * getPropertyInfo all use the same index range 0 to 8, so each field's position must stay the same
 * in all three switches and match the count from getPropertyCount. Adding a field means adding the
 * same new index to every switch and raising the count.
 */
package com.belverix.android.model;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class AppOperationRecord implements KvmSerializable
{
	  private int TypeID;
	  private Integer CustomerID;
	  private String CardNo;
	  private String OS;
	  private String OS_Version;
	  private String DeviceID;
	  private String IP;
	  private String RegistrationID;
	  private String App_Version;

	  public AppOperationRecord()
	  {
	  }

	  /**
	   * Returns the field at the given index, with the int TypeID boxed to an Integer. CustomerID
	   * can come back null if it was never set.
	   */
	  public Object getProperty(int index)
	  {
	    switch (index)
	    {
	    case 0:
	      return Integer.valueOf(this.TypeID);
	    case 1:
	      return this.CustomerID;
	    case 2:
	      return this.CardNo;
	    case 3:
	      return this.OS;
	    case 4:
	      return this.OS_Version;
	    case 5:
	      return this.DeviceID;
	    case 6:
	      return this.IP;
	    case 7:
	      return this.RegistrationID;
	    case 8:
	      return this.App_Version;
	    }

	    // Any index outside 0 to 8 gives null instead of an error.
	    return null;
	  }

	  public int getPropertyCount()
	  {
	    return 9;
	  }

	  /**
	   * Every branch calls value.toString(), so a null value throws a NullPointerException for any
	   * index from 0 to 8.
	   */
	  public void setProperty(int index, Object value)
	  {
	    switch (index)
	    {
	    case 0:
	      // The value is turned into text and parsed, so input such as "5" works and input such as
	      // "abc" throws NumberFormatException.
	      this.TypeID = Integer.parseInt(value.toString());
	      break;
	    case 1:
	      this.CustomerID = Integer.parseInt(value.toString());
	      break;
	    case 2:
	      this.CardNo = value.toString();
	      break;
	    case 3:
	      this.OS = value.toString();
	      break;
	    case 4:
	      this.OS_Version = value.toString();
	      break;
	    case 5:
	      this.DeviceID = value.toString();
	      break;
	    case 6:
	      this.IP = value.toString();
	      break;
	    case 7:
	      this.RegistrationID = value.toString();
	      break;
	    case 8:
	      // An unknown index falls through the switch and changes nothing.
	      this.App_Version = value.toString();
	    }
	  }

	  @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	  {
	    switch (index)
	    {
	    case 0:
	      // Every property is declared with the string type, including the numeric TypeID and
	      // CustomerID, so their values are written as text.
	      info.type = PropertyInfo.STRING_CLASS;
	      info.name = "TypeID";
	      break;
	    case 1:
	      info.type = PropertyInfo.STRING_CLASS;
	      info.name = "CustomerID";
	      break;
	    case 2:
	      info.type = PropertyInfo.STRING_CLASS;
	      info.name = "CardNo";
	      break;
	    case 3:
	      info.type = PropertyInfo.STRING_CLASS;
	      info.name = "OS";
	      break;
	    case 4:
	      info.type = PropertyInfo.STRING_CLASS;
	      info.name = "OS_Version";
	      break;
	    case 5:
	      info.type = PropertyInfo.STRING_CLASS;
	      info.name = "DeviceID";
	      break;
	    case 6:
	      info.type = PropertyInfo.STRING_CLASS;
	      info.name = "IP";
	      break;
	    case 7:
	    	 info.type = PropertyInfo.STRING_CLASS;
		      info.name = "RegistrationID";
		      break;
	    case 8:
	    	 info.type = PropertyInfo.STRING_CLASS;
		      info.name = "App_Version";	
	    }
	  }

}
