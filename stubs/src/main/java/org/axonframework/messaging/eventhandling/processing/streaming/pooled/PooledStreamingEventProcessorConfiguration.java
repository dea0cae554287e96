/*
 * Stand-in for the framework type of this name: the settings that a pooled streaming event processor is built with.
 */
package org.axonframework.messaging.eventhandling.processing.streaming.pooled;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jspecify.annotations.Nullable;

public class PooledStreamingEventProcessorConfiguration {

    private final String processorName;
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    private Function<List<?>, ProgressStrategyFactory> progressStrategyFactoryBuilder =
            components -> ProgressStrategyFactory.tokenStoring();

    public PooledStreamingEventProcessorConfiguration(String processorName) {
        this.processorName = processorName;
    }

    public String processorName() {
        return processorName;
    }

    /**
     * Adds the extension of the given type, which the processor reads back with {@link #extension(Class)}.
     */
    public <T> PooledStreamingEventProcessorConfiguration extend(Class<T> type, Supplier<T> extension) {
        extensions.put(type, extension.get());
        return this;
    }

    public <T> @Nullable T extension(Class<T> type) {
        return type.cast(extensions.get(type));
    }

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
