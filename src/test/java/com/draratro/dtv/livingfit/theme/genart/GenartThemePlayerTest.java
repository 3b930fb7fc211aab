/*
 * Drives the generative-art players the way the host attaches them and then plays the browser
 * engine by hand. attach() builds a Theme from JSON whose only capability names the player, gives
 * its single playlist one network music entry, attaches it through ThemeTestHost and returns the
 * WebView the player added to the host's parent. The tests call the player's WebViewClient
 * directly for asset requests, page-finished and errors, because the shadow WebView only records
 * the URLs it is asked to load. Results are read from host.events, the shadow's last loaded URL
 * and the player's errorStateUtil, with a fresh host per test.
 */
package com.draratro.dtv.livingfit.theme.genart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.draratro.dtv.livingfit.theme.ThemeTestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.draratro.dtv.livingfit.R;
import com.draratro.dtv.livingfit.theme.PlayerLifecycle;
import com.draratro.dtv.livingfit.theme.ThemeTestHost;
import com.draratro.dtv.livingfit.theme.common.CommonThemePlayer;
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity;
import com.draratro.dtv.livingfit.theme.common.model.MediaSource;
import com.draratro.dtv.livingfit.theme.common.model.Theme;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The genart themes played the way the host attaches them: pages from the app's assets, music from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GenartThemePlayerTest {
    /**
     * Music file on the loopback port 18080; its name "calm.wav" reaches the music-sync page as
     * "calm", without the extension.
     */
    private static final String MUSIC = "http://127.0.0.1:18080/select/files/common/calm.wav";

    private ThemeTestHost host;
    private PlayerLifecycle player;

    @Before
    public void setUp() throws Exception {
        host = new ThemeTestHost(null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Attaches the player of a theme with this player capability and one background music, as a synced theme has. */
    private WebView attach(String capability) throws Exception {
        Theme theme = new Theme().parse(new JSONObject("{\"id\":\"" + capability + "\",\"name\":\"Art\",\"description\":\"\","
                + "\"thumbnail\":\"http://127.0.0.1:18080/select/files/genart/icon.png\",\"capabilities\":[\"required://player/" + capability + "\"],\"playlists\":[{\"contents\":[]}]}"));
        // The music is added after parsing because the JSON playlist carries no contents; it is
        // marked as a network source so the player fetches it from MUSIC.
        theme.getPlaylists().get(0).setMusics(new ArrayList<>(Collections.singletonList(
                new MediaEntity("music", new MediaSource(MUSIC, MediaSource.Location.NETWORK), 0, "calm.wav"))));
        player = host.attach(theme, true, true);
        // The player puts a view with id web_view into the host's parent; null here means the
        // capability built some other player.
        return host.parent.findViewById(R.id.web_view);
    }

    @Test
    public void genartLoadsItsAssetPageAndPlays() throws Exception {
        WebView webView = attach("genart");
        // The page is loaded from a virtual asset host rather than a file URL, so its bytes must
        // come back through the client's interception, as checked next.
        assertEquals("https://appassets.androidplatform.net/index.html", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Asking the client directly returns the asset's response; read() decodes it as UTF-8, and
        // the title check shows the genart page was served.
        String page = read(client.shouldInterceptRequest(webView, request("https://appassets.androidplatform.net/index.html")));
        assertTrue(page, page.contains("<title>genart</title>"));

        // The shadow never finishes a page by itself, so play does not start until this call is
        // made.
        client.onPageFinished(webView, shadowOf(webView).getLastLoadedUrl()); // the page has loaded
        assertTrue(host.events.toString(), waitFor(() -> host.events.contains("onPlay"), 20));

        // A missing favicon is no error; any other failed request is.
        CommonThemePlayer common = (CommonThemePlayer) player;
        client.onReceivedError(webView, request("https://appassets.androidplatform.net/favicon.ico"), null);
        assertFalse(common.errorStateUtil.hasError());
        client.onReceivedError(webView, request("https://appassets.androidplatform.net/missing.js"), null);
        assertTrue(common.errorStateUtil.hasError());
    }

    @Test
    public void musicSyncPageIsToldTheSongWhenTheMusicStarts() throws Exception {
        WebView webView = attach("genart-music-sync");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String page = read(client.shouldInterceptRequest(webView, request("https://appassets.androidplatform.net/index.html")));
        assertTrue(page, page.contains("start_playing_song"));
        client.onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        // The page is driven through a javascript: URL, so the last loaded URL becomes the song
        // call with the trimmed file name and 0 once the music has started.
        assertTrue(shadowOf(webView).getLastLoadedUrl(), waitFor(() ->
                "javascript:viz.start_playing_song(\"calm\",0)".equals(shadowOf(webView).getLastLoadedUrl()), 30));
    }

    private static String read(WebResourceResponse response) throws Exception {
        try (InputStream in = response.getData()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A GET for the main frame with no redirect, gesture or headers; the URL is the only part that
     * differs between calls.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

}
