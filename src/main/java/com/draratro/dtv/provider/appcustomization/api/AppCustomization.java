package com.draratro.dtv.provider.appcustomization.api;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * API to interact with the AppCustomization provider.
 *
 * This class handles all protocol constants.
 *
 * @hide
 */
public class AppCustomization {

    /**
     * @hide
     */
    /* package */ static final String AUTHORITY = "com.draratro.dtv.provider.appcustomization";

    public static final String METHOD_PRODUCT_CONFIG = "product_config";

    public static final String KEY_CONFIGS = "configs";

    public static final String METHOD_EVAL = "eval";

    public static final String KEY_RULES = "rules";

    private static final boolean ALLOW_DEBUG;

    static {
        // Every build type other than "user" counts as debug and shows the toast below when the
        // provider call fails.
        ALLOW_DEBUG = !"user".equals(Build.TYPE);
    }

    private AppCustomization() {}

    /**
     * A cache for storing evaluated rule results.
     *
     * Also used for synchronization.
     *
     * @hide
     */
    /* package */ static final Map<String, String> sRuleCache = new ArrayMap<>();

    /**
     * Evaluate one or more AppCustomizationRules and return their values.
     *
     * Rules not yet in the cache are evaluated by the provider, and their results are cached.
     *
     * @param context the context to make the content resolver call
     * @param rules the AppCustomizationRules to evaluate
     * @return list of AppCustomizationRule evaluation results, in the same order as given rules
     * @throws IllegalArgumentException if the provider call fails or its response does not match the request
     */
    public static List<String> eval(Context context, String... rules) {
        // The cache monitor is held across the provider call, so concurrent callers wait for one
        // another and a rule is fetched at most once while its result stays cached. The shown code
        // never removes entries.
        synchronized (sRuleCache) {
            ArrayList<String> evalRules = new ArrayList<>();

            // A rule that is repeated in the arguments and not yet cached is sent to the provider
            // twice. Both results are written to the same key.
            for (String rule : rules) {
                if (!sRuleCache.containsKey(rule)) {
                    evalRules.add(rule);
                }
            }

            // When every rule is already cached, or none is given, the provider is not called. An
            // empty argument list yields an empty list.
            if (!evalRules.isEmpty()) {
                Bundle evalBundle = new Bundle();
                evalBundle.putStringArrayList(KEY_RULES, evalRules);

                ContentResolver resolver = context.getContentResolver();
                // no string argument is passed to the provider
                Bundle resultBundle = resolver.call(AUTHORITY, METHOD_EVAL, null, evalBundle);

                if (resultBundle == null) {
                    throw new IllegalArgumentException("Failed calling content provider: bundle is null");
                }

                ArrayList<String> resultRules = resultBundle.getStringArrayList(KEY_RULES);
                if (resultRules == null) {
                    throw new IllegalArgumentException("Protocol mismatch: no rules in response");
                }

                // Results are matched to requests by position, so the counts must be equal. For
                // example, request [a, b] with response [x, y] caches a=x and b=y.
                if (evalRules.size() != resultRules.size()) {
                    throw new IllegalArgumentException("Protocol mismatch: rules response list size is different");
                }

                // A null result is still stored. The rule then counts as cached, is never
                // requested again, and every later lookup of it throws at the check below.
                for (int i = 0; i < evalRules.size(); i++) {
                    String r = evalRules.get(i);
                    String v = resultRules.get(i);
                    sRuleCache.put(r, v);
                }
            }

            // The list follows the caller's argument order, not the order in which rules were
            // fetched.
            List<String> retList = new ArrayList<>(rules.length);
            for (String r : rules) {
                String v = sRuleCache.get(r);
                if (v == null) {
                    throw new IllegalStateException("Internal error, not found in cache: " + r);
                }
                retList.add(v);
            }

            return retList;
        }
    }

    /**
     * Evaluate an AppCustomizationRule and return its value.
     *
     * @param context the context to make the content resolver call
     * @param rule the AppCustomizationRule to evaluate
     * @return AppCustomizationRule evaluation result
     * @throws IllegalArgumentException if the provider call fails or its response does not match the request
     */
    public static String eval(Context context, final String rule) {
        // The returned list has exactly one element, so get(0) cannot fail.
        return eval(context, new String[] { rule }).get(0);
    }

    /**
     * A cache for storing product configurations.
     *
     * Also used for synchronization.
     *
     * @hide
     */
    /* package */ static final Map<String, String> sConfigCache = new ArrayMap<>();

    /**
     * Gets AppCustomization product configurations via a call with the class's Context.
     *
     * To reduce calls to the AppCustomizationProvider, the result of this call is cached.
     *
     * @param context for resolving the content provider
     * @param configs the product configurations to evaluate
     * @return list of product configuration values, in the same order as given configs
     * @throws IllegalArgumentException if the provider call fails or its response does not match the request
     */
    public static List<String> getProductConfig(Context context, String... configs) {
        // This uses its own lock, separate from sRuleCache, so config lookups do not wait on rule
        // evaluation. The same caching and null-result rules as eval apply.
        synchronized (sConfigCache) {
            ArrayList<String> evalConfigs = new ArrayList<>();

            for (String config : configs) {
                if (!sConfigCache.containsKey(config)) {
                    evalConfigs.add(config);
                }
            }

            if (!evalConfigs.isEmpty()) {
                Bundle evalBundle = new Bundle();
                evalBundle.putStringArrayList(KEY_CONFIGS, evalConfigs);

                ContentResolver resolver = context.getContentResolver();
                // no string argument is passed to the provider
                Bundle resultBundle = resolver.call(AUTHORITY, METHOD_PRODUCT_CONFIG, null, evalBundle);

                if (resultBundle == null) {
                    // The toast is shown just before the exception, and only on non-"user" builds.
                    if (ALLOW_DEBUG) {
                        Toast.makeText(context, "Failed calling AppCustomizationProvider!", Toast.LENGTH_SHORT).show();
                    }
                    throw new IllegalArgumentException("Failed calling content provider: bundle is null");
                }

                ArrayList<String> resultConfigs = resultBundle.getStringArrayList(KEY_CONFIGS);
                if (resultConfigs == null) {
                    throw new IllegalArgumentException("Protocol mismatch: no configs in response");
                }

                if (evalConfigs.size() != resultConfigs.size()) {
                    throw new IllegalArgumentException("Protocol mismatch: config response list size is different");
                }

                for (int i = 0; i < evalConfigs.size(); i++) {
                    String r = evalConfigs.get(i);
                    String v = resultConfigs.get(i);
                    sConfigCache.put(r, v);
                }
            }

            List<String> retList = new ArrayList<>(configs.length);
            for (String r : configs) {
                String v = sConfigCache.get(r);
                if (v == null) {
                    throw new IllegalStateException("Internal error, not found in cache: " + r);
                }
                retList.add(v);
            }

            return retList;
        }
    }

    /**
     * Gets an AppCustomization product configuration via a call with the class's Context.
     *
     * To reduce calls to the AppCustomizationProvider, the result of this call is cached.
     *
     * @param context for resolving the content provider
     * @param config the product configuration to evaluate
     * @return product configuration value
     * @throws IllegalArgumentException if the provider call fails or its response does not match the request
     */
    public static String getProductConfig(Context context, final String config) {
        return getProductConfig(context, new String[] { config }).get(0);
    }
}
