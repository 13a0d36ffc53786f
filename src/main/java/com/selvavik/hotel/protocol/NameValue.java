/*
 * A mutable name and value pair used as a request parameter; BaseProtocol drops pairs with a null
 * value from POST bodies.
 */
package com.selvavik.hotel.protocol;

import com.selvavik.hotel.model.InnModel;

public class NameValue
  implements InnModel
{
  private String name;
  private Object value;

  public NameValue()
  {
  }

  public NameValue(String name, Object value)
  {
    this.name = name;
    this.value = value;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public Object getValue()
  {
    return this.value;
  }

  public void setValue(Object value)
  {
    this.value = value;
  }
}
