package androidx.lifecycle.runtime;

public final class R {

    private R() {}

    public static final class id {
        /** ViewTree Lifecycle ID */
        public static int view_tree_lifecycle_owner;

        static {
            view_tree_lifecycle_owner = 0x7f0b02ca;
        }

        private id() {}
    }
}
