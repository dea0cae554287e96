/*
 * Stand-in for the framework type of this name: makes the progress strategy of each segment a processor claims.
 */
package org.axonframework.messaging.eventhandling.processing.streaming.pooled;

import java.util.function.Consumer;

import org.axonframework.messaging.eventhandling.processing.streaming.segmenting.Segment;
import org.axonframework.messaging.eventhandling.processing.streaming.token.TrackingToken;

public interface ProgressStrategyFactory {

    /**
     * The processor's usual behaviour: the token is stored after every batch.
     */
    static ProgressStrategyFactory tokenStoring() {
        return (segment, tokenStore) -> tokenStore::accept;
    }

    /**
     * Creates the strategy for one claimed segment, given a way to store that segment's token.
     */
    ProgressStrategy create(Segment segment, Consumer<TrackingToken> tokenStore);
}
