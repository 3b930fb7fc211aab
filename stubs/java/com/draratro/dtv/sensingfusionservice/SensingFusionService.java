package com.draratro.dtv.sensingfusionservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import app.sensing.callback.CameraVersionListener;
import app.sensing.callback.CountDownLatchListListener;
import app.sensing.callback.CountDownLatchListener;
import app.sensing.callback.DeviceStatusListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the TV's sensing fusion service (device service, package
 * com.draratro.dtv.sensingfusionservice, not part of this app). It answers the binder protocol the
 * sfslib clients speak: ISensingFusion for the action "IsensingFusion" and ISensingDevice for
 * "ISensingDevice". Every call answers its callback once. Samples are computed from the request
 * (types, person ids, times); parameters, mode, configurations and device state are kept here and
 * changed by the calls. sendDebugCommand takes a JSON object whose keys "available", "reason" and
 * "lensCovered" change the device state and notify the listeners.
 */
public class SensingFusionService extends Service {
    static final List<String> SAMPLE_TYPES = Arrays.asList("FacePosition", "Presence", "ProximityWarning");
    static final List<String> MODES = Arrays.asList("", "FaceRegistration");
    static final List<String> CONFIGURATIONS = Arrays.asList("position", "recognizers");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final JSONObject parameters = new JSONObject();
    private final Map<String, Set<String>> enabledConfigurations = new HashMap<>();
    private final Map<String, Runnable> subscriptions = new HashMap<>();
    private final List<ISensingFusionAvailableListener> availableListeners = new ArrayList<>();
    private final List<ILensShutterListener> lensListeners = new ArrayList<>();
    private final List<ISensingDeviceStatusListener> statusListeners = new ArrayList<>();
    private final List<ISensingLedEnabledListener> ledListeners = new ArrayList<>();
    private final List<IFirmwareUpdateListener> firmwareListeners = new ArrayList<>();
    private String mode = "";
    private boolean available = true;
    private int reason = 0;
    private boolean lensCovered = false;
    private boolean ledEnabled = true;
    private int sensingStatus = 0;
    private int firmwareProgress = 0;

    public SensingFusionService() {
        reset();
    }

    private void reset() {
        try {
            parameters.put("cameraInputDegraded", false);
            parameters.put("crossGestureAreaDistanceUnit", 1.0);
            parameters.put("gestureDetectingTimeMs", 1000);
            parameters.put("proximityWarningThreshold", 1.5);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mode = "";
        ledEnabled = true;
        sensingStatus = 0;
        enabledConfigurations.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return "ISensingDevice".equals(intent.getAction()) ? device : fusion;
    }

    /**
     * One sample per requested type and person at time t. The face moves on a slow circle in front
     * of the TV, so consecutive samples differ.
     */
    List<String> samples(List<String> types, List<String> personIds, long t) throws JSONException {
        List<String> persons = personIds == null || personIds.isEmpty() ? Arrays.asList("0") : personIds;
        List<String> out = new ArrayList<>();
        for (String type : types) {
            if (type.equals("Presence")) {
                out.add(new JSONObject().put("type", type).put("sampleTime", t)
                        .put("present", true).put("personIds", new JSONArray(persons)).toString());
                continue;
            }
            for (int i = 0; i < persons.size(); i++) {
                double phase = 2 * Math.PI * (t % 10000) / 10000.0 + i;
                double x = 0.5 * Math.sin(phase), y = 0.1 * Math.cos(phase), d = 2.0 + 0.5 * Math.cos(phase);
                JSONObject s = new JSONObject().put("type", type).put("sampleTime", t).put("personId", persons.get(i));
                if (type.equals("FacePosition")) {
                    s.put("p", new JSONObject().put("x", x).put("y", y))
                            .put("a", Math.toDegrees(Math.atan2(x, d))).put("d", d);
                } else {
                    s.put("warning", d < parameters.optDouble("proximityWarningThreshold"));
                }
                out.add(s.toString());
            }
        }
        return out;
    }

    private static String unsupportedType(List<String> types) {
        if (types == null || types.isEmpty()) return "no sample type";
        for (String type : types) {
            if (!SAMPLE_TYPES.contains(type)) return "unsupported sample type: " + type;
        }
        return null;
    }

    // A remote client's listener arrives as a new proxy on each call, so listeners match by binder.
    private static <T extends IInterface> void remove(List<T> list, T listener) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).asBinder() == listener.asBinder()) list.remove(i);
        }
    }

    private void setAvailable(boolean isAvailable, int why) throws RemoteException {
        boolean changed = available != isAvailable || reason != why;
        available = isAvailable;
        reason = isAvailable ? 0 : why;
        if (!changed) return;
        for (ISensingFusionAvailableListener l : new ArrayList<>(availableListeners)) l.onChanged(available);
        for (ISensingDeviceStatusListener l : new ArrayList<>(statusListeners)) l.onChanged(new DeviceStatus(available, reason));
    }

    private final ISensingFusion.Stub fusion = new ISensingFusion.Stub() {
        @Override public void isAvailable(CountDownLatchListener cb) throws RemoteException {
            cb.onCompleted(String.valueOf(available));
        }

        @Override public void addAvailableListener(ISensingFusionAvailableListener l) {
            availableListeners.add(l);
        }

        @Override public void removeAvailableListener(ISensingFusionAvailableListener l) {
            remove(availableListeners, l);
        }

        @Override public void setMode(String m, String param, CountDownLatchListener cb) throws RemoteException {
            if (!MODES.contains(m)) { cb.onError("unsupported mode: " + m); return; }
            mode = m;
            cb.onCompleted(m);
        }

        @Override public void getMode(CountDownLatchListener cb) throws RemoteException {
            cb.onCompleted(mode);
        }

        @Override public void getSupportedModes(CountDownLatchListListener cb) throws RemoteException {
            cb.onCompleted(MODES);
        }

        /** Takes the envelope {"method":"put",...,"body":"{...}"} or a bare JSON object. */
        @Override public void setParameters(String json, CountDownLatchListener cb) throws RemoteException {
            try {
                JSONObject request = new JSONObject(json);
                JSONObject body = request.has("body") ? new JSONObject(request.getString("body")) : request;
                for (java.util.Iterator<String> it = body.keys(); it.hasNext(); ) {
                    String key = it.next();
                    if (!parameters.has(key)) { cb.onError("unknown parameter: " + key); return; }
                }
                for (java.util.Iterator<String> it = body.keys(); it.hasNext(); ) {
                    String key = it.next();
                    parameters.put(key, body.get(key));
                }
                cb.onCompleted(reply(request.optString("session"), 200, "OK", body));
            } catch (JSONException e) {
                cb.onError("malformed request: " + e.getMessage());
            }
        }

        /** Answers {"session":..,"response":{"message":..,"status":..,"body":"{...}"}}. */
        @Override public void getParameters(String json, CountDownLatchListener cb) throws RemoteException {
            try {
                JSONObject request = new JSONObject(json);
                JSONArray keys = new JSONArray(request.getString("body"));
                JSONObject body = new JSONObject();
                for (int i = 0; i < keys.length(); i++) {
                    String key = keys.getString(i);
                    if (!parameters.has(key)) { cb.onError("unknown parameter: " + key); return; }
                    body.put(key, parameters.get(key));
                }
                cb.onCompleted(reply(request.optString("session"), 200, "OK", body));
            } catch (JSONException e) {
                cb.onError("malformed request: " + e.getMessage());
            }
        }

        private String reply(String session, int status, String message, JSONObject body) throws JSONException {
            return new JSONObject().put("session", session).put("response", new JSONObject()
                    .put("message", message).put("status", status).put("body", body.toString())).toString();
        }

        @Override public void getParameter(String key, CountDownLatchListener cb) throws RemoteException {
            Object value = parameters.opt(key);
            if (value == null) cb.onError("unknown parameter: " + key);
            else cb.onCompleted(value.toString());
        }

        @Override public void getSupportedParameters(CountDownLatchListListener cb) throws RemoteException {
            List<String> keys = new ArrayList<>();
            for (java.util.Iterator<String> it = parameters.keys(); it.hasNext(); ) keys.add(it.next());
            cb.onCompleted(keys);
        }

        @Override public long currentSystemTime() {
            return System.currentTimeMillis();
        }

        /** Samples once a second from beginTime to endTime (at most 10), or one at endTime/now. */
        @Override public void readSamples(ReadSamplesOpt opt, CountDownLatchListListener cb) throws RemoteException {
            String error = unsupportedType(opt == null ? null : opt.getTypes());
            if (error != null) { cb.onError(error); return; }
            long end = opt.getEndTime() > 0 ? opt.getEndTime() : System.currentTimeMillis();
            long begin = opt.getRecentSampleOnly() || opt.getBeginTime() <= 0 ? end : Math.max(opt.getBeginTime(), end - 9000);
            try {
                List<String> out = new ArrayList<>();
                for (long t = begin; t <= end; t += 1000) out.addAll(samples(opt.getTypes(), opt.getPersonIds(), t));
                cb.onCompleted(out);
            } catch (JSONException e) {
                cb.onError(e.getMessage());
            }
        }

        /**
         * Registers the listener under key and delivers a batch on the main looper at once and then
         * every maxInterval ms (100 ms when 0), until unsubscribeSamples or cancelTasks.
         */
        @Override public void subscribeSamples(String key, long baseTime, ReadSamplesOpt opt, long maxInterval,
                boolean lowLatency, ISensingFusionListener listener, CountDownLatchListener cb) throws RemoteException {
            String error = unsupportedType(opt == null ? null : opt.getTypes());
            if (error != null) { cb.onError(error); return; }
            long interval = maxInterval > 0 ? maxInterval : 100;
            Runnable delivery = new Runnable() {
                @Override public void run() {
                    try {
                        long now = System.currentTimeMillis();
                        listener.onNotified(samples(opt.getTypes(), opt.getPersonIds(), Math.max(now, baseTime)));
                        handler.postDelayed(this, interval);
                    } catch (RemoteException | JSONException e) {
                        subscriptions.remove(key);
                    }
                }
            };
            Runnable old = subscriptions.put(key, delivery);
            if (old != null) handler.removeCallbacks(old);
            handler.post(delivery);
            cb.onCompleted(key);
        }

        @Override public void unsubscribeSamples(String key, CountDownLatchListener cb) throws RemoteException {
            Runnable delivery = subscriptions.remove(key);
            if (delivery == null) { cb.onError("not subscribed: " + key); return; }
            handler.removeCallbacks(delivery);
            cb.onCompleted(key);
        }

        @Override public void getSupportedSampleTypes(CountDownLatchListListener cb) throws RemoteException {
            cb.onCompleted(SAMPLE_TYPES);
        }

        @Override public void getSensingCoreVersion(CountDownLatchListener cb) throws RemoteException {
            cb.onCompleted("1.0.0");
        }

        @Override public void getSfsVersion(CountDownLatchListener cb) throws RemoteException {
            cb.onCompleted("1.0.0");
        }

        @Override public void setLedEnableOnSensing(String mode, boolean enable) throws RemoteException {
            device.setSensingLedEnabled(enable);
        }

        @Override public void getLedEnableOnSensing(String mode, CountDownLatchListener cb) throws RemoteException {
            cb.onCompleted(String.valueOf(ledEnabled));
        }

        @Override public void getSupportedConfigurations(CountDownLatchListListener cb) throws RemoteException {
            cb.onCompleted(CONFIGURATIONS);
        }

        @Override public void enableConfigurations(List<String> keys, String sub, CountDownLatchListener cb) throws RemoteException {
            for (String key : keys) {
                if (!CONFIGURATIONS.contains(key)) { cb.onError("unsupported configuration: " + key); return; }
            }
            Set<String> enabled = enabledConfigurations.get(sub);
            if (enabled == null) enabledConfigurations.put(sub, enabled = new LinkedHashSet<>());
            enabled.addAll(keys);
            cb.onCompleted("");
        }

        @Override public void disableConfigurations(List<String> keys, String sub, CountDownLatchListener cb) throws RemoteException {
            Set<String> enabled = enabledConfigurations.get(sub);
            if (enabled != null) enabled.removeAll(keys);
            cb.onCompleted("");
        }

        @Override public void getEnabledConfigurations(String sub, CountDownLatchListListener cb) throws RemoteException {
            Set<String> enabled = enabledConfigurations.get(sub);
            cb.onCompleted(enabled == null ? new ArrayList<>() : new ArrayList<>(enabled));
        }

        @Override public void cancelTasks() {
            for (Runnable delivery : subscriptions.values()) handler.removeCallbacks(delivery);
            subscriptions.clear();
        }
    };

    private final ISensingDevice.Stub device = new ISensingDevice.Stub() {
        @Override public void getDeviceStatus(DeviceStatusListener l) throws RemoteException {
            l.onDeviceStatus(new DeviceStatus(available, reason));
        }

        @Override public void getCameraVersion(CameraVersionListener l) throws RemoteException {
            l.onCameraVersion(new CameraVersion("1.0.0", 1, 1, "1.0", "1.0.0"));
        }

        @Override public boolean isLensCovered() {
            return lensCovered;
        }

        @Override public void addLensCoverListener(ILensShutterListener l) {
            lensListeners.add(l);
        }

        @Override public void removeLensCoverListener(ILensShutterListener l) {
            remove(lensListeners, l);
        }

        @Override public void addDeviceStatusListener(ISensingDeviceStatusListener l) {
            statusListeners.add(l);
        }

        @Override public void removeDevicestatusListener(ISensingDeviceStatusListener l) {
            remove(statusListeners, l);
        }

        @Override public void setSensingLedEnabled(boolean enabled) throws RemoteException {
            if (ledEnabled == enabled) return;
            ledEnabled = enabled;
            for (ISensingLedEnabledListener l : new ArrayList<>(ledListeners)) l.onChanged(enabled);
        }

        @Override public boolean getSensingLedEnabled() {
            return ledEnabled;
        }

        @Override public void addSensingLedEnabledListener(ISensingLedEnabledListener l) {
            ledListeners.add(l);
        }

        @Override public void setSensingLed(int onDuty, int offDuty, int windowDuty, boolean repeat, int times,
                boolean ignoreLedEnabled, CountDownLatchListener cb) throws RemoteException {
            if (!ledEnabled && !ignoreLedEnabled) cb.onError("sensing LED disabled");
            else cb.onCompleted(String.valueOf(repeat ? -1 : times * (Math.max(onDuty, 0) + offDuty)));
        }

        @Override public void sendDebugCommand(String json) throws RemoteException {
            try {
                JSONObject command = new JSONObject(json);
                if (command.has("available") || command.has("reason")) {
                    setAvailable(command.optBoolean("available", available), command.optInt("reason", reason));
                }
                if (command.has("lensCovered") && command.getBoolean("lensCovered") != lensCovered) {
                    lensCovered = !lensCovered;
                    for (ILensShutterListener l : new ArrayList<>(lensListeners)) l.onChanged(lensCovered);
                }
                if (command.has("sensingStatus")) sensingStatus = command.getInt("sensingStatus");
            } catch (JSONException e) {
                throw new IllegalArgumentException("debug command is not a JSON object: " + json);
            }
        }

        @Override public void getSensingStatus(CountDownLatchListener cb) throws RemoteException {
            cb.onCompleted(String.valueOf(sensingStatus));
        }

        /** Reads length bytes from offset as the firmware image, reporting progress per 10 %. */
        @Override public void startFirmwareUpdate(ParcelFileDescriptor pfd, long length, long offset,
                CountDownLatchListener cb) throws RemoteException {
            if (pfd == null || length <= 0 || offset < 0) { cb.onError("invalid firmware image"); return; }
            try (InputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                update(in, length, offset, cb);
            } catch (IOException e) {
                fail(cb, e);
            }
        }

        @Override public void startFirmwareUpdateTemp(int fd, CountDownLatchListener cb) throws RemoteException {
            try (ParcelFileDescriptor pfd = ParcelFileDescriptor.fromFd(fd);
                 InputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                update(in, pfd.getStatSize(), 0, cb);
            } catch (IOException e) {
                fail(cb, e);
            }
        }

        private void update(InputStream in, long length, long offset, CountDownLatchListener cb) throws IOException, RemoteException {
            setAvailable(false, 3); // UPDATING
            if (in.skip(offset) != offset) throw new IOException("image shorter than offset");
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; done < length && (n = in.read(buffer, 0, (int) Math.min(buffer.length, length - done))) > 0; ) {
                done += n;
                int progress = (int) (done * 100 / length);
                if (progress / 10 != firmwareProgress / 10) {
                    for (IFirmwareUpdateListener l : new ArrayList<>(firmwareListeners)) l.onProgress(progress);
                }
                firmwareProgress = progress;
            }
            if (done < length) throw new IOException("image shorter than length");
            setAvailable(true, 0);
            for (IFirmwareUpdateListener l : new ArrayList<>(firmwareListeners)) l.onCompleted();
            cb.onCompleted(String.valueOf(done));
        }

        private void fail(CountDownLatchListener cb, IOException e) throws RemoteException {
            setAvailable(false, 6); // NEED_UPDATE
            for (IFirmwareUpdateListener l : new ArrayList<>(firmwareListeners)) l.onError();
            cb.onError(e.getMessage());
        }

        @Override public int getFirmwareUpdateProgress() {
            return firmwareProgress;
        }

        @Override public void addFirmwareUpdateListener(IFirmwareUpdateListener l) {
            remove(firmwareListeners, l);
            firmwareListeners.add(l);
        }

        @Override public void removeFirmwareUpdateListener(IFirmwareUpdateListener l) {
            remove(firmwareListeners, l);
        }

        @Override public void factoryReset(CountDownLatchListener cb) throws RemoteException {
            reset();
            cb.onCompleted("");
        }

        @Override public void cancelTasks() {
        }
    };
}
