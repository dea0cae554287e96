/*
 * Holds one processor's dead letter settings as mutable state, set through chainable calls that
 * each return this same instance. Until a call sets them, the queue is disabled, the factory is
 * null and the cache size is zero.
 */
package io.obrelia.framework.messaging.eventhandling.deadletter;

import org.jspecify.annotations.Nullable;

/**
 * The dead letter queue settings of one event processor, which the processor reads back when it is built.
 */
public class DeadLetterQueueConfiguration {

    private boolean enabled;
    private @Nullable SequencedDeadLetterQueueFactory factory;
    private int cacheMaxSize;

    /**
     * Only switches the queue on; no call here switches it off again.
     */
    public DeadLetterQueueConfiguration enabled() {
        this.enabled = true;
        return this;
    }

    public DeadLetterQueueConfiguration factory(SequencedDeadLetterQueueFactory factory) {
        this.factory = factory;
        return this;
    }

    public DeadLetterQueueConfiguration cacheMaxSize(int cacheMaxSize) {
        this.cacheMaxSize = cacheMaxSize;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public @Nullable SequencedDeadLetterQueueFactory factory() {
        return factory;
    }

    public int cacheMaxSize() {
        return cacheMaxSize;
    }
}
