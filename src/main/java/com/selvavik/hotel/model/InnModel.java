package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * Marker for the app's data models. Serializable, so models can travel in Intent extras.
 */
public interface InnModel extends Serializable {
}
