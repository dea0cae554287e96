package io.obrelia.framework.messaging.eventstreaming.checkpoint;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;

import org.axonframework.messaging.core.Context;
import org.axonframework.messaging.eventhandling.processing.streaming.pooled.ProgressStrategy;
import org.axonframework.messaging.eventhandling.processing.streaming.pooled.ProgressStrategyFactory;
import org.axonframework.messaging.eventhandling.processing.streaming.segmenting.Segment;
import org.axonframework.messaging.eventhandling.processing.streaming.token.TrackingToken;
import org.jspecify.annotations.Nullable;

/**
 * A {@link ProgressStrategyFactory} for processors whose event handling components checkpoint themselves. A processed
 * batch stores no token; the token is stored when a {@link CheckpointTrigger} requests a checkpoint and every
 * {@link Checkpointing} component has answered, and when the segment is released.
 *
 * @see CheckpointingConfigurationEnhancer
 * @see Checkpointing
 */
public class CheckpointingProgressStrategyFactory implements ProgressStrategyFactory {

    private final List<Checkpointing> components;

    /**
     * Creates a factory whose strategies checkpoint through the given components.
     *
     * @param components The {@link Checkpointing} components of the processor
     */
    public CheckpointingProgressStrategyFactory(List<Checkpointing> components) {
        this.components = List.copyOf(components);
    }

    /**
     * Returns the progress strategy factory builder that detects self-checkpointing components.
     *
     * @return A builder that makes a {@link CheckpointingProgressStrategyFactory} from the components that implement
     * {@link Checkpointing}, or {@link ProgressStrategyFactory#tokenStoring()} where none does
     */
    public static Function<List<?>, ProgressStrategyFactory> detecting() {
        return components -> {
            List<Checkpointing> checkpointing = components.stream().filter(Checkpointing.class::isInstance)
                                                          .map(Checkpointing.class::cast).toList();
            return checkpointing.isEmpty()
                    ? ProgressStrategyFactory.tokenStoring()
                    : new CheckpointingProgressStrategyFactory(checkpointing);
        };
    }

    @Override
    public ProgressStrategy create(Segment segment, Consumer<TrackingToken> tokenStore) {
        return new SegmentCheckpoints(segment, tokenStore);
    }

    /**
     * The strategy of one claimed segment, which is also that segment's {@link CheckpointTrigger}.
     */
    private class SegmentCheckpoints implements ProgressStrategy, CheckpointTrigger {

        private final Segment segment;
        private final Consumer<TrackingToken> tokenStore;
        // The token the segment last processed; before any batch, the one the claim started from.
        private volatile @Nullable TrackingToken lastToken;

        private SegmentCheckpoints(Segment segment, Consumer<TrackingToken> tokenStore) {
            this.segment = segment;
            this.tokenStore = tokenStore;
        }

        @Override
        public void onClaimed(@Nullable TrackingToken from) {
            lastToken = from;
            components.forEach(component -> component.onSegmentClaimed(segment, from, this));
        }

        @Override
        public Context onBatchStarted(Context context) {
            return context.withResource(RESOURCE_KEY, this);
        }

        @Override
        public void onBatchProcessed(TrackingToken lastToken) {
            // The components decide when the token is stored, so the batch's token is only remembered.
            this.lastToken = lastToken;
        }

        @Override
        public void requestCheckpoint(TrackingToken trackingToken) {
            @Nullable TrackingToken upTo = trackingToken == TrackingToken.LATEST ? lastToken : trackingToken;
            // With no token claimed or processed yet there is no position to store.
            if (upTo != null) {
                store(component -> component.onCheckpointAdvanced(segment, upTo));
            }
        }

        @Override
        public CompletableFuture<Void> onReleased(TrackingToken lastToken) {
            return store(component -> component.onSegmentReleased(segment, lastToken));
        }

        private CompletableFuture<Void> store(Function<Checkpointing, CompletableFuture<TrackingToken>> call) {
            List<CompletableFuture<TrackingToken>> answers = components.stream().map(call).toList();
            // Where several components answer, only the position that all of them reached is stored.
            return CompletableFuture.allOf(answers.toArray(CompletableFuture[]::new)).thenRun(
                    () -> tokenStore.accept(answers.stream().map(CompletableFuture::join)
                                                   .reduce(TrackingToken::lowerBound).orElseThrow()));
        }
    }
}
