package com.draratro.dtv.sonyselect.capabilitychecker.function;

import android.content.ContentResolver;
import android.content.Context;

import com.draratro.dtv.provider.modelvariation.util.ModelVariationUtil;
import com.draratro.dtv.sonyselect.capabilitychecker.util.DeviceUtil;

import java.util.Stack;

/**
 * Pops a destination name and pushes "1" when it matches the device destination, otherwise "0". An
 * empty stack or an empty name returns 1.
 */
public class FunctionDestinationName implements ICapabilityCheckerFunction {
    public static final String FUNC_NAME = "%DN";
    @Override
    public int apply(Context context, Stack<String> stackCapability) {
        if(stackCapability.isEmpty()) {
            return 1;
        }

        String destinationName = stackCapability.pop();
        if ((destinationName == null) || destinationName.isEmpty()) {
            return 1;
        }

        // The match is exact and case-sensitive against the enum constant name.
        ContentResolver resolver = context.getContentResolver();
        // 39 is the model variation key of the destination.
        String currentDestinationName = DeviceUtil.DestinationDetail.convertFromModelVariationDestination(ModelVariationUtil.get(resolver, 39)).name();

        // If the apply value and the return value of the ModelVariationUtil.get are equal,
        // this function returns "1". Else, return "0".
        if (destinationName.equals(currentDestinationName)) {
            stackCapability.push("1");
        } else {
            stackCapability.push("0");
        }
        return 0;
    }
}
