/*
 * Stand-in for the framework type of this name: a position in an event stream.
 */
package org.axonframework.messaging.eventhandling.processing.streaming.token;

public interface TrackingToken {

    /**
     * Stands for the newest position; as it lies past every other, the lower bound with another is the other.
     */
    TrackingToken LATEST = other -> other;

    /**
     * Returns the position that is covered by both this token and the other.
     */
    TrackingToken lowerBound(TrackingToken other);
}
