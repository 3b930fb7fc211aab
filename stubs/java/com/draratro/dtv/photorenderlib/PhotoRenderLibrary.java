package com.draratro.dtv.photorenderlib;

import java.io.InputStream;

/**
 * Stand-in for the vendor's native 4K photo render library (not available off the device).
 * This machine has no 4K photo plane: the display capability is 0 x 0, the library does not
 * initialize and no renderer can be created, so the app uses its ordinary ImageView renderers.
 */
public final class PhotoRenderLibrary {

    private PhotoRenderLibrary() {
    }

    /** @return width and height the photo plane can show; {0, 0} when there is none */
    public static int[] getDisplayCapability() {
        return new int[] {0, 0};
    }

    public static boolean initializeLibrary() {
        return false;
    }

    public static void finalizeLibrary() {
    }

    public static PhotoRenderer createRenderer(HttpConnectInfo info, PhotoRenderer.Listener listener) {
        return null;
    }

    public static PhotoRenderer createRenderer(String path, PhotoRenderer.Listener listener) {
        return null;
    }

    public static PhotoRenderer createRenderer(InputStream stream, PhotoRenderer.Listener listener) {
        return null;
    }
}
