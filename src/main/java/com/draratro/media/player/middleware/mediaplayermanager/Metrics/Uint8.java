/*
 * Every handle, b0 for the lowest bit through b7 for the highest, is a non-static inner instance
 * bound to its Uint8, so all set and reset calls edit the same val of that object. Subclasses flip
 * bits by calling, for example, b1.set(). Example: b1.set() then b3.set() leaves val at binary
 * 1010, so getVal returns 10.
 */
package com.draratro.media.player.middleware.mediaplayermanager.Metrics;

// One byte value whose eight bits can be set and reset one by one.
class Uint8 {
    /**
     * Starts at 0, so a new instance reports 0 until a bit is set.
     */
    private int val;

    final B0 b0 = new B0();
    class B0 {
        private static final int bit = 1;
        public void set() {
            // Clearing first gives the same result as a plain OR; only this handle's bit changes,
            // and the other seven keep their state.
            reset();
            val |= bit;
        }
        public void reset() {
            val &= ~bit;
        }
    }

    final B1 b1 = new B1();
    class B1 {
        private static final int bit = 1 << 1;
        public void set() {
            reset();
            val |= bit;
        }
        public void reset() {
            val &= ~bit;
        }
    }

    final B2 b2 = new B2();
    class B2 {
        private static final int bit = 1 << 2;
        public void set() {
            reset();
            val |= bit;
        }
        public void reset() {
            val &= ~bit;
        }
    }

    final B3 b3 = new B3();
    class B3 {
        private static final int bit = 1 << 3;
        public void set() {
            reset();
            val |= bit;
        }
        public void reset() {
            val &= ~bit;
        }
    }

    final B4 b4 = new B4();
    class B4 {
        private static final int bit = 1 << 4;
        public void set() {
            reset();
            val |= bit;
        }
        public void reset() {
            val &= ~bit;
        }
    }

    final B5 b5 = new B5();
    class B5 {
        private static final int bit = 1 << 5;
        public void set() {
            reset();
            val |= bit;
        }
        public void reset() {
            val &= ~bit;
        }
    }

    final B6 b6 = new B6();
    class B6 {
        private static final int bit = 1 << 6;
        public void set() {
            reset();
            val |= bit;
        }
        public void reset() {
            val &= ~bit;
        }
    }

    final B7 b7 = new B7();
    class B7 {
        private static final int bit = 1 << 7;
        public void set() {
            reset();
            val |= bit;
        }
        public void reset() {
            val &= ~bit;
        }
    }

    int getVal() {
        // Only bits 0 to 7 are ever changed, so the mask leaves val as it is and the result stays
        // within 0 to 255.
        return val & 0xff;
    }

}
