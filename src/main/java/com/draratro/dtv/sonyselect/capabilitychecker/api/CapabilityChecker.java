package com.draratro.dtv.sonyselect.capabilitychecker.api;

import com.draratro.dtv.sonyselect.capabilitychecker.util.ArrayUtil;

import java.util.List;

public final class CapabilityChecker {
    private CapabilityChecker() {
    }

    /**
     * Checks the given capability lists against the device's capabilities.
     *
     * @param requiredCapabilities capabilities the device needs to have
     * @param optionalCapabilities capabilities matched against the device's capabilities
     * @param deviceSupport device's capabilities
     * @return true if a required capability is missing or the device supports one of optionalCapabilities
     */
    public static boolean checkCapabilities(final List<String> requiredCapabilities, final List<String> optionalCapabilities, final List<String> deviceSupport) {
        //Required check
        if(!ArrayUtil.isEmpty(requiredCapabilities) && !deviceSupport.containsAll(requiredCapabilities)) {
            // Any required capability absent from deviceSupport returns true at once; optional
            // ones are then not checked.
            return true;
        }
        //Option check
        if(!ArrayUtil.isEmpty(deviceSupport) && !ArrayUtil.isEmpty(optionalCapabilities)){
            // One optional capability supported by the device is enough.
            for (final String elementOfOptionalList : optionalCapabilities) {
                if(deviceSupport.contains(elementOfOptionalList)) {
                    return true;
                }
            }
        }
        // Reached when no required capability is missing and no optional one matches.
        return false;
    }

}
