package com.draratro.csx.quiver.core.common.useragent;

/**
 * User Agent of the HTTP requests of a library, e.g.
 * {@code DataLoader/5.1.0-sdp com.example.app/1.2 (app id)}.
 */
public final class UserAgent {

    private final String value;

    private UserAgent(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Builds a {@link UserAgent} from the library name and version and the app's name, id and version.
     * Parts that are null or empty are left out.
     */
    public static final class Builder {

        private final String name;
        private final String version;
        private String appName;
        private String appId;
        private String appVersion;

        public Builder(String name, String version) {
            this.name = name;
            this.version = version;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public UserAgent build() {
            StringBuilder sb = new StringBuilder(name).append('/').append(version);
            if (!isEmpty(appName)) {
                sb.append(' ').append(appName);
                if (!isEmpty(appVersion)) {
                    sb.append('/').append(appVersion);
                }
            }
            if (!isEmpty(appId)) {
                sb.append(" (").append(appId).append(')');
            }
            return new UserAgent(sb.toString());
        }

        private static boolean isEmpty(String s) {
            return s == null || s.isEmpty();
        }
    }
}
