package io.obrelia.framework.springboot;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Per-processor configuration for dead letter queue behaviour. Settings are applied by a shared customization that
 * wraps every {@link PooledStreamingEventProcessor} when a {@link SequencedDeadLetterQueueFactory} bean is present.
 * The dead letter queue is activated per processor via {@code enabled}.
 * <p>
 * Each processor is configured individually with its own DLQ settings. If no DLQ settings are configured for a
 * processor, dead letter queue support is disabled for that processor.
 */
@ConfigurationProperties("axon.eventhandling")
public class DeadLetterQueueProcessorProperties {

    /**
     * Keyed by processor name as bound under axon.eventhandling.processors. There is no setter, so
     * binding fills this existing map.
     */
    private final Map<String, DlqProcessorSettings> processors = new HashMap<>();

    public Map<String, DlqProcessorSettings> getProcessors() {
        return processors;
    }

    /**
     * Returns the DLQ settings for the given processor name. If no settings are explicitly configured for the processor
     * a default {@link DlqProcessorSettings} (which has DLQ disabled) is returned.
     *
     * @param processorName The name of the event processor.
     * @return The DLQ settings for that processor.
     */
    public DlqProcessorSettings forProcessor(String processorName) {
        // A missing entry yields a fresh default that is never stored in the map, so changes to it
        // do not affect later lookups.
        return processors.getOrDefault(processorName, new DlqProcessorSettings());
    }

    public static class DlqProcessorSettings {

        private Dlq dlq = new Dlq();

        public Dlq getDlq() {
            return dlq;
        }

        public void setDlq(Dlq dlq) {
            this.dlq = dlq;
        }
    }

    public static class Dlq {

        /**
         * Off by default, so a processor entry without enabled set to true gets no dead letter
         * queue.
         */
        private boolean enabled = false;
        private DlqCache cache = new DlqCache();

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public DlqCache getCache() {
            return cache;
        }

        public void setCache(DlqCache cache) {
            this.cache = cache;
        }
    }

    public static class DlqCache {

        /**
         * Used as the dead letter queue cache max size when no size is configured.
         */
        private int size = 1024;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
