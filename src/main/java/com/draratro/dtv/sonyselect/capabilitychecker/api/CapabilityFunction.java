/*
 * Registry of the capability functions the evaluator can apply, each constant pairing the token
 * that names it in an expression with the one instance that implements it. The static block copies
 * every pair into FUNCTION_MAP, which CapabilityEvaluator uses both to spot function tokens while
 * building postfix order and to run them during evaluation.
 */
package com.draratro.dtv.sonyselect.capabilitychecker.api;

import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionBuildVersion;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionContentProviderInt;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionContentProviderString;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionDestinationName;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionEqual;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionGreaterThan;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionGreaterThanOrEqual;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionLanguage;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionLessThan;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionLessThanOrEqual;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionLogicalAnd;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionLogicalOr;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionMVI;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionPCI;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionPKGVersion;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionPackageDependency;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionPackageEnableDependency;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionPackageVersion;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionSummation;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionSystemApplication;
import com.draratro.dtv.sonyselect.capabilitychecker.function.FunctionSystemFeature;
import com.draratro.dtv.sonyselect.capabilitychecker.function.ICapabilityCheckerFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Internal definition of all supported functions used to check the capabilities.
 */
public enum CapabilityFunction {
    /**
     * Keys must differ, as a repeated key would overwrite an earlier map entry. The symbol keys
     * are also in the evaluator's operator string and so take part in precedence, while % keys are
     * stacked as functions until their arguments are output.
     */
    Equal("%eq", new FunctionEqual()),
    GreaterThan(">", new FunctionGreaterThan()),
    LessThan("<", new FunctionLessThan()),
    GreaterThanOrEqual("%ge", new FunctionGreaterThanOrEqual()),
    LessThanOrEqual("%le", new FunctionLessThanOrEqual()),
    LogicalOr("|", new FunctionLogicalOr()),
    LogicalAnd("&", new FunctionLogicalAnd()),
    Summation("+", new FunctionSummation()),
    MVI("%MVI", new FunctionMVI()),
    PCI("%PCI", new FunctionPCI()),
    BuildVersion("%BV", new FunctionBuildVersion()),
    PackageDependency("%PD", new FunctionPackageDependency()),
    PackageEnableDependency("%PE", new FunctionPackageEnableDependency()),
    PackageVersion("%PV", new FunctionPackageVersion()),
    SystemFeature("%SF", new FunctionSystemFeature()),
    DestinationName("%DN", new FunctionDestinationName()),
    Language("%LANG", new FunctionLanguage()),
    PKGVersion("%PKG", new FunctionPKGVersion()),
    ContentProviderInt("%CP_INT", new FunctionContentProviderInt()),
    ContentProviderString("%CP_STRING", new FunctionContentProviderString()),
    SystemApplication("%SA", new FunctionSystemApplication())
    ;

    /**
     * Filled once when the enum class is initialised; lookups use the exact token text, so keys
     * are case-sensitive.
     */
    public static final Map<String, ICapabilityCheckerFunction> FUNCTION_MAP = new HashMap<>();

    private String mKey;
    private ICapabilityCheckerFunction mFunction;

    /**
     * Each constant keeps one function instance, created with the enum and shared by every
     * evaluation.
     */
    CapabilityFunction(final String key, final ICapabilityCheckerFunction function) {
        this.mKey = key;
        this.mFunction = function;
    }

    static {
        // Filled in a static block because an enum constructor may not use a non-constant static
        // field; static initialisers run in textual order, so this runs after the constants and
        // after FUNCTION_MAP is created.
        for (final CapabilityFunction function : CapabilityFunction.values()) {
            FUNCTION_MAP.put(function.mKey, function.mFunction);
        }
    }
}
