/*
 * Full URLs built once at class load, so later changes to AppConfig.serverUrl do not affect them.
 */
package com.selvavik.hotel.protocol;

public final class ApiPaths
{
  public static final String campaignPath = BaseProtocol.buildUrl("/wap/campaign");
  public static final String chuxingPath = BaseProtocol.buildUrl("/wap/chuxing");
}
