/*
 * Stand-in for the framework type of this name: the resources that travel with a unit of message handling.
 */
package org.axonframework.messaging.core;

import java.util.HashMap;
import java.util.Map;

import org.jspecify.annotations.Nullable;

public final class Context {

    private final Map<ResourceKey<?>, Object> resources;

    private Context(Map<ResourceKey<?>, Object> resources) {
        this.resources = resources;
    }

    public static Context empty() {
        return new Context(Map.of());
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T getResource(ResourceKey<T> key) {
        return (T) resources.get(key);
    }

    /**
     * Returns a copy of this context that also holds the given resource under the given key.
     */
    public <T> Context withResource(ResourceKey<T> key, T resource) {
        Map<ResourceKey<?>, Object> copy = new HashMap<>(resources);
        copy.put(key, resource);
        return new Context(copy);
    }

    /**
     * Identifies a resource. Keys are equal only to themselves; the label only names them where they are declared.
     */
    public static final class ResourceKey<T> {

        public static <T> ResourceKey<T> withLabel(String label) {
            return new ResourceKey<>();
        }
    }
}
