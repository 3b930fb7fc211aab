/*
 * Tracks whether Bluetooth A2DP audio is connected and whether an A2DP output device is present,
 * held in one lazily created shared instance. initInstance must run first: it stores the context
 * and AudioManager and then registers a broadcast receiver and an audio device callback that every
 * other method depends on. The receiver updates mIsBluetoothConnect from connection and adapter
 * broadcasts, updateBluetoothConnectStatus polls the same flag, and the callback updates
 * btAudioDeviceAdded. isAudioRouteReady compares the two flags. releaseInstance unregisters both
 * listeners and clears the shared instance, so the next getInstance builds a new one.
 */
package com.google.android.exoplayer;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.google.android.exoplayer.util.Log;

public class BluetoothConfiguration {
    private AudioManager mAudioManager;
    private Context mContext;

    private static BluetoothConfiguration mBluetooth = null;

    private boolean mIsBluetoothConnect;

    private StateChangeReceiver mStateChangeReceiver;
    private AudioDeviceCallback mAudioDeviceCallback;

    private boolean btAudioDeviceAdded;

    private BluetoothConfiguration() { }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads from both creating one.
     */
    public static BluetoothConfiguration getInstance() {
        if (mBluetooth == null) {
            synchronized (BluetoothConfiguration.class) {
                if (mBluetooth == null) {
                    mBluetooth = new BluetoothConfiguration();
                }
            }
        }
        return mBluetooth;
    }

    /**
     * Must be called before updateBluetoothConnectStatus, or mAudioManager is still null.
     */
    public void initInstance(Context context) {
        Log.i("init BluetoothConfiguration Instance");
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        registerStateChangeBroadcastReceiver();
        registerAudioDeviceCallback();
    }

    public void updateBluetoothConnectStatus() {
        // Polls the current A2DP routing state, overriding any value last set by the broadcast
        // receiver.
        mIsBluetoothConnect = mAudioManager.isBluetoothA2dpOn();
    }

    private void registerStateChangeBroadcastReceiver() {
        if (mStateChangeReceiver == null) {
            mStateChangeReceiver = new StateChangeReceiver();
        }

        IntentFilter filter = new IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        mContext.registerReceiver(mStateChangeReceiver, filter);
    }

    /**
     * Nulling the receiver lets a later registration create a fresh one.
     */
    private void unregisterStateChangeBroadcastReceiver() {
        if (mStateChangeReceiver != null) {
            mContext.unregisterReceiver(mStateChangeReceiver);
            mStateChangeReceiver = null;
        }
    }

    private void registerAudioDeviceCallback() {
        if (mAudioDeviceCallback == null) {
            mAudioDeviceCallback = new AudioDeviceCallback() {
                @Override
                public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                    super.onAudioDevicesAdded(addedDevices);
                    for (AudioDeviceInfo ai : addedDevices) {
                        Log.d("addedDevice:getType = " + ai.getType()
                                + " getProductName = " + ai.getProductName());
                        // Stops at the first A2DP device in the batch. Other device types in the
                        // same batch never change the flag.
                        if (ai.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                            btAudioDeviceAdded = true;
                            break;
                        }
                    }
                }

                @Override
                public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                    super.onAudioDevicesRemoved(removedDevices);
                    for (AudioDeviceInfo ai : removedDevices) {
                        Log.d("removedDevice:getType = " + ai.getType()
                                + " getProductName = " + ai.getProductName());
                        if (ai.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                            btAudioDeviceAdded = false;
                            break;
                        }
                    }
                }
            };
        }

        // A null handler makes the callbacks run on the main looper thread.
        mAudioManager.registerAudioDeviceCallback(mAudioDeviceCallback, null);
    }

    private void unregisterAudioDeviceCallback() {
        if (mAudioDeviceCallback != null) {
            mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
            mAudioDeviceCallback = null;
        }
    }

    public boolean isBluetoothConnect() {
        return mIsBluetoothConnect;
    }

    /**
     * True when the two flags agree. For example, a connection reported while the A2DP device is
     * not yet added gives false, and both flags false gives true.
     */
    public boolean isAudioRouteReady() {
        return mIsBluetoothConnect == btAudioDeviceAdded;
    }

    /**
     * Only unregisters and clears the instance when the shared instance exists. The listeners are
     * attached to this object, so calling this on an instance that is no longer the shared one
     * does nothing.
     */
    public void releaseInstance() {
        if (mBluetooth != null) {
            Log.i("release BluetoothConfiguration Instance");
            unregisterStateChangeBroadcastReceiver();
            unregisterAudioDeviceCallback();

            mBluetooth = null;
        }
    }

    private class StateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
                final int profile = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                Log.i("Bluetooth connection state changed, profile = " + profile);

                // Connecting and disconnecting states fall through every branch and leave the flag
                // unchanged.
                if (profile == BluetoothProfile.STATE_CONNECTED) {
                    mIsBluetoothConnect = true;
                } else if (profile == BluetoothProfile.STATE_DISCONNECTED) {
                    mIsBluetoothConnect = false;
                } else if (profile == -1) {
                    Log.w("Could not get the state value. It does not change the state.");
                }
            } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, -1);
                // Turning the adapter off forces the connection flag to false. Other adapter
                // states leave it alone.
                if (state == BluetoothAdapter.STATE_OFF) {
                    Log.i("Bluetooth has been turned off.");
                    mIsBluetoothConnect = false;
                } else if (state == -1) {
                    Log.w("Could not get the state value. It does not change the state.");
                }
            }
        }
    }
}
