package com.google.android.exoplayer.metrics;

import android.os.PersistableBundle;

/**
 * A helper class to the manipulations of PersistableBundle.
 */
public class PersistableBundleUtil {
    /**
     * Merges two PersistableBundle into one PersistableBundle
     * @param frPb First PersistableBundle
     * @param scPb Second PersistableBundle
     * @return Merged PersistableBundle
     */
    public static PersistableBundle merge(PersistableBundle frPb, PersistableBundle scPb) {
        // Entries of frPb are copied first, so where both bundles share a key, scPb's value wins.
        // Neither argument is modified.
        PersistableBundle destinationPb = new PersistableBundle(frPb);
        destinationPb.putAll(scPb);
        return destinationPb;
    }

    /**
     * A null bundle counts as not holding the key.
     */
    private static boolean containsKey(String key, PersistableBundle pb) {
        return pb != null && pb.containsKey(key);
    }

    /**
     * Convert a key value pair with key 'fromKey' of a PersistableBundle to a new key value pair
     * with new key 'toKey'. Return a new PersistableBundle. The value of the key value pair is
     * type matched.
     * @param fromKey The key to read from the source bundle
     * @param toKey The key to write into the new bundle
     * @param pb The source bundle
     * @return new PersistableBundle, or null if the key is missing or its value type is unsupported
     */
    public static PersistableBundle keyConversion(String fromKey, String toKey,
                                                  PersistableBundle pb) {
        if (containsKey(fromKey, pb)) {
            PersistableBundle newPb = new PersistableBundle();
            // Only boolean, int, long and String values are carried over. Any other type, or a key
            // mapped to null, matches no branch and gives null.
            Object obj = pb.get(fromKey);
            if (obj instanceof Boolean) {
                newPb.putBoolean(toKey, (boolean) obj);
            } else if (obj instanceof Integer) {
                newPb.putInt(toKey, (int) obj);
            } else if (obj instanceof Long) {
                newPb.putLong(toKey, (long) obj);
            } else if (obj instanceof String) {
                newPb.putString(toKey, (String) obj);
            } else {
                return null;
            }
            // The new bundle holds only toKey, not the other entries of pb.
            return newPb;
        } else {
            return null;
        }
    }
}
