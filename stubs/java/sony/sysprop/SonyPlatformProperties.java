// Stand-in for the vendor platform's sysprop_library class (generated accessors of vendor system
// properties). It reads the same property through android.os.SystemProperties; an unset property
// gives an empty Optional, as the generated accessor does.
package sony.sysprop;

import android.os.SystemProperties;

import java.util.Optional;

public final class SonyPlatformProperties {

    private SonyPlatformProperties() {
    }

    public static Optional<String> sony_build_package_version_display() {
        String value = SystemProperties.get("ro.sony.build.package_version_display");
        return value.isEmpty() ? Optional.empty() : Optional.of(value);
    }
}
