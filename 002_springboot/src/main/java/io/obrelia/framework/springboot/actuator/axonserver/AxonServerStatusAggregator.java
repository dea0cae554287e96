package io.obrelia.framework.springboot.actuator.axonserver;

import io.obrelia.framework.springboot.actuator.HealthStatus;

import org.springframework.boot.actuate.health.SimpleStatusAggregator;
import org.springframework.boot.actuate.health.Status;

/**
 * Extension to the default {@link SimpleStatusAggregator} class that adds the
 * custom {@link HealthStatus#WARN} state to the list of available statuses.
 */
public class AxonServerStatusAggregator extends SimpleStatusAggregator {

    public AxonServerStatusAggregator() {
        // Most severe first. The aggregate is the first listed status found among components, so
        // WARN outranks UP but yields to DOWN and OUT_OF_SERVICE.
        super(new Status[]{
                Status.DOWN,
                Status.OUT_OF_SERVICE,
                HealthStatus.WARN,
                Status.UP,
                Status.UNKNOWN
        });
    }
}
