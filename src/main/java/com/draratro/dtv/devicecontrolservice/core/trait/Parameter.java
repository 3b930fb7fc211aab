package com.draratro.dtv.devicecontrolservice.core.trait;

/**
 * This interface is part of TraitImpl definition.
 *
 * A parameter is an argument of a Command.
 */
public interface Parameter {

    /**
     * A parameter is unique by its Id.
     *
     * @return the id
     */
    String getId();
}
