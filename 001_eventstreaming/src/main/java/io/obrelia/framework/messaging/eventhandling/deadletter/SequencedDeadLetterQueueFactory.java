package io.obrelia.framework.messaging.eventhandling.deadletter;

/**
 * Creates the sequenced dead letter queues of event processors. The application provides it; a processor whose
 * {@link DeadLetterQueueConfiguration} is enabled uses the factory it carries.
 */
public interface SequencedDeadLetterQueueFactory {
}
