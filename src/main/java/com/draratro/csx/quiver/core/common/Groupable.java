package com.draratro.csx.quiver.core.common;

/**
 * Something that belongs to a named loader group.
 */
public interface Groupable {

    /**
     * Gets the name of the group.
     *
     * @return group name.
     */
    String getGroup();
}
