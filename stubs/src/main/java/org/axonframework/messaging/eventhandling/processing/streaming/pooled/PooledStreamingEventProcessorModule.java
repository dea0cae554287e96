/*
 * Stand-in for the framework type of this name: the module that configures a pooled streaming event processor.
 */
package org.axonframework.messaging.eventhandling.processing.streaming.pooled;

import java.util.function.BiFunction;

import org.axonframework.common.configuration.Configuration;

public class PooledStreamingEventProcessorModule {

    /**
     * Changes a processor's configuration before the processor is built.
     */
    public interface Customization extends BiFunction<Configuration, PooledStreamingEventProcessorConfiguration,
            PooledStreamingEventProcessorConfiguration> {

        static Customization noOp() {
            return (config, processorConfig) -> processorConfig;
        }

        default Customization andThen(Customization next) {
            return (config, processorConfig) -> next.apply(config, apply(config, processorConfig));
        }
    }
}
