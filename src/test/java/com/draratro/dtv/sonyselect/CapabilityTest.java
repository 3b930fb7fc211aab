/*
 * Checks CapabilityEvaluator expressions against the Robolectric device that @Config sets up: an
 * en-US locale, the SDK level Robolectric runs with, and system features added through the
 * package-manager shadow. It also checks CapabilityChecker's list rule on three cases. That rule
 * returns true when a required capability is missing from the device list or an optional one is
 * present in it, and false when neither holds.
 */
package com.draratro.dtv.sonyselect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.draratro.dtv.sonyselect.capabilitychecker.api.CapabilityChecker;
import com.draratro.dtv.sonyselect.capabilitychecker.api.CapabilityEvaluator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Capability expressions as the device answers them, and the playlist filter rule built on them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "en-rUS")
public class CapabilityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void expressionsEvaluateAsTheDeviceAnswers() {
        assertTrue(CapabilityEvaluator.checkCapabilities(app, "1"));
        // %BV(SDK_INT) reads the running SDK level, which these two assertions need to be above 29
        // and at most 99.
        assertTrue(CapabilityEvaluator.checkCapabilities(app, "%BV(SDK_INT) > 29"));
        assertFalse(CapabilityEvaluator.checkCapabilities(app, "%BV(SDK_INT) > 99"));
        assertFalse(CapabilityEvaluator.checkCapabilities(app, "%LANG(ja)"));
        // %LANG(ja) alone is false under en-US, but | ORs the two terms, so the %LANG(en) term
        // makes the whole expression true.
        assertTrue(CapabilityEvaluator.checkCapabilities(app, "%LANG(ja) | %LANG(en)"));
        assertFalse(CapabilityEvaluator.checkCapabilities(app, "%SF(com.draratro.dtv.feature.display_4k)"));
        // Before this line the feature is absent and %SF is false. Once it is set, the same check
        // is true, and & with an %eq of two equal quoted strings keeps it true, quoted spaces
        // included.
        shadowOf(app.getPackageManager()).setSystemFeature("com.draratro.dtv.feature.display_4k", true);
        assertTrue(CapabilityEvaluator.checkCapabilities(app, "%SF(com.draratro.dtv.feature.display_4k) & %eq(\"a b\", \"a b\")"));
        // No model-variation provider on this device, and an unclosed parenthesis is never true.
        assertFalse(CapabilityEvaluator.checkCapabilities(app, "%MVI(51)"));
        assertFalse(CapabilityEvaluator.checkCapabilities(app, "(1"));
    }

    @Test
    public void checkerDropsOnMissingRequiredOrPresentOptional() {
        List<String> device = Arrays.asList("filtering", "modern-os");
        // Required 4K is not in the device list, so the result is true even though the optional
        // list is null.
        assertTrue(CapabilityChecker.checkCapabilities(Collections.singletonList("4K"), null, device));
        // No required list is given, but optional modern-os is on the device, so the result is
        // true.
        assertTrue(CapabilityChecker.checkCapabilities(null, Arrays.asList("japanese", "modern-os"), device));
        // Required modern-os is present and optional japanese is absent, so neither condition
        // holds and the result is false.
        assertFalse(CapabilityChecker.checkCapabilities(Collections.singletonList("modern-os"), Collections.singletonList("japanese"), device));
    }
}
