/*
 * Starts the app's components through the entry points Android uses: a boot broadcast that posts
 * the tips notification, a package-replaced broadcast that moves cached theme files with
 * WorkManager, the contents and debug-config content providers, the dream, and the trait service
 * bound from a platform program. setUp starts the catalogue server through AppHost and installs
 * AndroidKeyStoreStandIn before any test touches the application, and tearDown stops the server.
 * Work on the app's background threads runs in real time, so most checks poll through awaitTrue,
 * which idles the main looper and sleeps between tries.
 */
package com.draratro.dtv.livingfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.draratro.dtv.devicecontrolservice.base.Result;
import com.draratro.dtv.devicecontrolservice.server.ITraitProviderService;
import com.draratro.dtv.livingfit.model.DebugConfigPreference;
import com.draratro.dtv.livingfit.model.introduction.FeatureIntroPreference;
import com.draratro.dtv.livingfit.notification.TipsNotificationReceiver;
import com.draratro.dtv.livingfit.provider.ChooseThemeInfo;
import com.draratro.dtv.livingfit.provider.ContentDataProvider;
import com.draratro.dtv.livingfit.provider.DebugConfigProvider;
import com.draratro.dtv.livingfit.service.MediaSelectorTraitService;
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;
import stubserver.StandInServer;

/** The dream, the tips notification, the two providers and the trait service, each started as its host starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = launch.JobHost.class)
public class ComponentJobsTest {
    private Application app;
    /**
     * Stays null if AppHost.startServer threw, which is why tearDown checks it before stopping.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server comes first so that catalogue requests made while the components start find
        // it running.
        server = AppHost.startServer();
        stubhost.AndroidKeyStoreStandIn.install();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // JUnit still runs tearDown after a failed setUp, so the guard keeps a null server from
        // hiding the real failure.
        if (server != null) server.stop();
    }

    @Test
    public void bootPostsTipsNotificationWhoseButtonOpensTheAppOnce() throws Exception {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Setting the package makes the broadcast explicit, so it reaches only this app's
        // receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // The receiver posts from a background thread, so a single check right after the broadcast
        // could miss the notification.
        awaitTrue(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        // The first notification is taken as the tips one; the title check below confirms it.
        Notification tips = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.tips_notification_title),
                tips.extras.getString(Notification.EXTRA_TITLE));

        // Fires the PendingIntent of the first action button, just as a press on it would.
        tips.actions[0].actionIntent.send();
        awaitTrue(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The trigger extra records which entry point opened MainActivity; the trait test expects
        // "dcs" for its own path.
        assertEquals("notification", started.getStringExtra("com.draratro.dtv.livingfit.trigger"));
        // Pressing the button also removes the notification.
        awaitTrue(() -> shadowOf(nm).getAllNotifications().isEmpty());

        // Once opened, a later boot does not post it again. (The receiver records the opening just after removing the
        // notification, on its background thread: time passes before a later boot.)
        AppHost.settle(10);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        AppHost.settle(10);
        // The second boot must leave the manager empty, because the first opening was recorded.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void appUpdateMovesTheOldThemeCacheThroughWorkManager() throws Exception {
        // An older version kept the themes in the data directory.
        java.io.File old = new java.io.File(app.getDataDir(), "theme/0a1b2c");
        // mkdirs returns false when the directory already exists, so this assertion also proves
        // that the files come from this test.
        assertTrue(old.mkdirs());
        // Three bytes, so that a length of 3 at the new place shows the content arrived intact.
        java.nio.file.Files.write(new java.io.File(old, "clip.mp4").toPath(), new byte[] {1, 2, 3});
        // The device's start-up provider initializes WorkManager; here its workers run on the calling thread, and the
        // app's process is named as on a device (Robolectric leaves the application's process name unset).
        androidx.work.WorkManager.initialize(app, new androidx.work.Configuration.Builder().setExecutor(Runnable::run)
                .setDefaultProcessName(app.getPackageName()).build());

        // Nothing else moves the files; the package-replaced broadcast starts the work that does.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        java.io.File moved = new java.io.File(app.getCacheDir(), "theme/0a1b2c/clip.mp4");
        // Polls because the move is queued from the receiver and may finish after sendBroadcast
        // returns.
        awaitTrue(moved::isFile);
        assertEquals(3, moved.length());
        // The whole theme directory must be gone from the data directory, not only the moved clip.
        assertFalse(new java.io.File(app.getDataDir(), "theme").exists());
    }

    @Test
    public void contentsQueryMarksNewThemesUntilOnePlays() throws Exception {
        // Updated from a version that had introduced only another theme: the catalogue's themes are new to this user.
        new FeatureIntroPreference(app).setIntroducedThemeIds(java.util.Collections.singleton("old-theme"));
        // Registers the provider under its authority so that resolver queries are routed to it.
        Robolectric.setupContentProvider(ContentDataProvider.class, "com.draratro.dtv.livingfit.contentdata");
        // Position 0 requires Forest Walk to be the first row.
        String[] forest = contentsRow("Forest Walk", 0);
        // While a theme is new its thumbnail is the provider's "new" URI for that theme id, not
        // the server's image.
        assertEquals(ContentDataProvider.Companion.createNewUri(app, "forest-walk").toString(), forest[1]);
        // The content id is itself a URI that ChooseThemeInfo parses back, and it carries the NEW
        // attribute.
        assertEquals(ChooseThemeInfo.ThemeAttr.NEW, ChooseThemeInfo.Companion.parseThemeUri(Uri.parse(forest[0])).getThemeAttr());

        // Once played it is no longer new: the launcher row leads the list with the plain thumbnail.
        ((LivingDecorApplication) app).themeRepository.setPlayed("forest-walk");
        forest = contentsRow("Forest Walk", 0);
        // The thumbnail is passed as the failure message, so a wrong value shows up in the report.
        assertTrue(forest[1], forest[1].startsWith("http://127.0.0.1:18080/"));
        ChooseThemeInfo info = ChooseThemeInfo.Companion.parseThemeUri(Uri.parse(forest[0]));
        assertEquals(ChooseThemeInfo.ThemeAttr.NONE, info.getThemeAttr());
        assertEquals(ChooseThemeInfo.ThemeListType.HISTORY, info.getThemeListType());
        // Rain Forest Clock was never played, so it keeps NEW; position -1 skips the row check.
        assertEquals(ChooseThemeInfo.ThemeAttr.NEW, ChooseThemeInfo.Companion.parseThemeUri(
                Uri.parse(contentsRow("Rain Forest Clock", -1)[0])).getThemeAttr());
    }

    /** The content id and thumbnail of the row with this title, queried as the launcher does; position -1: any. */
    private String[] contentsRow(String title, int position) throws Exception {
        // The method returns whatever AppHost.onBinderThread returns for the lambda, which is
        // either the found row or the AssertionError thrown below.
        return AppHost.onBinderThread(() -> {
            // try-with-resources closes the cursor even when an assertion inside fails.
            try (Cursor c = app.getContentResolver().query(ContentDataProvider.Companion.getContentsUri(), null, null, null, null)) {
                // Rows are scanned in order, and the first row with a matching title decides the
                // result.
                while (c.moveToNext()) {
                    if (title.equals(c.getString(c.getColumnIndexOrThrow(ContentDataProvider.COLUMN_TITLE)))) {
                        // A negative position accepts any row; otherwise the row index must match,
                        // for example 0 for the top row.
                        assertTrue(title + " at " + c.getPosition(), position < 0 || position == c.getPosition());
                        // Element 0 is the content id and element 1 is the thumbnail, the order
                        // the callers index.
                        return new String[] {c.getString(c.getColumnIndexOrThrow(ContentDataProvider.COLUMN_CONTENT_ID)),
                                c.getString(c.getColumnIndexOrThrow(ContentDataProvider.COLUMN_THUMBNAIL))};
                    }
                }
            }
            // Reached only after every row was read without a matching title.
            throw new AssertionError("no row " + title);
        });
    }

    @Test
    public void dreamPlaysTheStartupThemeAndAKeyEndsIt() throws Exception {
        // DreamHost starts the dream service and records whether it started and finished, and
        // which window it used.
        launch.DreamHost host = launch.DreamHost.start(app);
        ContentPlayPreference playing = new ContentPlayPreference(app);
        // Up to 300 rounds of a 50 ms sleep plus a looper idle, which is at least 15 s of real
        // time; the loop ends as soon as a theme id is recorded.
        for (int i = 0; i < 300 && playing.getCurrentThemeId().isEmpty(); i++) {
            Thread.sleep(50); // the catalogue sync runs on the app's background threads
            AppHost.idle(50);
        }
        assertTrue(host.started);
        assertEquals("forest-walk", playing.getCurrentThemeId());
        // Gives the player time to lay out the theme title before it is looked up.
        AppHost.settle(30);
        View title = host.window.get().findViewById(R.id.theme_title);
        assertTrue(title != null && title.isShown());
        assertEquals("Forest Walk", ((TextView) title).getText().toString());

        // The centre key is the remote's select button; any key is meant to end the dream.
        AppHost.key(host.window.get(), KeyEvent.KEYCODE_DPAD_CENTER);
        AppHost.settle(30);
        // Both the host's finished flag and the window's own finishing state are checked.
        assertTrue(host.finished);
        assertTrue(host.window.get().isFinishing());
    }

    @Test
    public void debugSettingsWrittenThroughTheProviderAreReadByTheApp() {
        Robolectric.setupContentProvider(DebugConfigProvider.class, "com.draratro.dtv.livingfit.debugconfig");
        ContentResolver resolver = app.getContentResolver();
        // The provider's bare authority URI, with no path, addresses the single set of settings.
        Uri config = Uri.parse("content://com.draratro.dtv.livingfit.debugconfig");
        ContentValues values = new ContentValues();
        values.put("feature_intro", 2);
        values.put("playlist_filtering", false);

        // Two keys go in one update, and the provider reports the one settings record as one
        // updated row.
        assertEquals(1, resolver.update(config, values, null, null));
        // The values are read back through the app's own preference classes, so the provider
        // writes to the same store the app reads.
        assertEquals(2, new FeatureIntroPreference(app).getFeatureIntroVersion());
        assertFalse(new DebugConfigPreference(app).getPlaylistFiltering());
        // A query returns the current settings as one row with a column for each key.
        try (Cursor c = resolver.query(config, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(2, c.getInt(c.getColumnIndexOrThrow("feature_intro")));
        }

        ContentValues unknown = new ContentValues();
        unknown.put("no_such_setting", 1);
        // A single unknown key rejects the whole update with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> resolver.update(config, unknown, null, null));
    }

    @Test
    public void traitHostListsCatalogueThemesAndOpensOne() throws Exception {
        // The host is a platform-signed program of the TV, in its own uid.
        for (String name : new String[] {"android", "com.draratro.dtv.devicecontrolservice"}) {
            // Both the platform package and the host's package are installed with the same
            // signature, so the caller's signing matches the platform's.
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.signatures = new Signature[] {new Signature("0a0b0c0d")};
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Maps uid 1000 to the host's package, and the next line makes binder calls appear to come
        // from that uid.
        shadowOf(app.getPackageManager()).setPackagesForUid(1000, "com.draratro.dtv.devicecontrolservice");
        ShadowBinder.setCallingUid(1000);
        // create() runs the service's onCreate before it is bound.
        MediaSelectorTraitService service = Robolectric.buildService(MediaSelectorTraitService.class).create().get();
        // Wraps the returned binder in the AIDL client interface, as a remote host would get it.
        ITraitProviderService host = ITraitProviderService.Stub.asInterface(service.onBind(new Intent()));
        String trait = app.getString(R.string.trait_id);
        String attribute = app.getString(R.string.attribute_id);

        // queryAttribute returns a Bundle whose value under the attribute id is an array with one
        // Bundle per theme.
        Parcelable[] themes = AppHost.onBinderThread(
                () -> host.queryAttribute(trait, new String[] {attribute}).getParcelableArray(attribute));
        List<String> titles = new ArrayList<>();
        for (Parcelable theme : themes) titles.add(((Bundle) theme).getString("title"));
        assertTrue(titles.toString(), titles.contains("Forest Walk"));

        // Any listed theme will do, so the first is taken.
        String themeId = ((Bundle) themes[0]).getString("id");
        Bundle params = new Bundle();
        params.putString(app.getString(R.string.parameter_id), themeId);
        Result result = AppHost.onBinderThread(() -> host.executeCommand(trait, app.getString(R.string.command_id), params));
        assertTrue(result.isSuccess());
        // A successful command starts an ACTION_VIEW activity whose data string is the theme id.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(themeId, started.getDataString());
        assertEquals("dcs", started.getStringExtra("com.draratro.dtv.livingfit.trigger"));

        // The same params are reused with an id that no catalogue theme has.
        params.putString(app.getString(R.string.parameter_id), "no-such-theme");
        Result missing = AppHost.onBinderThread(() -> host.executeCommand(trait, app.getString(R.string.command_id), params));
        assertEquals(Result.ErrorType.CONTENT_NOT_FOUND, missing.getErrorType());
    }

    /**
     * Up to 250 rounds of a 20 ms looper idle and a 10 ms sleep; the final assertion tests the
     * condition again, so a condition that becomes true during the last round still passes.
     */
    private static void awaitTrue(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            AppHost.idle(20);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
