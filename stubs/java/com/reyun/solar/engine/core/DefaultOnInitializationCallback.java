// Stand-in for SolarEngine (com.reyun.solar.engine), written for this project: told when initialisation ends.
package com.reyun.solar.engine.core;

public interface DefaultOnInitializationCallback {
    /** code 0: initialised. */
    void onInitializationCompleted(int code);
}
