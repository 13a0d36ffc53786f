package com.selvavik.hotel.model;

/**
 * The app-start response (start ad image, image list, notice). Callers read only stat and msg.
 */
public class AppStartInfo extends BaseModel {
}
