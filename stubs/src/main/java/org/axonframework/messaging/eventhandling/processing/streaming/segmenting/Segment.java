/*
 * Stand-in for the framework type of this name: the part of the event stream that a processor thread claims.
 */
package org.axonframework.messaging.eventhandling.processing.streaming.segmenting;

public record Segment(int segmentId) {
}
