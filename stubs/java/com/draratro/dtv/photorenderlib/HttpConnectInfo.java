package com.draratro.dtv.photorenderlib;

import java.net.Proxy;

/**
 * Stand-in for the vendor photo render library's description of an HTTP source (URL and proxy).
 */
public class HttpConnectInfo {
    public final String url;
    public final Proxy proxy;

    public HttpConnectInfo(String url, Proxy proxy) {
        this.url = url;
        this.proxy = proxy;
    }
}
