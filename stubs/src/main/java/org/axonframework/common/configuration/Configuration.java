/*
 * Stand-in for the framework type of this name: hands out each registered component, built once with the
 * decorators of its type applied in the order they were registered.
 */
package org.axonframework.common.configuration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Builds each component on first request, keyed by type alone in this stub, unlike Axon Framework,
 * whose configuration also looks components up by name.
 */
public class Configuration {

    private final Map<Class<?>, Function<Configuration, ?>> builders;
    private final List<DecoratorDefinition<?>> decorators;
    private final Map<Class<?>, Object> components = new HashMap<>();

    Configuration(Map<Class<?>, Function<Configuration, ?>> builders, List<DecoratorDefinition<?>> decorators) {
        this.builders = builders;
        this.decorators = decorators;
    }

    @SuppressWarnings("unchecked")
    public synchronized <C> C getComponent(Class<C> type) {
        Object component = components.get(type);
        if (component == null) {
            Function<Configuration, ?> builder = builders.get(type);
            if (builder == null) {
                throw new IllegalArgumentException("No component registered for " + type.getName());
            }
            component = builder.apply(this);
            for (DecoratorDefinition<?> definition : decorators) {
                if (definition.type() == type) {
                    component = ((DecoratorDefinition<C>) definition).decorator()
                                                                      .decorate(this, type.getName(), (C) component);
                }
            }
            components.put(type, component);
        }
        return type.cast(component);
    }
}
