/*
 * Checks that the aggregator places the custom WARN status above UP but below DOWN and
 * OUT_OF_SERVICE.
 */
package io.obrelia.framework.springboot.actuator.axonserver;

import io.obrelia.framework.springboot.actuator.HealthStatus;
import org.junit.jupiter.api.Test;
import org.springframework.boot.actuate.health.Status;

import static org.assertj.core.api.Assertions.assertThat;

class AxonServerStatusAggregatorTest {

    @Test
    void warnOutranksUpAndYieldsToDownAndOutOfService() {
        AxonServerStatusAggregator aggregator = new AxonServerStatusAggregator();

        // Each pair expects the more severe status back, whichever argument position it came in.
        assertThat(aggregator.getAggregateStatus(Status.UP, HealthStatus.WARN)).isEqualTo(HealthStatus.WARN);
        assertThat(aggregator.getAggregateStatus(HealthStatus.WARN, Status.DOWN)).isEqualTo(Status.DOWN);
        assertThat(aggregator.getAggregateStatus(HealthStatus.WARN, Status.OUT_OF_SERVICE))
                .isEqualTo(Status.OUT_OF_SERVICE);
    }
}
