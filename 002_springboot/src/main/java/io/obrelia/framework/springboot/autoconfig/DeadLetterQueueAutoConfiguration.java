/*
 * Builds one shared customization that adds dead letter queue support to pooled streaming event
 * processors whose properties enable it. For each processor, the lambda strips an
 * "EventProcessor[...]" wrapper from the name and looks up that name's settings. When they are
 * enabled, it extends the processor configuration with a DeadLetterQueueConfiguration that uses
 * the factory bean and the configured cache size. Otherwise it returns the configuration
 * unchanged.
 */
package io.obrelia.framework.springboot.autoconfig;

import io.obrelia.framework.messaging.eventhandling.deadletter.DeadLetterQueueConfiguration;
import io.obrelia.framework.messaging.eventhandling.deadletter.SequencedDeadLetterQueueFactory;
import io.obrelia.framework.springboot.DeadLetterQueueProcessorProperties;

import org.axonframework.common.configuration.Configuration;
import org.axonframework.messaging.eventhandling.processing.streaming.pooled.PooledStreamingEventProcessorConfiguration;
import org.axonframework.messaging.eventhandling.processing.streaming.pooled.PooledStreamingEventProcessorModule;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;

/**
 * Enables {@link PooledStreamingEventProcessor pooled streaming} per-processor dead letter queue settings for
 * all registered {@link PooledStreamingEventProcessorModule} via a shared
 * {@link PooledStreamingEventProcessorModule.Customization}.
 * <p>
 * Activates only when a {@link SequencedDeadLetterQueueFactory} bean is present (provided by
 * {@link JpaDeadLetterQueueAutoConfiguration} or {@link JdbcDeadLetterQueueAutoConfiguration}).
 *
 * @see DeadLetterQueueProcessorProperties
 */
@AutoConfiguration(
        afterName = {
                "io.obrelia.framework.springboot.autoconfig.JpaDeadLetterQueueAutoConfiguration",
                "io.obrelia.framework.springboot.autoconfig.JdbcDeadLetterQueueAutoConfiguration"
        },
        beforeName = "org.axonframework.extension.springboot.autoconfig.EventProcessingAutoConfiguration"
)
@ConditionalOnBean(SequencedDeadLetterQueueFactory.class)
@EnableConfigurationProperties(DeadLetterQueueProcessorProperties.class)
public class DeadLetterQueueAutoConfiguration {

    // A name like "EventProcessor[orders]" is reduced to "orders" so it matches the keys under
    // axon.eventhandling.processors.
    private static final String EVENT_PROCESSOR_PREFIX = "EventProcessor[";

    @Bean
    PooledStreamingEventProcessorModule.Customization dlqCustomization(
            DeadLetterQueueProcessorProperties properties,
            SequencedDeadLetterQueueFactory factory) {
        return (axonConfig, processorConfig) -> {
            String processorName = unwrapProcessorName(processorConfig.processorName());
            DeadLetterQueueProcessorProperties.DlqProcessorSettings dlqProps = properties.forProcessor(processorName);
            // A processor with no entry gets default settings, which are disabled, so its
            // configuration is left as is.
            if (dlqProps.getDlq().isEnabled()) {
                // Every enabled processor gets the same factory bean, but the cache size comes
                // from its own settings, which default to 1024.
                return processorConfig.extend(DeadLetterQueueConfiguration.class, () ->
                        new DeadLetterQueueConfiguration()
                                .enabled()
                                .factory(factory)
                                .cacheMaxSize(dlqProps.getDlq().getCache().getSize()));
            }
            return processorConfig;
        };
    }

    private static String unwrapProcessorName(String name) {
        // Both the prefix and the closing bracket must be present, so "EventProcessor[orders" is
        // returned whole. For "EventProcessor[orders]", the substring runs from index 15 to length
        // minus one, giving "orders".
        if (name.startsWith(EVENT_PROCESSOR_PREFIX) && name.endsWith("]")) {
            return name.substring(EVENT_PROCESSOR_PREFIX.length(), name.length() - 1);
        }
        return name;
    }
}
