/*
 * Stand-in for the framework type of this name: the settings that a pooled streaming event processor is built with.
 */
package org.axonframework.messaging.eventhandling.processing.streaming.pooled;

import java.util.List;
import java.util.function.Function;

public class PooledStreamingEventProcessorConfiguration {

    private Function<List<?>, ProgressStrategyFactory> progressStrategyFactoryBuilder =
            components -> ProgressStrategyFactory.tokenStoring();

    /**
     * Sets the function that makes, from the processor's event handling components, its progress strategy factory.
     */
    public PooledStreamingEventProcessorConfiguration progressStrategyFactoryBuilder(
            Function<List<?>, ProgressStrategyFactory> builder) {
        this.progressStrategyFactoryBuilder = builder;
        return this;
    }

    public Function<List<?>, ProgressStrategyFactory> progressStrategyFactoryBuilder() {
        return progressStrategyFactoryBuilder;
    }
}
