package com.selvavik.hotel.location;

/**
 * Told once about the result of a LocationManager run (null when locating failed), on the main
 * thread; it is then removed from the manager.
 */
public interface LocationListener {
    void onLocation(InnLocation location);
}
