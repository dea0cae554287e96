package io.obrelia.framework.messaging.eventstreaming.checkpoint;

import java.util.concurrent.CompletableFuture;

import org.axonframework.common.annotation.Internal;
import org.axonframework.messaging.eventhandling.processing.streaming.segmenting.Segment;
import org.axonframework.messaging.eventhandling.processing.streaming.token.TrackingToken;
import org.jspecify.annotations.Nullable;

/**
 * Hook for event handling components to manage stream position checkpoints at segment boundaries.
 *
 * @see CheckpointTrigger
 */
@Internal
public interface Checkpointing {

    /**
     * Called when a segment is claimed.
     *
     * @param segment The segment that was claimed
     * @param from    The {@link TrackingToken} from which events need to be tracked, or {@code null} if none.
     * @param trigger The {@link CheckpointTrigger} to be used for advancing checkpoints.
     */
    default void onSegmentClaimed(Segment segment, @Nullable TrackingToken from, CheckpointTrigger trigger) {
        // Do nothing by default
    }

    /**
     * Called when a {@link TrackingToken checkpoint token} has been advanced for the given segment.
     *
     * @param segment The segment for which the checkpoint was advanced.
     * @param token   The token up to which the checkpoint was advanced.
     * @return A CompletableFuture that completes when the checkpoint handling is complete.
     */
    CompletableFuture<TrackingToken> onCheckpointAdvanced(Segment segment,
                                                          TrackingToken token);

    /**
     * Called when the processor has released a segment.
     * <p>
     * Default implementation advances the token using {@link #onCheckpointAdvanced}.
     *
     * @param segment The segment that was released.
     * @param upTo    The last known token associated with the segment at the moment of release.
     * @return A CompletableFuture that completes when the implementation has finished its handling
     * for the released segment.
     */
    default CompletableFuture<TrackingToken> onSegmentReleased(Segment segment,
                                                               TrackingToken upTo) {
        // A release is treated as one last checkpoint at the segment's last known token, so
        // progress reached before release is passed on. Override this to handle a release
        // differently.
        return onCheckpointAdvanced(segment, upTo);
    }
}
