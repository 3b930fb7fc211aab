package com.draratro.dtv.sonyselect.api.content;

import java.util.List;

/**
 * Common part of a catalogue item as the server sends it; read with Gson.
 */
public class ItemBase {

    /**
     * Links of the item; "self" leads to the item detail.
     */
    public List<JsonLink> _links;

    public ItemBase() {
    }

    /**
     * A link with its relation.
     */
    public static class JsonLink {
        public String rel;
        public String href;
    }

    /**
     * An image of a list or item, e.g. type "ICON" or "THUMBNAIL", with its links.
     */
    public static class Image {
        public String type;
        public List<JsonLink> _links;
    }
}
