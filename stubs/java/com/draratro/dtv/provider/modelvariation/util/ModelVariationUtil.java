// Stand-in for the TV platform's model-variation reader (it reads the vendor provider of the
// package com.draratro.dtv.provider.modelvariation, which this machine does not have). It answers
// as a TV without that provider: no value for any key.
package com.draratro.dtv.provider.modelvariation.util;

import android.content.ContentResolver;

public final class ModelVariationUtil {

    private ModelVariationUtil() {
    }

    /**
     * @return the value of the model-variation key, or null when the provider does not know it
     */
    public static String get(ContentResolver resolver, int key) {
        return null;
    }
}
