/*
 * Starts MainActivity from the TV launcher intent, in a landscape television configuration, and
 * checks which theme the app records as playing, in three cases: the default served catalogue, a
 * catalogue where one item's links list is emptied, and no server at all. startAndGetPlayingTheme
 * polls the stored current theme id while background threads run in real time and the main looper
 * advances.
 */
package com.draratro.dtv.livingfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.draratro.dtv.livingfit.theme.common.model.ContentPlayPreference;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import launch.JobHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StandInServer;

/** Job 1: the app starts from the launcher, loads the catalogue and plays the theme to play. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = JobHost.class)
public class StartTest {
  /**
   * Null in the test that runs without a server, hence the check in tearDown.
   */
  private StandInServer server;

  @After
  public void tearDown() {
    if (server != null) server.stop();
  }

  private String startAndGetPlayingTheme() throws Exception {
    stubhost.AndroidKeyStoreStandIn.install();
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
        .setClass(app, MainActivity.class);
    // setup() takes the activity through create, start, resume and visible.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    // Called through reflection because the Activity method is hidden; it delivers
    // onEnterAnimationComplete, which setup() does not.
    ReflectionHelpers.callInstanceMethod(activity, "dispatchEnterAnimationComplete");
    ContentPlayPreference preference = new ContentPlayPreference(app);
    // At most 300 rounds of 50 ms, so the method returns an empty id if nothing is chosen within
    // about 15 s.
    for (int i = 0; i < 300 && preference.getCurrentThemeId().isEmpty(); i++) {
      Thread.sleep(50); // the app's background threads run in real time
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
    return preference.getCurrentThemeId();
  }

  @Test
  public void startsWithTheServerAndPlaysACatalogueTheme() throws Exception {
    server = new StandInServer(StandInServer.DEFAULT_PORT, StandInServer.defaultDataDir()).start();
    assertEquals("forest-walk", startAndGetPlayingTheme());
  }

  @Test
  public void catalogueImageWithoutLinksStillPlaysTheCatalogue() throws Exception {
    Path data = Files.createTempDirectory("catalogue-data");
    Path given = StandInServer.defaultDataDir();
    try (java.util.stream.Stream<Path> files = Files.walk(given)) {
      // Files.walk yields each directory before its contents, so the copied directories exist
      // before the files go into them.
      for (Path file : (Iterable<Path>) files::iterator) {
        // The first path walked is the root itself, which resolves to the existing temporary
        // directory; REPLACE_EXISTING lets that copy succeed.
        Files.copy(file, data.resolve(given.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
      }
    }
    Path catalogue = data.resolve("catalogue/catalogue.json");
    // Only this exact links array is emptied, and the rest of the catalogue stays as it was
    // served.
    Files.writeString(catalogue, Files.readString(catalogue).replace(
        "\"_links\": [{\"href\": \"files/rainforest-clock/icon.png\"}]", "\"_links\": []"));
    server = new StandInServer(StandInServer.DEFAULT_PORT, data).start();
    assertEquals("forest-walk", startAndGetPlayingTheme());
  }

  @Test
  public void withTheServerDownFallsBackToTheBuiltInThemes() throws Exception {
    // No server is started here, so the app gets no catalogue and chooses one of its built-in
    // themes.
    assertTrue(startAndGetPlayingTheme().startsWith("builtin-evening-sky"));
  }
}
