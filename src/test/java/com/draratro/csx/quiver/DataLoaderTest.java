/*
 * Runs a DataLoader end to end against a local StandInServer. setUp copies the server's
 * distribution data into a temporary folder, starts the server on port 0, points the
 * csx.info.base.url system property at its port and takes a newly named loader from the pool. Each
 * test downloads the same WeatherConfig1.0 request for version 131. One test checks the returned
 * JSON, one rewrites the served file and expects a data-corrupt error, one shows that a second
 * download ignores a changed file, and one cancels while the request is blocked. Outcome turns the
 * completion callback into a blocking wait with a ten-second limit.
 */
package com.draratro.csx.quiver;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draratro.csx.quiver.dataloader.DataLoader;
import com.draratro.csx.quiver.dataloader.DataLoaderPool;
import com.draratro.csx.quiver.dataloader.DataLoaderRequest;
import com.draratro.csx.quiver.dataloader.DataLoaderRequestCallback;
import com.draratro.csx.quiver.dataloader.DataLoaderResult;
import com.draratro.csx.quiver.dataloader.exception.DataLoaderCancellationException;
import com.draratro.csx.quiver.dataloader.exception.DataLoaderCommonException;
import com.draratro.csx.quiver.dataloader.exception.DataLoaderDataCorruptException;
import com.draratro.dtv.quiverhelper.dataloader.DataLoaderHelper;

import java.io.InterruptedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StandInServer;

/**
 * Downloads the weather proxy's supported-country list the way DistributionLoader does (request from
 * DataLoaderHelper, urls from the CsxInfo native stand-in) from the stand-in server, serving a copy of
 * its distribution data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLoaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private Path payload;
    private DataLoader loader;

    @Before
    public void setUp() throws Exception {
        // The data is copied so tests can overwrite the served payload without changing the shared
        // data directory.
        Path source = StandInServer.defaultDataDir().resolve("distribution");
        Path data = tmp.newFolder("data").toPath();
        try (Stream<Path> files = Files.walk(source)) {
            // Casting the iterator method reference to Iterable lets a for-each loop walk the
            // stream, which the try-with-resources closes.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = data.resolve("distribution").resolve(source.relativize(file).toString());
                // Files.walk visits a directory before its contents, so each target directory
                // exists before the files inside it are copied.
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                }
            }
        }
        payload = data.resolve("distribution/131/WeatherConfig1.0/supported_countries.json");
        server = new StandInServer(0, data).start();
        // The port is known only after start(), so the base url is built here rather than fixed.
        System.setProperty("csx.info.base.url", "http://127.0.0.1:" + server.port() + "/");
        // A new name from nanoTime in every test means the pool is never asked twice for the same
        // loader name.
        loader = DataLoaderPool.getInstance().dataLoader("test-" + System.nanoTime());
        loader.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        loader.terminate();
        server.stop();
    }

    private static DataLoaderRequest request() {
        return new DataLoaderHelper("csx_info_weatherproxy").createRequest("WeatherConfig1.0", 131);
    }

    @Test
    public void downloadReturnsServedJson() throws Exception {
        // download(request) returns a Future; get() blocks until the result arrives or throws if
        // the download failed.
        JSONObject json = loader.download(request()).get().getDataAsJson();

        // The file is trimmed because JSONObject.toString has no trailing newline, so this matches
        // only when the stored file is already compact JSON.
        assertEquals(new String(Files.readAllBytes(payload), UTF_8).trim(), json.toString());
    }

    @Test
    public void corruptedPayloadFailsDigestCheck() throws Exception {
        // The written JSON replaces the file the digest was made for, so the loader must report
        // DataLoaderDataCorruptException through the callback.
        Files.write(payload, "{\"supportedCountries\":[\"XX\"]}".getBytes(UTF_8));
        Outcome outcome = new Outcome();

        loader.download(request(), outcome);

        // The actual error's text is the failure message, so a wrong exception type shows what
        // arrived instead.
        assertTrue(String.valueOf(outcome.error()), outcome.error() instanceof DataLoaderDataCorruptException);
    }

    @Test
    public void secondDownloadIsServedFromCache() throws Exception {
        String first = loader.download(request()).get().getDataAsString();
        // Served again, these bytes would fail the digest check.
        Files.write(payload, "changed".getBytes(UTF_8));

        assertEquals(first, loader.download(request()).get().getDataAsString());
    }

    @Test
    public void cancelEndsWithCancellationError() throws Exception {
        CountDownLatch requested = new CountDownLatch(1);
        CountDownLatch cancelled = new CountDownLatch(1);
        // Holding the payload request in the interceptor guarantees the cancel arrives
        // mid-transfer; the interrupt from cancel(true) becomes InterruptedIOException because an
        // interceptor may throw only IOException.
        loader.setConfig(loader.currentConfig().setHttpInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("supported_countries.json")) {
                requested.countDown();
                try {
                    cancelled.await();
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
            return chain.proceed(chain.request());
        }));
        Outcome outcome = new Outcome();
        Future<DataLoaderResult> future = loader.download(request(), outcome);
        // Cancelling only after the interceptor holds the request keeps the test from racing the
        // download.
        assertTrue(requested.await(10, SECONDS));

        assertTrue(future.cancel(true));
        // Releasing the latch lets the interceptor continue if the interrupt did not reach it, so
        // the download still completes.
        cancelled.countDown();

        assertTrue(String.valueOf(outcome.error()), outcome.error() instanceof DataLoaderCancellationException);
    }

    /** Callback that waits for the completion of a download. */
    private static class Outcome implements DataLoaderRequestCallback {
        private final CountDownLatch done = new CountDownLatch(1);
        /**
         * volatile because onComplete may run on another thread while error() reads the field on
         * the test thread.
         */
        private volatile DataLoaderCommonException error;

        @Override
        public void onProgress(DataLoaderRequest request, long current, long total) {
        }

        @Override
        public void onComplete(DataLoaderRequest request, DataLoaderCommonException error, DataLoaderResult result) {
            this.error = error;
            done.countDown();
        }

        DataLoaderCommonException error() throws InterruptedException {
            // error() never returns before onComplete has run; a missing completion fails the test
            // after ten seconds.
            assertTrue(done.await(10, SECONDS));
            return error;
        }
    }
}
