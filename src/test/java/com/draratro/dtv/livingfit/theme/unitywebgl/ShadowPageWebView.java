package com.draratro.dtv.livingfit.theme.unitywebgl;

import android.net.Uri;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The page side of a WebView, which does not render under Robolectric: keeps what the app posts to the page
 * and the port that set_port hands over, so a test answers over that port the way the page would.
 */
@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    public final List<String> posted = new ArrayList<>();
    public WebMessagePort pagePort;

    @Implementation
    protected void postWebMessage(WebMessage message, Uri targetOrigin) {
        posted.add(message.getData());
        if (message.getPorts() != null && message.getPorts().length > 0) pagePort = message.getPorts()[0];
    }
}
