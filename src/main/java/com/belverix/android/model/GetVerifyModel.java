package com.belverix.android.model;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * SOAP payload "model" of SendVerifySMS: the phone number, the SMS type (12 for the quick-login
 * code) and the device's IP. Index 0 to 2 must mean the same field in getProperty, setProperty
 * and getPropertyInfo.
 */
public class GetVerifyModel implements KvmSerializable
{
	  private String Mobile;
	  private int TypeID;
	  private String IP;

	  public GetVerifyModel()
	  {
	  }

	  public Object getProperty(int index)
	  {
	    switch (index)
	    {
	    case 0:
	      return this.Mobile;
	    case 1:
	      return Integer.valueOf(this.TypeID);
	    case 2:
	      return this.IP;
	    }

	    return null;
	  }

	  public int getPropertyCount()
	  {
	    return 3;
	  }

	  public void setProperty(int index, Object value)
	  {
	    switch (index)
	    {
	    case 0:
	      this.Mobile = value.toString();
	      break;
	    case 1:
	      this.TypeID = Integer.parseInt(value.toString());
	      break;
	    case 2:
	      this.IP = value.toString();
	    }
	  }

	  @SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	  {
	    // As in AppOperationRecord, every field goes on the wire as text.
	    switch (index)
	    {
	    case 0:
	      info.type = PropertyInfo.STRING_CLASS;
	      info.name = "Mobile";
	      break;
	    case 1:
	      info.type = PropertyInfo.STRING_CLASS;
	      info.name = "TypeID";
	      break;
	    case 2:
	      info.type = PropertyInfo.STRING_CLASS;
	      info.name = "IP";
	    }
	  }

}
