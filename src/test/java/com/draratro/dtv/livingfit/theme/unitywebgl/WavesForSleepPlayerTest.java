/*
 * Drives the web themes through a test host and a WebView shadow whose page side the test plays.
 * attach parses a theme, hands it to the host with the given archives and returns the shadow of
 * the web view. pageLoaded fires the page-finished callback, reads the set_port request the player
 * then posts, and answers it over the port that request carried. send posts further JSON-RPC
 * messages over that port, and each test waits on what the player loads or posts and on the host's
 * events.
 */
package com.draratro.dtv.livingfit.theme.unitywebgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.draratro.dtv.livingfit.theme.ThemeTestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.draratro.dtv.livingfit.R;
import com.draratro.dtv.livingfit.theme.PlayerLifecycle;
import com.draratro.dtv.livingfit.theme.ThemeTestHost;
import com.draratro.dtv.livingfit.theme.common.model.MediaEntity;
import com.draratro.dtv.livingfit.theme.common.model.MediaSource;
import com.draratro.dtv.livingfit.theme.common.model.Theme;
import com.draratro.dtv.sensingfusionservice.SensingFusionService;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/**
 * The web themes that talk to their page over the message port, attached the way the host does. The page's side
 * (the WebView does not render here) is played by the test: it answers over the port that set_port hands over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPageWebView.class)
public class WavesForSleepPlayerTest {
    private static final String ZIP = "http://127.0.0.1:18080/select/files/waves-for-sleep/index.zip";

    private ThemeTestHost host;
    private ConstraintLayout parent;
    /**
     * Set by attach and used afterwards for key events.
     */
    private PlayerLifecycle player;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh host started by a main intent. host.parent is the layout where
        // attach later finds the web view.
        host = new ThemeTestHost(new Intent(Intent.ACTION_MAIN));
        parent = host.parent;
    }

    @After
    public void tearDown() {
        // Runs after every test, pass or fail.
        host.stop();
    }

    private ShadowPageWebView attach(boolean controllable, String themeJson, MediaEntity... archives) throws Exception {
        Theme theme = new Theme().parse(new JSONObject(themeJson));
        // a synced theme's archive lies on the server (a built-in theme's paths are assets)
        theme.getPlaylists().get(0).setArchives(new ArrayList<>(Arrays.asList(archives)));
        player = host.attach(theme, controllable, false);
        // then, as the host does, the info view and the setting items
        player.onProvideInfoView();
        player.onProvideSettingItems();
        return Shadow.extract(parent.findViewById(R.id.web_view));
    }

    /** Plays the page once it is loaded: set_port is answered over the port it carries. */
    private void pageLoaded(ShadowPageWebView page) throws Exception {
        // The WebView renders nothing here, so the page-finished callback is called by hand. The
        // player answers by posting set_port, which the shadow records along with its first port
        // as pagePort.
        page.getWebViewClient().onPageFinished(parent.findViewById(R.id.web_view), page.getLastLoadedUrl());
        // Only the last posted message is read, so anything the player posts between the callback
        // and this line would fail the assert.
        JSONObject setPort = new JSONObject(page.posted.get(page.posted.size() - 1));
        assertEquals("set_port", setPort.getString("method"));
        // The reply echoes the request's id so the player can match it: a set_port with id 4 is
        // answered with result OK and id 4.
        send(page, "{\"jsonrpc\":\"2.0\",\"result\":\"OK\",\"id\":" + setPort.getLong("id") + "}");
    }

    private static void send(ShadowPageWebView page, String message) {
        // pagePort is null until a message with ports has been posted, so calling send before
        // pageLoaded throws NullPointerException.
        page.pagePort.postMessage(new WebMessage(message));
    }

    @Test
    public void wavesForSleepServesTheArchivedPageAndAnswersItsRequests() throws Exception {
        ShadowPageWebView page = attach(true, "{\"id\":\"waves-for-sleep\",\"name\":\"Waves\",\"description\":\"\",\"thumbnail\":\"http://127.0.0.1:18080/select/files/genart/icon.png\","
                + "\"capabilities\":[\"required://player/waves-for-sleep\",\"required://function/download\"],"
                + "\"playlists\":[{\"contents\":[]}]}",
                new MediaEntity("archive", new MediaSource(ZIP, MediaSource.Location.NETWORK), 1877, "index.zip"));
        // Waits with a limit of 60 for download and unpacking. The loaded URL is the virtual asset
        // host's index.html, not the server's zip URL.
        assertTrue(waitFor(() -> "https://appassets.androidplatform.net/cachedzip/index.html".equals(page.getLastLoadedUrl()), 60));
        WebView webView = (WebView) parent.findViewById(R.id.web_view);
        // The client is asked directly for index.html to show that the page comes from the
        // unpacked archive; its text carries set_port.
        String html = read(page.getWebViewClient().shouldInterceptRequest(webView, request("https://appassets.androidplatform.net/cachedzip/index.html")));
        assertTrue(html.contains("set_port"));
        // A URL on another host gets a response with status 403 rather than null, so the request
        // is not passed on to the network.
        assertEquals(403, page.getWebViewClient().shouldInterceptRequest(webView, request("https://example.com/x.js")).getStatusCode());

        pageLoaded(page);
        // A notification without an id, as the page sends once its assets have loaded; the guide
        // view appearing is what the test waits for next.
        send(page, "{\"jsonrpc\":\"2.0\",\"method\":\"on_notification\",\"params\":{\"data\":\"onAssetLoaded\",\"value\":null}}");
        // The guide pages hold the start back until they are closed (Back on the first page).
        View guide = parent.findViewById(R.id.theme_guide_view);
        assertTrue(waitFor(() -> guide.getVisibility() == View.VISIBLE, 20));
        // A condition that is never true just lets one round of time pass, so a start that came
        // too early would already be in host.events.
        waitFor(() -> false, 1);
        assertFalse(host.events.contains("onStartTheme"));
        // The player consumes Back (onKeyEvent returns true) while the guide is up, and closing
        // the guide lets the theme start.
        assertTrue(player.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(host.events.toString(), waitFor(() -> host.events.contains("onStartTheme"), 20));

        // id 7 asks for a value; the expected reply carries the string "true" as its result.
        send(page, "{\"jsonrpc\":\"2.0\",\"method\":\"get_value\",\"params\":\"/ui/keyevent/reservable\",\"id\":7}");
        // Presence samples are a debug-build resource: the release player takes it off the permitted list.
        send(page, "{\"jsonrpc\":\"2.0\",\"method\":\"request_notification\",\"params\":\"/player/sfs\",\"id\":8}");
        // An unknown method, to check the error reply for id 9.
        send(page, "{\"jsonrpc\":\"2.0\",\"method\":\"no_such_method\",\"params\":\"x\",\"id\":9}");
        // One more idle round so that all three replies are posted before they are read.
        waitFor(() -> false, 1);
        // Joining everything posted lets each assert search the whole traffic and print it on
        // failure.
        String posted = String.join("\n", page.posted);
        assertTrue(posted, posted.contains("{\"jsonrpc\":\"2.0\",\"result\":\"true\",\"id\":7}"));
        // Here /player/sfs is refused with code -32001; the other test makes the same request and
        // gets OK.
        assertTrue(posted, posted.contains("\"code\":-32001,\"message\":\"Not supported\"},\"id\":8}"));
        assertTrue(posted, posted.contains("\"code\":-32601,\"message\":\"Invalid method\"},\"id\":9}"));
        // No request in this test asks for set_fade_volume; the player posts it on its own after
        // the start.
        assertTrue(posted, posted.contains("\"method\":\"set_fade_volume\""));
    }

    @Test
    public void presenceSamplesReachThePageThatListens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName("com.draratro.dtv.sensingfusionservice",
                "com.draratro.dtv.sensingfusionservice.SensingFusionService");
        // The sensing service runs in this process, and its binder is registered for the bind
        // intent, so the player's bindService reaches it.
        SensingFusionService sensing = Robolectric.setupService(SensingFusionService.class);
        // Action, component and package must all match the intent the app binds with for the
        // shadow to hand back this binder.
        Intent bind = new Intent("IsensingFusion").setComponent(component).setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, sensing.onBind(bind));

        // The development player (local web server) keeps every resource the page may listen to.
        ShadowPageWebView page = attach(false, "{\"id\":\"unity\",\"name\":\"Unity\",\"description\":\"\",\"thumbnail\":\"http://127.0.0.1:18080/select/files/genart/icon.png\","
                + "\"capabilities\":[\"required://player/unity-webgl\"],\"playlists\":[{\"contents\":[]}]}");
        // With controllable false and the unity-webgl capability, the player loads the local
        // development URL and no archive is passed.
        assertTrue(waitFor(() -> "http://localhost:8080".equals(page.getLastLoadedUrl()), 20));
        pageLoaded(page);
        send(page, "{\"jsonrpc\":\"2.0\",\"method\":\"request_notification\",\"params\":\"/player/sfs\",\"id\":3}");
        // Waits for a message carrying /player/sfs data that mentions Presence, which means the
        // samples flowed from the bound service to the page.
        assertTrue(page.posted.toString(), waitFor(() -> page.posted.stream().anyMatch(m ->
                m.contains("\"data\":\"/player/sfs\"") && m.contains("Presence")), 20));
        // The OK for id 3 is checked only after the samples, since either may be posted first.
        assertTrue(page.posted.contains("{\"jsonrpc\":\"2.0\",\"result\":\"OK\",\"id\":3}"));
    }

    /**
     * Closes the response stream through try-with-resources and decodes the whole body as UTF-8.
     */
    private static String read(WebResourceResponse response) throws Exception {
        try (InputStream in = response.getData()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A main-frame GET with no headers; only the URL differs between calls.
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
