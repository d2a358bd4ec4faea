// Stand-in for SolarEngine (com.reyun.solar.engine), written for this project: SDK options.
package com.reyun.solar.engine;

/**
 * This stub holds only the debug flag; the SolarEngine config builder offers further options that
 * this stub does not have.
 */
public class SolarEngineConfig {
    private final boolean debugModel;

    private SolarEngineConfig(boolean debugModel) {
        this.debugModel = debugModel;
    }

    boolean isDebugModel() {
        return debugModel;
    }

    public static class Builder {
        private boolean debugModel;

        public Builder isDebugModel(boolean debug) {
            this.debugModel = debug;
            return this;
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig(debugModel);
        }
    }
}
