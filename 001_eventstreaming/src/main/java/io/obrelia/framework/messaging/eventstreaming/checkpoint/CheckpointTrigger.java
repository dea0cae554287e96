package io.obrelia.framework.messaging.eventstreaming.checkpoint;

import java.util.Optional;

import org.axonframework.common.annotation.Internal;
import org.axonframework.messaging.core.Context;
import org.axonframework.messaging.eventhandling.processing.streaming.token.TrackingToken;

/**
 * Triggers a checkpoint advancement on the event stream, enabling event handling components to signal
 * when the checkpoint token should be advanced.
 * <p>
 * <strong>Usage:</strong> Call {@link #requestCheckpoint()} or {@link #requestCheckpoint(TrackingToken)}
 * from a handler or component to request advancing the checkpoint token.
 *
 * @see Checkpointing
 */
@Internal
public interface CheckpointTrigger {

    /**
     * Resource key to store and retrieve a {@link CheckpointTrigger} in a {@link org.axonframework.messaging.core.Context}.
     */
    Context.ResourceKey<CheckpointTrigger> RESOURCE_KEY = Context.ResourceKey.withLabel("checkpointTrigger");

    /**
     * Returns the {@link CheckpointTrigger} stored in the given context, if any.
     *
     * @param context - The context of the event handling component
     * @return An {@link Optional} containing the {@link CheckpointTrigger}, or empty if none is present
     */
    static Optional<CheckpointTrigger> fromContext(Context context) {
        // getResource yields null when no trigger was stored, so callers get an empty Optional
        // instead.
        return Optional.ofNullable(context.getResource(RESOURCE_KEY));
    }

    /**
     * Triggers a checkpoint advancement on the event stream, using {@link TrackingToken#LATEST}.
     */
    default void requestCheckpoint() {
        // The no-argument form only delegates, so implementations need override just the
        // token-taking method.
        requestCheckpoint(TrackingToken.LATEST);
    }

    /**
     * Triggers a checkpoint advancement on the event stream.
     *
     * @param trackingToken The {@link TrackingToken} to trigger the checkpoint advancement by.
     */
    void requestCheckpoint(TrackingToken trackingToken);
}
