/*
 * Makes pooled streaming event processors use CheckpointingProgressStrategyFactory.detecting() as
 * their progress strategy factory builder. enhance makes sure a Customization component exists,
 * then decorates it so the checkpointing step is combined with whatever customization was already
 * registered.
 */
package io.obrelia.framework.messaging.eventstreaming.checkpoint;

import org.axonframework.common.configuration.ComponentRegistry;
import org.axonframework.common.configuration.ConfigurationEnhancer;
import org.axonframework.common.configuration.DecoratorDefinition;
import org.axonframework.messaging.eventhandling.processing.streaming.pooled.PooledStreamingEventProcessorModule;

/**
 * A {@link ConfigurationEnhancer} that configures the
 * {@link org.axonframework.messaging.eventhandling.processing.streaming.pooled.PooledStreamingEventProcessor}
 * to use the {@link CheckpointingProgressStrategyFactory}.
 *
 * @see CheckpointingObreliaAddon
 * @see CheckpointTrigger
 */
public class CheckpointingConfigurationEnhancer implements ConfigurationEnhancer {

    @Override
    public void enhance(ComponentRegistry registry) {
        // The decorator below needs a component to wrap, so a no-op is added only when none
        // exists, which keeps any user-supplied customization.
        if (!registry.hasComponent(PooledStreamingEventProcessorModule.Customization.class)) {
            registry.registerComponent(PooledStreamingEventProcessorModule.Customization.class,
                                       config -> PooledStreamingEventProcessorModule.Customization.noOp());
        }
        // Combines checkpointing with the existing customization instead of replacing it.
        registry.registerDecorator(
                DecoratorDefinition
                        .forType(PooledStreamingEventProcessorModule.Customization.class)
                        .with((config, name, delegate) -> checkpointingCustomization().andThen(delegate))
        );
    }

    /**
     * Sets only the progress strategy factory builder on the processor configuration.
     */
    private static PooledStreamingEventProcessorModule.Customization checkpointingCustomization() {
        return (config, processorConfig) -> processorConfig.progressStrategyFactoryBuilder(
            CheckpointingProgressStrategyFactory.detecting()
        );
    }
}
