package com.draratro.dtv.provider.appcustomization.api;

public final class R {
    private R() {}
}
