/*
 * Exercises album selection and the photos theme with an account signed in during setUp and a
 * photos server reached from the test host. openAlbums waits for the permission query to report
 * true, opens the album screen through the activity and swaps in an event listener that records
 * each finish state's name into a list the test owns. One test picks an album, confirms, checks
 * the stored ids, then attaches the photos theme and waits for a title and an image from that
 * album. The other seeds a user and a selection, signs out through the confirmation dialog and
 * checks that both the selection and the account are gone.
 */
package com.draratro.dtv.livingfit.theme.googlephotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.draratro.dtv.livingfit.theme.ThemeTestHost.waitFor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.draratro.dtv.livingfit.MainActivity;
import com.draratro.dtv.livingfit.R;
import com.draratro.dtv.livingfit.theme.ThemeTestHost;
import com.draratro.dtv.livingfit.theme.common.model.Theme;
import com.draratro.dtv.livingfit.theme.googlephotos.model.GooglePhotosPreference;
import com.draratro.dtv.livingfit.theme.googlephotos.view.AlbumSelectionFragment;
import com.draratro.dtv.livingfit.view.OkCancelDialogFragment;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Album selection and the Google Photos theme, signed in through the stand-in, against the stand-in Photos server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GoogleSignInStandIn.ShadowCredential.class, instrumentedPackages = GoogleSignInStandIn.CREDENTIAL_PACKAGE)
public class GooglePhotosTest {
    private ThemeTestHost host;
    private MainActivity activity;
    private GooglePhotosPreference preference;

    @Before
    public void setUp() throws Exception {
        host = new ThemeTestHost(null);
        activity = host.activity;
        preference = new GooglePhotosPreference(activity);
        GoogleSignInStandIn.signIn(activity);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Opens the album screen the way the settings item does once the permission is granted. */
    private AlbumSelectionFragment openAlbums(List<String> finish) throws Exception {
        // A one-element array lets the callback lambda write the result; the callback is a Kotlin
        // function, hence the returned kotlin.Unit.
        boolean[] granted = {false};
        activity.googlePhotosClient.queryPermissions(g -> { granted[0] = g; return kotlin.Unit.INSTANCE; });
        assertTrue(waitFor(() -> granted[0], 5));
        // The album fragment lands in fragment_container once the looper has run the transaction,
        // which is why the wait precedes the lookup.
        activity.startAlbumSelection();
        waitFor(() -> false, 1);
        AlbumSelectionFragment fragment = (AlbumSelectionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Each finish is recorded by state name, e.g. "CONFIRM" or "LOGOUT", so the tests compare
        // plain strings.
        fragment.setEventListener(state -> { finish.add(state.name()); return kotlin.Unit.INSTANCE; });
        return fragment;
    }

    /**
     * Reads only the children laid out at the moment, not every adapter item; the two albums
     * served fit on screen.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return titles;
    }

    @Test
    public void chosenAlbumsAreStoredAndTheThemeShowsTheirPhotos() throws Exception {
        List<String> finish = new ArrayList<>();
        AlbumSelectionFragment fragment = openAlbums(finish);
        RecyclerView list = fragment.requireView().findViewById(R.id.album_list_view);
        // The server returns two albums, Sea then Forest, so clicking the first child selects
        // "album-sea".
        assertTrue(waitFor(() -> list.getChildCount() == 2, 10));
        assertEquals(List.of("Sea", "Forest"), titles(list));
        list.getChildAt(0).performClick();
        fragment.requireView().findViewById(R.id.confirm).performClick();
        // The preference stores album ids, not titles, and confirming writes exactly the one
        // picked.
        assertEquals(Collections.singletonList("album-sea"), preference.getSelectedAlbumIds());
        assertEquals(List.of("CONFIRM"), finish);

        // The playlists are empty, so anything shown must come from the chosen album; "Sea" as the
        // metadata title confirms that.
        Theme theme = new Theme().parse(new JSONObject("{\"id\":\"google-photos\",\"name\":\"Google Photos\",\"description\":\"\","
                + "\"thumbnail\":\"http://127.0.0.1:18080/select/files/genart/icon.png\",\"capabilities\":[\"required://player/googlephoto\"],\"playlists\":[]}"));
        host.attach(theme, true, false);
        assertTrue(host.events.toString(), waitFor(() -> host.events.contains("onPlay"), 30));
        ConstraintLayout parent = host.parent;
        assertEquals("Sea", ((TextView) parent.findViewById(R.id.metadata_title_view)).getText().toString());
        ImageView image = parent.findViewById(R.id.image_view);
        ImageView secondary = parent.findViewById(R.id.image_view_secondary);
        // Either image view may receive the photo, so a drawable in either one passes.
        assertTrue(waitFor(() -> image.getDrawable() != null || secondary.getDrawable() != null, 10));
    }

    @Test
    public void signOutClearsTheSelection() throws Exception {
        // Seeding a user id and a selection first makes their clearing by sign-out observable.
        preference.setUserId("1001");
        preference.setSelectedAlbumIds(List.of("album-forest"));
        List<String> finish = new ArrayList<>();
        AlbumSelectionFragment fragment = openAlbums(finish);
        fragment.requireView().findViewById(R.id.logout).performClick();
        waitFor(() -> false, 1);
        OkCancelDialogFragment confirm = null;
        // The dialog is found by type among the manager's fragments; if several matched, the last
        // one would be used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof OkCancelDialogFragment) confirm = (OkCancelDialogFragment) f;
        assertNotNull(confirm);
        // The dialog's listener is called directly instead of clicking a button; with 1L the
        // sign-out goes ahead, as the checks below require.
        confirm.getEventListener().onAction(1L);
        waitFor(() -> false, 1);
        assertEquals(List.of("LOGOUT"), finish);
        // After sign-out the selection reads back as an empty list, not null, and Google Sign-In
        // no longer reports a last account.
        assertEquals(Collections.emptyList(), preference.getSelectedAlbumIds());
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }

}
