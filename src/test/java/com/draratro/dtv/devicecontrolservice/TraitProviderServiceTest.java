/*
 * Tests TraitProviderService from the host's side under Robolectric. setUp installs the android
 * package and the host package with one shared signature and makes the host's uid the calling uid,
 * so binder calls appear to come from the host. parseTraits reads the app's trait XML through
 * TraitParser, and bind wraps the provider's binder so each call is marshalled through parcels as
 * it would be across processes. The tests cover the parsed trait, the version, trait delivery,
 * attribute queries, and command execution through the Provider subclass. They also check that a
 * caller whose package has another signature gets SecurityException.
 */
package com.draratro.dtv.devicecontrolservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.draratro.dtv.devicecontrolservice.base.Result;
import com.draratro.dtv.devicecontrolservice.core.trait.Command;
import com.draratro.dtv.devicecontrolservice.core.trait.Parameter;
import com.draratro.dtv.devicecontrolservice.core.trait.StringParameter;
import com.draratro.dtv.devicecontrolservice.core.trait.Trait;
import com.draratro.dtv.devicecontrolservice.core.trait.TraitImpl;
import com.draratro.dtv.devicecontrolservice.core.trait.TraitParser;
import com.draratro.dtv.devicecontrolservice.server.ITraitProviderService;
import com.draratro.dtv.devicecontrolservice.server.TraitProviderService;
import com.draratro.dtv.livingfit.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

/** The device-control host's side: parse the provider's traits, bind it, query and command it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TraitProviderServiceTest {
    private static final String HOST = "com.draratro.dtv.devicecontrolservice";
    private static final int HOST_UID = 1000;
    /**
     * Both the android and host packages carry this signature; the refused caller gets a different
     * one.
     */
    private static final Signature PLATFORM = new Signature("0a0b0c0d");

    /** A provider as an app writes one: it keeps the traits the host sends and answers for them. */
    public static class Provider extends TraitProviderService {
        final List<String> created = new ArrayList<>();
        Bundle executed;

        @Override
        protected void onCreateTrait(Trait trait) {
            // Trait and parameter entries share one list in call order; the host test reads index
            // 1 as the parameter path, so the trait must be reported before its parameter.
            created.add(trait.getId());
        }

        @Override
        protected void onCreateParameter(String traitId, String commandId, Parameter parameter) {
            created.add(traitId + "/" + commandId + "/" + parameter.getId());
        }

        @Override
        protected Bundle onQueryAttributes(String traitId, String[] attributeIds) {
            Bundle values = new Bundle();
            // Only the first attribute id gets a value; other ids are ignored, and an empty array
            // throws ArrayIndexOutOfBoundsException.
            values.putString(attributeIds[0], "value of " + traitId);
            return values;
        }

        @Override
        protected Result onExecuteCommand(String traitId, String commandId, Bundle params) {
            // Keeps the parameters as they arrived after parcelling; it stays null while no
            // command has run, which the refusal test checks.
            executed = params;
            return Result.success();
        }
    }

    private Application app;
    private Resources res;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        res = app.getResources();
        // The host is a platform-signed program of the TV, in its own uid.
        installPackage("android", PLATFORM);
        installPackage(HOST, PLATFORM);
        // Maps HOST_UID to the host package so a uid-to-package lookup made during a call finds
        // HOST.
        shadowOf(app.getPackageManager()).setPackagesForUid(HOST_UID, HOST);
        // Binder.getCallingUid reports this uid inside the provider for every later call until
        // another setCallingUid.
        ShadowBinder.setCallingUid(HOST_UID);
    }

    private void installPackage(String name, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        // The signature is the only field that tells the host package from the other caller's
        // package in these tests.
        info.signatures = new Signature[] {signature};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private TraitImpl[] parseTraits() throws Exception {
        ServiceInfo serviceInfo = new ServiceInfo();
        // The ServiceInfo names the test app's own package, the same one whose Resources and trait
        // XML are passed to the parser.
        serviceInfo.packageName = app.getPackageName();
        serviceInfo.applicationInfo = app.getApplicationInfo();
        return TraitParser.parse(serviceInfo, res, res.getXml(R.xml.traits));
    }

    /** Binds the provider as the host does and returns its binder as seen from another process. */
    private static ITraitProviderService bind(Provider provider) {
        // onBind receives an intent naming the Provider component, as a bind request from the host
        // would carry.
        Intent intent = new Intent().setComponent(new ComponentName(provider, Provider.class));
        IBinder local = provider.onBind(intent);
        // A binder without the local interface, so calls go through the Proxy and parcels.
        return ITraitProviderService.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws RemoteException {
                // Each transaction goes to the real stub with the same code, parcels and flags, so
                // it unmarshals arguments exactly as it would for a remote caller.
                return local.transact(code, data, reply, flags);
            }
        });
    }

    @Test
    public void parsesTraitXml() throws Exception {
        TraitImpl[] traits = parseTraits();

        // The trait XML is expected to define exactly one trait; ids are read from string
        // resources so the test follows changes to them.
        assertEquals(1, traits.length);
        assertEquals(res.getString(R.string.trait_id), traits[0].getId());
        assertEquals(res.getString(R.string.attribute_id), traits[0].getAttributes()[0].getId());
        Command command = traits[0].getCommand(res.getString(R.string.command_id));
        Parameter parameter = command.getParameter(res.getString(R.string.parameter_id));
        assertTrue(parameter instanceof StringParameter);
    }

    @Test
    public void hostGetsTraitsQueriesAndCommands() throws Exception {
        Provider provider = Robolectric.buildService(Provider.class).create().get();
        ITraitProviderService service = bind(provider);
        String traitId = res.getString(R.string.trait_id);

        // getVersionCode goes through the same proxy as the later calls, so this also checks that
        // a plain call crosses the binder.
        assertEquals(2, service.getVersionCode());
        // Delivering the parsed traits makes the provider call onCreateTrait and
        // onCreateParameter; entry 1 is the first parameter, after the trait id at entry 0.
        service.getTraitsAll(parseTraits());
        assertEquals(traitId + "/" + res.getString(R.string.command_id) + "/"
                + res.getString(R.string.parameter_id), provider.created.get(1));

        // The attribute id is passed through untouched; the Provider stub returns it as the key of
        // its single value.
        Bundle values = service.queryAttribute(traitId, new String[] {"contents"});
        assertEquals("value of " + traitId, values.getString("contents"));

        Bundle params = new Bundle();
        params.putString("content_id", "theme-1");
        // The command id and params go through to onExecuteCommand; the Bundle is checked after a
        // round trip through parcels.
        Result result = service.executeCommand(traitId, "select_content", params);
        assertTrue(result.isSuccess());
        assertEquals("theme-1", provider.executed.getString("content_id"));
    }

    @Test
    public void callerWithOtherSignatureIsRefused() throws Exception {
        Provider provider = Robolectric.buildService(Provider.class).create().get();
        ITraitProviderService service = bind(provider);
        // Uid 2000 now maps to a package whose signature differs from the platform one, and it
        // replaces HOST_UID as the calling uid.
        installPackage("com.example.other", new Signature("01020304"));
        shadowOf(app.getPackageManager()).setPackagesForUid(2000, "com.example.other");
        ShadowBinder.setCallingUid(2000);

        // Parcel can carry SecurityException in the reply, so the refusal thrown in the provider
        // is rethrown from the proxy call here.
        assertThrows(SecurityException.class,
                () -> service.executeCommand("media_selector", "select_content", new Bundle()));
        assertNull(provider.executed);
    }
}
