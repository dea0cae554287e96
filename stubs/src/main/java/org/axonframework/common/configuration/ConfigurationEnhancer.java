/*
 * Stand-in for the framework type of this name: adds to a registry before its configuration is built.
 */
package org.axonframework.common.configuration;

public interface ConfigurationEnhancer {

    void enhance(ComponentRegistry registry);
}
