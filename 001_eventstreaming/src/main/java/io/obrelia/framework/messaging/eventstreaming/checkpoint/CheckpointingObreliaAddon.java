package io.obrelia.framework.messaging.eventstreaming.checkpoint;

import io.obrelia.license.entitlement.ObreliaAddon;

/**
 * Addon for self-checkpointing event handlers.
 *
 * @see CheckpointingConfigurationEnhancer
 * @see CheckpointingProgressStrategyFactory
 * @see CheckpointTrigger
 * @see Checkpointing
 */
public class CheckpointingObreliaAddon implements ObreliaAddon {

    /**
     * Package-private so classes in this package can refer to the same identifier value.
     */
    static final String IDENTIFIER = "framework.checkpointing";

    /**
     * Creates a new instance of the {@link CheckpointingObreliaAddon}.
     */
    public CheckpointingObreliaAddon() {
    }

    @Override
    public String identifier() {
        return IDENTIFIER;
    }

    @Override
    public String name() {
        return "Obrelia Framework - Self-Checkpointing Event Handlers";
    }
}
