/*
 * Drives strategies made through detecting() by hand, calling claim, batch, checkpoint and release
 * in the order a processor would. Every stored token is recorded in stored, so each test asserts
 * the exact sequence. Position gives tokens a plain numeric order.
 */
package io.obrelia.framework.messaging.eventstreaming.checkpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.axonframework.messaging.core.Context;
import org.axonframework.messaging.eventhandling.processing.streaming.pooled.ProgressStrategy;
import org.axonframework.messaging.eventhandling.processing.streaming.segmenting.Segment;
import org.axonframework.messaging.eventhandling.processing.streaming.token.TrackingToken;
import org.junit.jupiter.api.Test;

import static java.util.concurrent.CompletableFuture.completedFuture;
import static org.assertj.core.api.Assertions.assertThat;

class CheckpointingProgressStrategyFactoryTest {

    /**
     * Filled by the token store of each strategy; JUnit's default per-method lifecycle gives every
     * test a fresh list.
     */
    private final List<TrackingToken> stored = new ArrayList<>();
    private final Checkpointing echoing = (segment, token) -> completedFuture(token);

    @Test
    void batchStoresItsTokenOnlyWithoutCheckpointingComponent() {
        // With no Checkpointing component, detecting() falls back to tokenStoring(), so
        // Position(1) is stored at once; with echoing present, Position(2) is only remembered.
        strategy(new Object()).onBatchProcessed(new Position(1));
        strategy(new Object(), echoing).onBatchProcessed(new Position(2));

        assertThat(stored).containsExactly(new Position(1));
    }

    @Test
    void segmentStoresWhatItsComponentsCheckpoint() {
        List<CheckpointTrigger> claimTriggers = new ArrayList<>();
        Checkpointing releasingEarlier = new Checkpointing() {
            @Override
            public void onSegmentClaimed(Segment segment, TrackingToken from, CheckpointTrigger trigger) {
                claimTriggers.add(trigger);
            }

            @Override
            public CompletableFuture<TrackingToken> onCheckpointAdvanced(Segment segment, TrackingToken token) {
                return completedFuture(token);
            }

            @Override
            public CompletableFuture<TrackingToken> onSegmentReleased(Segment segment, TrackingToken upTo) {
                return completedFuture(new Position(4));
            }
        };
        Checkpointing cappedAtSix = (segment, token) -> completedFuture(token.lowerBound(new Position(6)));
        ProgressStrategy progress = strategy(releasingEarlier, cappedAtSix);

        // The claim sets the last token to 1 and hands the trigger to releasingEarlier. The
        // no-argument request stores the lower bound of 1 and 1 (capped at 6), which is 1. The
        // request for 8 gets 8 and 6 back and stores 6. The batch remembers 5 without storing, and
        // the next request stores 5. The release gets 4 from releasingEarlier, so 4 is stored.
        progress.onClaimed(new Position(1));
        Context batch = progress.onBatchStarted(Context.empty());
        CheckpointTrigger trigger = CheckpointTrigger.fromContext(batch).orElseThrow();
        trigger.requestCheckpoint();
        trigger.requestCheckpoint(new Position(8));
        progress.onBatchProcessed(new Position(5));
        trigger.requestCheckpoint();
        progress.onReleased(new Position(9)).join();

        // The trigger handed over at the claim is the same object the batch context carries: the
        // segment's strategy itself.
        assertThat(claimTriggers).containsExactly(trigger);
        assertThat(stored).containsExactly(new Position(1), new Position(6), new Position(5), new Position(4));
        // A context the strategy did not start yields no trigger.
        assertThat(CheckpointTrigger.fromContext(Context.empty())).isEmpty();
    }

    @Test
    void failedCheckpointStoresNothing() {
        // One failed answer fails the combined future, so the store step never runs; since
        // requestCheckpoint drops that future, no exception reaches the caller either.
        Checkpointing failing = (segment, token) -> CompletableFuture.failedFuture(new IllegalStateException());
        ProgressStrategy progress = strategy(echoing, failing);
        progress.onClaimed(new Position(1));

        CheckpointTrigger.fromContext(progress.onBatchStarted(Context.empty())).orElseThrow()
                         .requestCheckpoint(new Position(3));

        assertThat(stored).isEmpty();
    }

    private ProgressStrategy strategy(Object... components) {
        return CheckpointingProgressStrategyFactory.detecting().apply(List.of(components))
                                                   .create(new Segment(0), stored::add);
    }

    private record Position(long index) implements TrackingToken {

        @Override
        public TrackingToken lowerBound(TrackingToken other) {
            // Keeps the smaller index, and keeps this on ties or when the other token is not a
            // Position.
            return other instanceof Position position && position.index < index ? position : this;
        }
    }
}
