package com.draratro.dtv.devicecontrolservice.core.trait;

import android.os.Bundle;

import com.draratro.dtv.devicecontrolservice.base.Result;

/**
 * This interface is part of TraitImpl definition.
 *
 * A command shall be defined in order to apply an action to a device.
 */
public interface Command {

    /**
     * A command is unique by its Id.
     *
     * @return the id
     */
    String getId();

    /**
     * Get all parameters for this command.
     *
     * @return array of parameters
     */
    Parameter[] getParameters();

    /**
     * Get a specific parameter by its id.
     *
     * @param id the unique parameter id
     * @return the parameter
     */
    Parameter getParameter(String id);

    /**
     * Execute the command.
     *
     * @param params parameters arguments
     * @return the execution result
     */
    Result execute(Bundle params);
}
