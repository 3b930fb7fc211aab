package com.draratro.csx.quiver.dataloader.internal.loader.exception;

/**
 * Thrown for an invalid configuration value or argument.
 */
public class ConfigException extends RuntimeException {

    public ConfigException(String message) {
        super(message);
    }
}
