package com.draratro.dtv.devicecontrolservice.core.trait;

/**
 * This interface is part of TraitImpl definition.
 *
 * A trait is a basic sub-functionality defined by the device type like battery level for a phone, volume for TV, thermostat for air conditioner.
 * Each trait exposes its sub-functionality through attributes, commands and states.
 */
public interface Trait {

    /**
     * A trait is unique by its ID.
     *
     * @return the id
     */
    String getId();

    /**
     * Whether the service associated with this trait is available.
     *
     * @return true if available
     */
    boolean isAvailable();

    /**
     * Get all attributes for this trait.
     *
     * @return the array of attributes
     */
    Attribute[] getAttributes();

    /**
     * Get specific attribute by its ID.
     *
     * @param id the attribute ID
     *
     * @return the attribute has found, null if not found
     */
    Attribute getAttribute(String id);

    /**
     * Get all commands for this trait.
     *
     * @return the array of commands
     */
    Command[] getCommands();

    /**
     * Get specific command by its ID.
     *
     * @param id the command ID
     *
     * @return the command has found, null if not found
     */
    Command getCommand(String id);

    /**
     * Get all states for this trait.
     *
     * @return the array if states
     */
    State[] getStates();

    /**
     * Get specific state by its ID.
     *
     * @param id the state ID
     *
     * @return the state has found, null if not found
     */
    State getState(String id);

}
