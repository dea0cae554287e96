/*
 * Stand-in for the framework type of this name, playing the framework's part: components and decorators are
 * registered here, and building the configuration first runs every ConfigurationEnhancer that
 * java.util.ServiceLoader finds.
 */
package org.axonframework.common.configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.function.Function;

public class ComponentRegistry {

    private final Map<Class<?>, Function<Configuration, ?>> builders = new HashMap<>();
    private final List<DecoratorDefinition<?>> decorators = new ArrayList<>();

    public boolean hasComponent(Class<?> type) {
        return builders.containsKey(type);
    }

    public <C> ComponentRegistry registerComponent(Class<C> type, Function<Configuration, C> builder) {
        builders.put(type, builder);
        return this;
    }

    public <C> ComponentRegistry registerDecorator(DecoratorDefinition<C> definition) {
        decorators.add(definition);
        return this;
    }

    public Configuration build() {
        ServiceLoader.load(ConfigurationEnhancer.class).forEach(enhancer -> enhancer.enhance(this));
        return new Configuration(Map.copyOf(builders), List.copyOf(decorators));
    }
}
