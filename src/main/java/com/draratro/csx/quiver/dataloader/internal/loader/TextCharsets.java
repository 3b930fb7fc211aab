/*
 * Holds UTF-8 as the charset of downloaded text; the class cannot be instantiated.
 */
package com.draratro.csx.quiver.dataloader.internal.loader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charset of downloaded text.
 */
public final class TextCharsets {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private TextCharsets() { }
}
