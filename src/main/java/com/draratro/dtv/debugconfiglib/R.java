package com.draratro.dtv.debugconfiglib;

public final class R {
    private R() {
    }
}
