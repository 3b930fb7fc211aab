package com.draratro.dtv.livingfit.theme.googlephotos;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import java.util.Arrays;
import java.util.HashSet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for Google sign-in (a Play services service, which this machine lacks): {@link #signIn} stores a
 * signed-in account where the sign-in SDK keeps it after a completed sign-in (its account store, which
 * GoogleSignIn.getLastSignedInAccount reads and signOut clears); {@link ShadowCredential} hands out an access token
 * for it in place of the Play services token service. Register the shadow with
 * {@code @Config(shadows = GoogleSignInStandIn.ShadowCredential.class, instrumentedPackages = CREDENTIAL_PACKAGE)}.
 */
public final class GoogleSignInStandIn {
    public static final String CREDENTIAL_PACKAGE = "com.google.api.client.googleapis.extensions.android.gms.auth";

    private GoogleSignInStandIn() {
    }

    public static void signIn(Context context) {
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1001", null, "viewer@example.com", "Photo Viewer", "Photo",
                "Viewer", null, Long.MAX_VALUE / 1000, "1001", new HashSet<>(Arrays.asList(
                        new Scope("https://www.googleapis.com/auth/photoslibrary.readonly"), new Scope("email"), new Scope("profile"))));
        zbn.zbc(context).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
    }

    /** The token of the signed-in account (the stand-in Photos server accepts any). */
    @Implements(GoogleAccountCredential.class)
    public static class ShadowCredential {
        @Implementation
        public String getToken() {
            return "stand-in-token";
        }
    }
}
