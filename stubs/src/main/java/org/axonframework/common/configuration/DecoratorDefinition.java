/*
 * Stand-in for the framework type of this name: wraps the component registered for a type.
 */
package org.axonframework.common.configuration;

public record DecoratorDefinition<C>(Class<C> type, Decorator<C> decorator) {

    public static <C> Builder<C> forType(Class<C> type) {
        return decorator -> new DecoratorDefinition<>(type, decorator);
    }

    public interface Builder<C> {

        DecoratorDefinition<C> with(Decorator<C> decorator);
    }

    public interface Decorator<C> {

        C decorate(Configuration config, String name, C delegate);
    }
}
