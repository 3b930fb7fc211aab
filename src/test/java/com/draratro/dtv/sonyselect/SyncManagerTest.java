/*
 * Drives SyncManager end to end against a StandInServer on a local port and reads the stored
 * catalogue back through the content resolver and DatabaseConnection's parse helpers. The
 * WorkKeepingJobScheduler shadow records each Intent the manager enqueues. runWork hands those
 * Intents to a new SyncService, idles the main looper so the listener runs, and returns the last
 * SyncResult or SyncError recorded. setUp resets the library state and starts a fresh server
 * before each test, and tearDown stops it and clears the recorded work. The tests cover full sync
 * with ETag revalidation, item sync, a delayed re-sync, file sync from a recorded session, and
 * failing syncs.
 */
package com.draratro.dtv.sonyselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.draratro.dtv.livingfit.R;
import com.draratro.dtv.sonyselect.api.content.Contract;
import com.draratro.dtv.sonyselect.api.content.DatabaseConnection;
import com.draratro.dtv.sonyselect.api.content.DefaultHandler;
import com.draratro.dtv.sonyselect.api.content.ItemBase;
import com.draratro.dtv.sonyselect.api.content.ItemListInfo;
import com.draratro.dtv.sonyselect.api.synchronization.SyncError;
import com.draratro.dtv.sonyselect.api.synchronization.SyncListener;
import com.draratro.dtv.sonyselect.api.synchronization.SyncManager;
import com.draratro.dtv.sonyselect.api.synchronization.SyncRequest;
import com.draratro.dtv.sonyselect.api.synchronization.SyncResult;
import com.draratro.dtv.sonyselect.api.synchronization.SyncService;
import com.draratro.dtv.sonyselect.internal.net.SyncConfigSharedPreferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import stubhost.AndroidKeyStoreStandIn;
import stubserver.StandInServer;

/** Full sync through SyncManager against the stand-in catalogue server, read back through DatabaseConnection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = SyncManagerTest.WorkKeepingJobScheduler.class)
public class SyncManagerTest {

    /** JobScheduler that keeps the enqueued work, so the test can hand it to the service as the host does. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * This list is static so the shadow instance Robolectric creates and the test see the same
         * list. tearDown clears it so work never carries over into the next test.
         */
        static final List<Intent> WORK = new CopyOnWriteArrayList<>(); // a re-sync enqueues from the manager's thread

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            // Only the work item's Intent is kept; the job still goes to the superclass's enqueue,
            // whose return value is passed on.
            WORK.add(work.getIntent());
            return super.enqueue(job, work);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The authority is passed both to every SyncRequest and to the Contract URIs, so the queries
     * read what the sync stored.
     */
    private final String authority = app.getString(R.string.authority);
    /**
     * The listener adds entries on the main looper, and runWork removes them one at a time from
     * the end.
     */
    private final List<Object> results = new ArrayList<>();
    private StandInServer server;
    private SyncManager manager;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreStandIn.install();
        // The library keeps its database and settings in singletons, which outlive one test here.
        DatabaseConnection.reset(app, authority);
        SyncConfigSharedPreferences.getInstance(app).reset();
        // Port 0 lets the system pick a free port; serverUri then writes the port actually bound
        // into the URL.
        server = new StandInServer(0, StandInServer.defaultDataDir()).start();
        manager = new SyncManager(app);
        // Both item types used by the parseAllItems calls below map to DefaultHandler over
        // ItemBase, so parsed items can be cast to ItemBase.
        manager.registerTypeHandler("playlist", new DefaultHandler<>(ItemBase.class));
        manager.registerTypeHandler("switchablePlaylist", new DefaultHandler<>(ItemBase.class));
        manager.registerSyncListener(new SyncListener() {
            @Override
            public void onSyncFinished(SyncResult result) {
                results.add(result);
            }

            @Override
            public void onSyncError(SyncError error) {
                results.add(error);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
        WorkKeepingJobScheduler.WORK.clear();
    }

    /** The server URL of the app's resources, on the port the test server got. */
    private String serverUri(int port) {
        return Uri.parse(app.getString(R.string.server_uri_v4)).buildUpon()
                .encodedAuthority("127.0.0.1:" + port).build().toString();
    }

    private SyncRequest.Builder request(String rootUrl, String apiKey) {
        // Generation, version, model and flags are fixed, so requests differ only in rootUrl and
        // apiKey, which the tests vary to reach other ports or fail registration.
        return new SyncRequest.Builder(rootUrl, apiKey, authority, app.getString(R.string.client_name),
                "1.0", "TEST-MODEL").generation("test").sendModelNameFlg(true).forceSync(0);
    }

    private Object sync(String rootUrl, String apiKey) {
        // runWork relies on perform having enqueued its work by the time it returns.
        manager.perform(request(rootUrl, apiKey).build());
        return runWork();
    }

    /** Runs the enqueued work in the service, then delivers the result broadcast. */
    private Object runWork() {
        // A new service per call runs each recorded Intent synchronously through onHandleWork, so
        // all sync work is done before the looper is idled.
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        for (Intent work : WorkKeepingJobScheduler.WORK) {
            service.onHandleWork(work);
        }
        // Clearing here keeps a later runWork from running the same work again.
        WorkKeepingJobScheduler.WORK.clear();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the newest entry is taken, so each run must produce at least one listener call, or
        // remove(-1) throws IndexOutOfBoundsException.
        return results.remove(results.size() - 1);
    }

    private ItemListInfo[] lists() {
        try (Cursor c = app.getContentResolver().query(Contract.ContentUri.buildGenericListUri(authority), null, null, null, null)) {
            // Lists come back in cursor order, which the index-based assertions below depend on.
            return DatabaseConnection.parseAllItemLists(c);
        }
    }

    @Test
    public void fullSyncStoresCatalogueAndUnchangedSecondSyncStoresNothingNew() {
        assertEquals(SyncResult.SUCCESS, sync(serverUri(server.port()), app.getString(R.string.sony_select_key)));

        ItemListInfo[] lists = lists();
        // The JP-only category is not offered to an en-US client.
        assertEquals(7, lists.length);
        assertEquals("Forest Walk", lists[0].title);
        assertEquals("rainforest-clock?clock=moving", lists[1].trackingName);
        // Image links are stored with the server's host and port, so the expected href is built
        // from the port the server got.
        assertEquals("http://127.0.0.1:" + server.port() + "/select/files/forest-walk/icon.png",
                lists[0].images.get(0)._links.get(0).href);
        assertEquals(Arrays.asList("required://player/common", "required://function/download",
                "optional://function/random-content"), Arrays.asList(lists[0].tags));

        ContentResolver resolver = app.getContentResolver();
        List<Object> items;
        try (Cursor c = resolver.query(Contract.ContentUri.buildItemsForListUri(authority, lists[0].id), null, null, null, null)) {
            // Three items are stored; the "note" item has no handler and is not parsed.
            assertEquals(3, c.getCount());
            items = DatabaseConnection.parseAllItems(c, Arrays.asList("playlist", "switchablePlaylist"), app);
            assertEquals(2, items.size());
            // Item self links also point at the local server; performItem below fetches this href.
            assertEquals("http://127.0.0.1:" + server.port() + "/select/items/forest-walk-morning",
                    ((ItemBase) items.get(0))._links.get(0).href);
        }
        // Item sync: the detail of the first item, fetched from its self link.
        manager.performItem(manager.createSyncItemRequest().withItemBase((ItemBase) items.get(0)));
        assertEquals(SyncResult.SUCCESS, runWork());
        try (Cursor c = resolver.query(Contract.ContentUri.buildGenericItemDetailUri(authority), null, null, null, null)) {
            // Exactly one detail is stored, for the single item synced.
            assertEquals(1, DatabaseConnection.parseAllItemDetails(c, Arrays.asList("playlist"), app).size());
        }
        try (Cursor c = resolver.query(Contract.ContentUri.buildGenericCategoriesUri(authority), null, null, null, null)) {
            List<JsonObject> meta = DatabaseConnection.parseMetaData(c, JsonObject[].class);
            assertEquals("BraviaLD", meta.get(0).get("trackingName").getAsString());
        }

        // Time passes: every max-age runs out, so the next sync asks again with the stored ETags.
        ContentValues expired = new ContentValues();
        // A null selection applies each update to every row of its URI, so all lists and the
        // categories expire at once.
        expired.put("max_age", 0);
        resolver.update(Contract.ContentUri.buildGenericListUri(authority), expired, null, null);
        expired.clear();
        expired.put("categoriesMaxAge", 0);
        resolver.update(Contract.ContentUri.buildCategoriesWithNameUri(authority), expired, null, null);

        SyncResult second = (SyncResult) sync(serverUri(server.port()), app.getString(R.string.sony_select_key));
        assertEquals(SyncResult.SUCCESS, second);
        // The item sync before it does not make this full-sync result an item-detail one.
        assertEquals(SyncResult.SERVICE_TYPE_DEFAULT, second.getServiceType());
        // The log data reports no modification, and the loop checks that each list kept its id and
        // ETag at the same position.
        assertFalse(second.getLogData().isModified());
        ItemListInfo[] again = lists();
        assertEquals(7, again.length);
        for (int i = 0; i < lists.length; i++) {
            assertEquals(lists[i].id, again[i].id);
            assertEquals(lists[i].eTag, again[i].eTag);
        }
    }

    /** A re-sync scheduled through the manager runs the full sync when its delay is over. */
    @Test
    public void scheduledReSyncRunsAFullSyncAfterItsDelay() throws Exception {
        // Nothing is enqueued at once; the work appears later from the manager's thread, which is
        // why the list is thread-safe.
        manager.scheduleReSync(request(serverUri(server.port()), app.getString(R.string.sony_select_key)).build(), 1);
        assertTrue(WorkKeepingJobScheduler.WORK.isEmpty());
        // The loop polls for up to 100 × 50 ms, about five seconds, until the delayed enqueue
        // lands. Without it, runWork would find no work and no result to remove.
        for (int i = 0; i < 100 && WorkKeepingJobScheduler.WORK.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(SyncResult.SUCCESS, runWork());
        assertEquals(7, lists().length);
    }

    /** File sync: a session recorded from the stand-in server, kept in the app's files, fills the database. */
    @Test
    public void fileSyncStoresTheRecordedCatalogue() throws Exception {
        String root = serverUri(server.port());
        JsonArray session = new JsonArray();
        // The register reply gives, in its metadata and categories fields, the next URLs to fetch
        // and record.
        JsonObject register = record(session, root + "register", "{\"api-key\":\"" + app.getString(R.string.sony_select_key) + "\"}").getAsJsonObject();
        record(session, register.get("metadata").getAsString(), null);
        // Each category's first _links href is fetched too, so the session holds register,
        // metadata, categories and every list, in fetch order.
        for (JsonElement category : record(session, register.get("categories").getAsString(), null).getAsJsonObject().getAsJsonArray("categories")) {
            record(session, category.getAsJsonObject().getAsJsonArray("_links").get(0).getAsJsonObject().get("href").getAsString(), null);
        }
        // Mode 0 is MODE_PRIVATE, so the session lands in the app's files directory under the name
        // given to localFileName.
        try (OutputStream out = app.openFileOutput("session.json", 0)) {
            out.write(session.toString().getBytes(StandardCharsets.UTF_8));
        }
        manager.performFileSync(request(root, app.getString(R.string.sony_select_key)).localFileName("session.json").build());
        assertEquals(SyncResult.SUCCESS, runWork());
        ItemListInfo[] lists = lists();
        assertEquals(7, lists.length);
        try (Cursor c = app.getContentResolver().query(Contract.ContentUri.buildItemsForListUri(authority, lists[0].id), null, null, null, null)) {
            // The recorded lists yield the same two parsed items as the network sync.
            assertEquals(2, DatabaseConnection.parseAllItems(c, Arrays.asList("playlist", "switchablePlaylist"), app).size());
        }
    }

    /** One call to the stand-in server (POST when a body is given), added to the session as the file sync reads it. */
    private static JsonElement record(JsonArray session, String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // setDoOutput turns the request into a POST; without a body, HttpURLConnection sends a
        // GET.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        JsonElement response;
        // getInputStream throws on an error status, so a failing call ends the test instead of
        // being recorded.
        try (InputStream in = c.getInputStream()) {
            response = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Each session entry holds the URL under call and the parsed JSON reply under response.
        JsonObject call = new JsonObject();
        call.addProperty("call", url);
        call.add("response", response);
        session.add(call);
        return response;
    }

    @Test
    public void registerRejectedServerDownOrListGoneEndsAsError() throws Exception {
        // A wrong key fails at registration, so nothing is stored.
        SyncError rejected = (SyncError) sync(serverUri(server.port()), "no-such-key");
        assertEquals("invalid api-key", rejected.getErrorMessage());
        assertEquals(0, lists().length);

        int port;
        // Binding port 0 and closing the socket at once yields a port with no listener, so the
        // sync fails to connect.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Object down = sync(serverUri(port), app.getString(R.string.sony_select_key));
        assertTrue(down instanceof SyncError);
        assertEquals(0, lists().length);

        // A list the categories name is gone (404): the sync asks for the categories again, then gives up.
        Path data = Files.createTempDirectory("catalogue");
        try (Stream<Path> files = Files.walk(StandInServer.defaultDataDir().resolve("catalogue"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                // Files.walk visits a directory before its contents, so each directory is copied,
                // and thus created, before its files. The root itself maps to data/catalogue.
                Files.copy(f, data.resolve("catalogue").resolve(StandInServer.defaultDataDir().resolve("catalogue").relativize(f).toString()));
            }
        }
        // Only this list file is removed, so the categories still name it.
        Files.delete(data.resolve("catalogue/lists/genart.json"));
        StandInServer partial = new StandInServer(0, data).start();
        try {
            SyncError gone = (SyncError) sync(serverUri(partial.port()), app.getString(R.string.sony_select_key));
            assertEquals("RetryFromCategories", gone.getErrorMessage());
        } finally {
            // The server is stopped in finally so a failed cast or assertion does not leave it
            // running.
            partial.stop();
        }
    }
}
