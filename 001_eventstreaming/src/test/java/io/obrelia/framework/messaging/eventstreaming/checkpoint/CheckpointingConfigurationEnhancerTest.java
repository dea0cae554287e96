/*
 * Checks what building a ComponentRegistry adds through the ConfigurationEnhancer instances that
 * ServiceLoader finds. It adds a processor Customization whose progress strategy builder turns
 * Checkpointing components into a CheckpointingProgressStrategyFactory. An application's own
 * builder still wins, and exactly one addon is registered for ServiceLoader.
 */
package io.obrelia.framework.messaging.eventstreaming.checkpoint;

import java.util.List;
import java.util.ServiceLoader;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import io.obrelia.license.entitlement.ObreliaAddon;
import org.axonframework.common.configuration.ComponentRegistry;
import org.axonframework.common.configuration.Configuration;
import org.axonframework.messaging.eventhandling.processing.streaming.pooled.PooledStreamingEventProcessorConfiguration;
import org.axonframework.messaging.eventhandling.processing.streaming.pooled.PooledStreamingEventProcessorModule.Customization;
import org.axonframework.messaging.eventhandling.processing.streaming.pooled.ProgressStrategyFactory;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class CheckpointingConfigurationEnhancerTest {

    @Test
    void enhancerFoundByTheRegistryInstallsTheDetectingBuilder() {
        // Nothing is registered by hand, so the Customization read below can only come from an
        // enhancer run during build(); without one, getComponent throws IllegalArgumentException.
        Configuration config = new ComponentRegistry().build();
        Checkpointing component = (segment, token) -> CompletableFuture.completedFuture(token);

        PooledStreamingEventProcessorConfiguration processorConfig = config.getComponent(Customization.class)
                .apply(config, new PooledStreamingEventProcessorConfiguration("orders"));

        // One Checkpointing component in the list must give the checkpointing factory; with
        // detecting(), a list without one would give tokenStoring() instead.
        assertThat(processorConfig.progressStrategyFactoryBuilder().apply(List.of(component)))
                .isInstanceOf(CheckpointingProgressStrategyFactory.class);
    }

    @Test
    void applicationCustomizationSettingItsOwnBuilderWins() {
        Function<List<?>, ProgressStrategyFactory> own = components -> ProgressStrategyFactory.tokenStoring();
        // The application registers its own Customization before build(); whatever the enhancer
        // contributes must leave this builder in effect once the Customization is applied.
        Configuration config = new ComponentRegistry()
                .registerComponent(Customization.class,
                                   c -> (axonConfig, processorConfig) -> processorConfig.progressStrategyFactoryBuilder(own))
                .build();

        assertThat(config.getComponent(Customization.class)
                         .apply(config, new PooledStreamingEventProcessorConfiguration("orders"))
                         .progressStrategyFactoryBuilder()).isSameAs(own);
    }

    @Test
    void addonIsFoundThroughServiceLoader() {
        // containsExactly fails if a second addon or a different identifier is on the test class
        // path.
        assertThat(ServiceLoader.load(ObreliaAddon.class)).extracting(ObreliaAddon::identifier)
                                                          .containsExactly("framework.checkpointing");
    }
}
