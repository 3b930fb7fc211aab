package com.draratro.dtv.photorenderlib;

/**
 * Stand-in for a renderer of the vendor photo render library: one decoded photo that is shown
 * on the photo plane. PhotoRenderLibrary here never creates one (no photo plane on this machine).
 */
public abstract class PhotoRenderer {

    /** Receives the renderer's events. */
    public interface Listener {
        void onEvent(EventInfo info);
    }

    /** Parameters of show(). */
    public static class RenderParam {
    }

    /** One event: its type and, for ERROR, the error type. */
    public static class EventInfo {
        public enum EventType { ERROR, DECODED, SHOWED }

        public enum ErrorType { INITIALIZE_ERROR, DECODE_ERROR, SOURCE_ERROR }

        public EventType eventType;
        public ErrorType errorType;

        @Override
        public String toString() {
            return "EventInfo{" + eventType + ", " + errorType + "}";
        }
    }

    public abstract void show(RenderParam param);

    public abstract void dispose();
}
