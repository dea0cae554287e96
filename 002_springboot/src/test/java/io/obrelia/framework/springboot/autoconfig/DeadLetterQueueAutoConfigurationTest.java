/*
 * Starts auto-configuration with ApplicationContextRunner and checks the processor Customization
 * it registers. That Customization attaches a DeadLetterQueueConfiguration, carrying the factory
 * bean and the cache size, to processors whose dlq.enabled property is true and to no others. The
 * Customization is absent when no SequencedDeadLetterQueueFactory bean exists.
 */
package io.obrelia.framework.springboot.autoconfig;

import io.obrelia.framework.messaging.eventhandling.deadletter.DeadLetterQueueConfiguration;
import io.obrelia.framework.messaging.eventhandling.deadletter.SequencedDeadLetterQueueFactory;
import org.axonframework.messaging.eventhandling.processing.streaming.pooled.PooledStreamingEventProcessorConfiguration;
import org.axonframework.messaging.eventhandling.processing.streaming.pooled.PooledStreamingEventProcessorModule.Customization;
import org.jspecify.annotations.Nullable;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.assertj.core.api.Assertions.assertThat;

class DeadLetterQueueAutoConfigurationTest {

    private final ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(Application.class);

    @Test
    void customizationAddsDeadLetterQueueToEnabledProcessorsOnly() {
        // An empty anonymous implementation is enough, since only its identity is checked with
        // isSameAs.
        SequencedDeadLetterQueueFactory factory = new SequencedDeadLetterQueueFactory() {
        };
        // The property cache.size=64 is expected to show up as cacheMaxSize 64 on the orders
        // extension.
        runner.withBean(SequencedDeadLetterQueueFactory.class, () -> factory)
              .withPropertyValues("axon.eventhandling.processors.orders.dlq.enabled=true",
                                  "axon.eventhandling.processors.orders.dlq.cache.size=64",
                                  "axon.eventhandling.processors.payments.dlq.enabled=false")
              .run(context -> {
                  Customization customization = context.getBean(Customization.class);
                  // The processor is named EventProcessor[orders] while the properties use orders;
                  // the test expects the two to match.
                  DeadLetterQueueConfiguration orders = deadLetterQueueOf(customization, "EventProcessor[orders]");

                  assertThat(orders.isEnabled()).isTrue();
                  assertThat(orders.factory()).isSameAs(factory);
                  assertThat(orders.cacheMaxSize()).isEqualTo(64);
                  assertThat(deadLetterQueueOf(customization, "payments")).isNull();
                  // shipping has no dlq properties at all, so it gets no extension either.
                  assertThat(deadLetterQueueOf(customization, "EventProcessor[shipping]")).isNull();
              });
    }

    @Test
    void noCustomizationWithoutDeadLetterQueueFactory() {
        runner.run(context -> assertThat(context).doesNotHaveBean(Customization.class));
    }

    private static @Nullable DeadLetterQueueConfiguration deadLetterQueueOf(Customization customization, String name) {
        // Applies the customization with a null Configuration to a fresh processor configuration;
        // extension returns null when nothing was added under that class.
        return customization.apply(null, new PooledStreamingEventProcessorConfiguration(name))
                            .extension(DeadLetterQueueConfiguration.class);
    }

    @EnableAutoConfiguration
    static class Application {
    }
}
