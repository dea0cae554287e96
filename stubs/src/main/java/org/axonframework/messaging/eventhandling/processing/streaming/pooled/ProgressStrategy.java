/*
 * Stand-in for the framework type of this name: decides when the token of one claimed segment is stored. The
 * processor calls it at the claim, around each batch and at the release.
 */
package org.axonframework.messaging.eventhandling.processing.streaming.pooled;

import java.util.concurrent.CompletableFuture;

import org.axonframework.messaging.core.Context;
import org.axonframework.messaging.eventhandling.processing.streaming.token.TrackingToken;
import org.jspecify.annotations.Nullable;

public interface ProgressStrategy {

    /**
     * Called when the segment is claimed, with the token tracking starts from, or null if none.
     */
    default void onClaimed(@Nullable TrackingToken from) {
    }

    /**
     * Returns the context a batch is handled in: the given one with the resources this strategy adds.
     */
    default Context onBatchStarted(Context context) {
        return context;
    }

    /**
     * Called with the last token of each processed batch.
     */
    void onBatchProcessed(TrackingToken lastToken);

    /**
     * Called when the segment is released, with its last known token; the processor waits for the result.
     */
    default CompletableFuture<Void> onReleased(TrackingToken lastToken) {
        return CompletableFuture.completedFuture(null);
    }
}
