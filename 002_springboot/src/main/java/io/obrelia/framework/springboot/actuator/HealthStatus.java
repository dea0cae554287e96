package io.obrelia.framework.springboot.actuator;

import org.springframework.boot.actuate.health.Status;

/**
 * Holder for additional {@link Status} values beyond the default ones.
 */
public abstract class HealthStatus {

    /**
     * Custom status code that needs an aggregator listing it to rank correctly.
     */
    public static final Status WARN = new Status("WARN");

    /**
     * The private constructor keeps this holder from being instantiated.
     */
    private HealthStatus() {
    }
}
