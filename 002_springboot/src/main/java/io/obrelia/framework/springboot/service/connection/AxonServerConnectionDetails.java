package io.obrelia.framework.springboot.service.connection;

import org.springframework.boot.autoconfigure.service.connection.ConnectionDetails;

/**
 * {@link ConnectionDetails} for connecting to Axon Server.
 */
public interface AxonServerConnectionDetails extends ConnectionDetails {

    /**
     * The routing servers to connect to.
     *
     * @return the routing servers to connect to
     */
    String routingServers();

}
