/*
 * Connects the phone to a device's Wi-Fi network and works out that network's SSID and password
 * from a Collaudi record's CUID and revision. Below Android Q, connectTo saves or reuses a
 * WifiConfiguration, enables it and waits for a network-state broadcast in wifiConnectedReiceiver.
 * From Q on, it files a WifiNetworkSpecifier request whose callback binds the process to the
 * network, guarded by a 120-second Timer. Both paths report through one WiFiListner kept in a
 * field, and on Q and later releaseNetworkCallback is needed afterwards to drop the request and
 * the process binding. The retrieve methods pick credentials by device type and by collaudo or
 * reset mode, returning null for any CUID length or revision they do not handle.
 */
package com.bratedex.elicafactoryapp.coordinators;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.NetworkSpecifier;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.util.Log;

import com.bratedex.elicafactoryapp.R;
import com.bratedex.elicafactoryapp.Utility;
import com.bratedex.elicafactoryapp.database.entities.Collaudi;
import com.bratedex.elicafactoryapp.utils.DeviceType;
import com.bratedex.elicafactoryapp.utils.WifiPasswordCypherUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The WiFiCoordinator is responsible of connecting the phone to a given
 * Wi-Fi network, using the Android's version-specific network connection API.
 */
public class WiFiCoordinator {
    /**
     * Log tag computed from the runtime class through Utility.getLogTag.
     */
    private final String TAG = Utility.getLogTag(getClass());
    /**
     * Listener of the latest connectTo call; each call replaces it, and both connection paths and
     * the timeout task report to whatever is stored here when they fire.
     */
    private WiFiListner listner;
    /**
     * Used only on Q and later, as the delay before the timeout task gives up: 120 seconds,
     * scheduled as 120 * 1000 = 120000 ms.
     */
    private final int timeoutSeconds = 120;
    /**
     * Quoted SSID of the pending pre-Q connection, compared by the receiver with the SSID reported
     * by getConnectionInfo.
     */
    private String currentSSID;
    private Context context;
    private WifiManager wifiManager;
    /**
     * Id of the network saved or found by a pre-Q connectTo; stopConnecting disables it. Q and
     * later never set it, so there it keeps the last pre-Q value, or 0 if there was none.
     */
    private int netId;
    /**
     * Kept so releaseNetworkCallback can unregister the same callback instance that requestNetwork
     * received; null when no request is outstanding.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Created anew by each connectTo on Q and later; cancelTimeoutTimer relies on it having been
     * set by such a call.
     */
    private Timer timeoutTimer;
    private TimerTask timeoutTask;

    /**
     * The caller's context is kept for receiver registration, resources and ConnectivityManager,
     * while WifiManager is taken from the application context.
     */
    public WiFiCoordinator(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Called from both network callbacks so the timeout task cannot report a failure once the
     * outcome is known; Timer.cancel also discards the still scheduled task.
     */
    public void cancelTimeoutTimer() {
        timeoutTimer.cancel();
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    /**
     * Disables netId and drops the current association. Below Q it also unregisters
     * wifiConnectedReiceiver, which Android rejects with IllegalArgumentException if that receiver
     * is not registered, so call it only while the receiver from connectTo is still listening.
     */
    public void stopConnecting() {
        wifiManager.disableNetwork(netId);
        wifiManager.disconnect();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) context.unregisterReceiver(wifiConnectedReiceiver);
    }

    /**
     * onConnected is the success report of both Android paths; onTestNetworkNotAvailable is only
     * reported by the Q and later path, on unavailability or timeout.
     */
    public interface WiFiListner {
        void onConnected();

        void onTestNetworkNotAvailable();
    }

    /**
     * Returns at once and delivers the outcome later through the listener. psw is used as the WPA
     * pre-shared key below Q and as a WPA2 passphrase from Q on.
     */
    public void connectTo(String SSID, String psw, WiFiListner listner) {
        this.listner = listner;
        // The receiver is registered before the network is enabled, so a state broadcast sent
        // right after enableNetwork is not missed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            context.registerReceiver(wifiConnectedReiceiver, intentFilter);
            WifiConfiguration conf = new WifiConfiguration();
            // WifiConfiguration takes text SSIDs and keys wrapped in double quotes, e.g. MyNet
            // becomes "MyNet" with the quote characters included; currentSSID keeps that quoted
            // form for the receiver's comparison.
            conf.SSID = "\"" + SSID + "\"";
            conf.preSharedKey = "\"" + psw + "\"";
            currentSSID = conf.SSID;
            // Reuses a saved configuration with the same quoted SSID instead of adding a
            // duplicate; if several match, the last one in the list wins. A reused configuration
            // keeps its own stored key, so conf and psw are only applied when addNetwork runs.
            List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
            boolean find = false;
            for (WifiConfiguration i : list) {
                if (i.SSID.equals("\"" + SSID + "\"")) {
                    netId = i.networkId;
                    find = true;
                }
            }
            if (!find) {
                netId = wifiManager.addNetwork(conf);
            }
            // disconnect, then enableNetwork with disableOthers set to true, then reconnect moves
            // the phone off its current network and onto netId.
            wifiManager.disconnect();
            wifiManager.enableNetwork(netId, true);
            wifiManager.reconnect();
        } else {
            // Builds a suggestion from the same SSID and passphrase and asks WifiManager to remove
            // it before the specifier request is filed.
            removeSsid(SSID, psw);
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                    .setSsid(SSID)
                    .setWpa2Passphrase(psw)
                    .build();
            // Removing NET_CAPABILITY_INTERNET lets a Wi-Fi network with no internet access
            // satisfy the request, while the specifier restricts it to the given SSID and
            // passphrase.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(specifier)
                    .build();

            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    cancelTimeoutTimer();
                    // A specifier network without internet does not become the default network, so
                    // the process is bound to it here, before the listener opens a connection;
                    // otherwise app sockets would keep using the default network. The binding lasts
                    // until releaseNetworkCallback passes null.
                    cm.bindProcessToNetwork(network);
                    // The listener is null-checked here, so a null listener just skips the success
                    // report.
                    if(listner != null) listner.onConnected();
                }

                @Override
                public void onUnavailable() {
                    // The system calls onUnavailable when the request cannot be met; the timer is
                    // cancelled first so the failure is reported only from this path.
                    cancelTimeoutTimer();
                    super.onUnavailable();
                    listner.onTestNetworkNotAvailable();
                }
            };
            // The request stays outstanding until releaseNetworkCallback unregisters it;
            // onAvailable may fire again for the same request while it stays registered.
            cm.requestNetwork(request, networkCallback);

            // Gives up if no network becomes available within timeoutSeconds.
            timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer's own thread, not the main thread, so the listener is
                    // called from a background thread here. The network request is withdrawn too,
                    // so the network cannot come up after the failure is reported.
                    stopConnecting();
                    // Unregisters the request and clears any process binding; stopConnecting just
                    // before it skips receiver removal on Q and later, where no receiver was
                    // registered.
                    releaseNetworkCallback();
                    Log.i(TAG, "Timeout on Wifi connecting");
                    listner.onTestNetworkNotAvailable();
                }
            };
            // Daemon timer, so its background thread does not keep the process alive.
            timeoutTimer = new Timer(true);
            // One-shot schedule: 120 seconds become 120000 ms, after which the task runs once
            // unless cancelTimeoutTimer ran first.
            timeoutTimer.schedule(timeoutTask, timeoutSeconds * 1000);
        }
    }

    /**
     * Does nothing below Q or when no request is outstanding; nulling the field makes a second
     * call a no-op. Passing null to bindProcessToNetwork removes the binding made in onAvailable,
     * so app traffic returns to the default network.
     */
    public void releaseNetworkCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && networkCallback != null) {
            ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            networkCallback = null;
            ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).bindProcessToNetwork(null);
        }
    }

    /**
     * Checks whether the phone is connected to the given wifi network.
     *
     * @param ssid expected ssid.
     * @return true if connected to correct wifi.
     */
    public boolean isCorrectWifiNetwork(String ssid) {
        // Both the quoted and the bare form of the reported SSID are accepted, e.g. for ssid MyNet
        // either "MyNet" with quotes or MyNet matches. A null WifiManager gives false.
        Log.d(TAG, "Checking SSID:" + ssid);
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            Log.d(TAG, "Current SSID:" + info.getSSID());
            return (info.getSSID().equals("\"" + ssid + "\"") ||
                    info.getSSID().equals(ssid));
        }
        return false;
    }

    /**
     * <p>
     * Basically the same as {@link #isCorrectWifiNetwork(String)}, but specifically tailored for the
     * test network configured in {@code R.string.str_ssid}.
     *
     * @return true if connected to correct wifi.
     */
    public boolean isElicaTestNetwork() {
        // Same matching as isCorrectWifiNetwork, against the R.string.str_ssid value read from
        // resources on each call.
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            Log.d(TAG, "Current SSID:" + info.getSSID());
            final String elicaSSID = context.getResources().getString(R.string.str_ssid);
            return (info.getSSID().equals("\"" + elicaSSID + "\"") ||
                    info.getSSID().equals(elicaSSID));
        }
        return false;
    }

    /**
     * Pre-Q completion detector registered by connectTo. It unregisters itself on success or on
     * the failure states checked below, so each pre-Q connectTo must register it again.
     */
    private final BroadcastReceiver wifiConnectedReiceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                Log.d(TAG, "CONNECTION STATUS " + networkInfo.getDetailedState());
                Log.e(TAG, networkInfo.toString());
                String connectedSSID = wifiManager.getConnectionInfo().getSSID();
                Log.d(TAG, "CONNECTION SSID " + connectedSSID);
                // Success needs a connected CONNECTED state and a current SSID equal to the quoted
                // currentSSID, so broadcasts about the network the phone is leaving are ignored.
                if (networkInfo.isConnected() && networkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED && connectedSSID.equals(currentSSID)) {
                    Log.d(TAG, "CONNECTION SUCCEDEED");
                    WiFiCoordinator.this.context.unregisterReceiver(wifiConnectedReiceiver);
                    // Setting currentSSID to the text null means later broadcasts for the
                    // requested network no longer match it.
                    currentSSID = "null";
                    if (listner != null)
                        listner.onConnected();
                } else if ((networkInfo.isConnected() && networkInfo.getDetailedState() == NetworkInfo.DetailedState.FAILED) || (networkInfo.isConnected() && networkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED)) {
                    WiFiCoordinator.this.context.unregisterReceiver(wifiConnectedReiceiver);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends a one-item suggestion list built from the same SSID and passphrase to
     * removeNetworkSuggestions; below Q it does nothing.
     */
    private void removeSsid(String ssid, String pass) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final WifiNetworkSuggestion wifiSuggestion = new WifiNetworkSuggestion.Builder()
                    .setSsid(ssid)
                    .setWpa2Passphrase(pass)
                    .build();
            List<WifiNetworkSuggestion> suggestionsList = new ArrayList<>();
            suggestionsList.add(wifiSuggestion);
            wifiManager.removeNetworkSuggestions(suggestionsList);
        }
    }

    /**
     * Binds the current process to the currently active network, so that the
     * app's traffic is routed through it.
     */
    public void bindToWiFiNetwork() {
        // getActiveNetwork may return null, and binding null clears any existing binding. Both the
        // static setProcessDefaultNetwork and bindProcessToNetwork are given the same network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network net = cm.getActiveNetwork();
        ConnectivityManager.setProcessDefaultNetwork(net);
        cm.bindProcessToNetwork(net);
    }

    // SSID and password retrieval for the supported devices

    public String retrieveSSIDWithNewConn(Context context, boolean isCollaudo, Collaudi collaudo, DeviceType deviceType) {
        // Dispatches on device type, then on mode; any DeviceType other than HOOD and LHOV throws
        // IncompatibleClassChangeError. The result is null whenever the chosen helper cannot
        // resolve the CUID and revision.
        switch (deviceType) {
            case HOOD:
                return isCollaudo ? retrieveHoodCollaudoNetworkSSIDNewConn(context, collaudo) : retrieveHoodResetNetworkSSIDNewConn(context, collaudo);
            case LHOV:
                return isCollaudo ? retrieveLHOVCollaudoNetworkSSIDNewConn(context, collaudo) : retrieveLHOVResetNetworkSSIDNewConn(context, collaudo);
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Same dispatch as retrieveSSIDWithNewConn; the reset helpers derive the password from the
     * CUID alone and so take no context.
     */
    public String retrieveNetworkPasswordWithNewConn(Context context, boolean isCollaudo, Collaudi collaudo, DeviceType deviceType) {
        switch (deviceType) {
            case HOOD:
                return isCollaudo ? retrieveHoodCollaudoNetworkPasswordNewConn(context, collaudo) : retrieveHoodResetNetworkPasswordNewConn(collaudo);
            case LHOV:
                return isCollaudo ? retrieveLHOVCollaudoNetworkPasswordNewConn(context, collaudo) : retrieveLHOVResetNetworkPasswordNewConn(collaudo);
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * collaudo and its CUID must be non-null, since the CUID length is read. A 12-character CUID
     * with revision null, empty or 00 gets the fixed str_ssid; a 13-character CUID with A1 or A2
     * gets str_ssid_prefix_collaudo formatted with the whole CUID; every other case returns null.
     */
    private String retrieveHoodCollaudoNetworkSSIDNewConn(Context context, Collaudi collaudo) {
        if (collaudo == null) {
            Log.e("retrieveHoodCollaudoNetworkSSIDNewConn", "A retrieval of the SSID has been done during a collaudo but the collaudo object is null! Returning SSID -> null");
            return null;
        }
        String cuid = collaudo.getCuid();
        String rev = collaudo.getRev();
        int cuidLength = cuid.length();
        if (cuidLength == 12) {
            if ((rev == null || rev.isEmpty() || Objects.equals(rev, "00"))) {
                String SSID = context.getResources().getString(R.string.str_ssid);
                Log.d("retrieveHoodCollaudoNetworkSSIDNewConn", "CUID length is 12 and rev is empty or 00, returning SSID -> " + SSID);
                return SSID;
            } else {
                Log.e("retrieveHoodCollaudoNetworkSSIDNewConn", "Revision " + rev + " is not valid for 12 chars CUID! Returning SSID -> null");
                return null;
            }
        } else if (cuidLength == 13) {
            // Objects.equals tolerates a null revision, which here falls through to the null
            // result.
            if (Objects.equals(rev, "A1") || Objects.equals(rev, "A2")) {
                String SSID = context.getResources().getString(R.string.str_ssid_prefix_collaudo, cuid);
                Log.d("retrieveHoodCollaudoNetworkSSIDNewConn", "CUID length is 13 and rev is A1 or A2, returning SSID -> " + SSID);
                return SSID;
            } else {
                Log.e("retrieveHoodCollaudoNetworkSSIDNewConn", "Revision " + rev + " is not valid for 13 chars CUID! Returning SSID -> null");
                return null;
            }
        }
        Log.e("retrieveHoodCollaudoNetworkSSIDNewConn", "Handling of CUID with length " + cuidLength + " is not supported! Returning SSID -> null");
        return null;
    }

    /**
     * Only a 14-character CUID with revision T0 or T1 is handled, and it gets the fixed
     * str_lhov_collaudo_ssid, so the CUID decides only whether an SSID is returned.
     */
    private String retrieveLHOVCollaudoNetworkSSIDNewConn(Context context, Collaudi collaudo) {
        if (collaudo == null) {
            Log.e("retrieveLHOVCollaudoNetworkSSIDNewConn", "A retrieval of the SSID has been done during a collaudo but the collaudo object is null! Returning SSID -> null");
            return null;
        }
        String cuid = collaudo.getCuid();
        String rev = collaudo.getRev();
        int cuidLength = cuid.length();
        if (cuidLength == 14) {
            if (Objects.equals(rev, "T0") || Objects.equals(rev, "T1")) {
                String SSID = context.getResources().getString(R.string.str_lhov_collaudo_ssid);
                Log.d("retrieveLHOVCollaudoNetworkSSIDNewConn", "CUID length is 14 and rev T0 or T1, returning SSID -> " + SSID);
                return SSID;
            } else {
                Log.e("retrieveLHOVCollaudoNetworkSSIDNewConn", "Revision " + rev + " is not valid for 14 chars CUID! Returning SSID -> null");
                return null;
            }
        }
        Log.e("retrieveLHOVCollaudoNetworkSSIDNewConn", "Handling of CUID with length " + cuidLength + " is not supported! Returning SSID -> null");
        return null;
    }

    /**
     * Both accepted lengths format str_ssid_prefix with the first four CUID characters, e.g. CUID
     * ABCD12345678 passes ABCD; the revision rules match the collaudo variant above.
     */
    private String retrieveHoodResetNetworkSSIDNewConn(Context context, Collaudi collaudo) {
        if (collaudo == null) {
            Log.e("retrieveHoodResetNetworkSSIDNewConn", "A retrieval of the SSID has been done during a collaudo but the collaudo object is null! Returning SSID -> null");
            return null;
        }
        String cuid = collaudo.getCuid();
        String rev = collaudo.getRev();
        int cuidLength = cuid.length();
        if (cuidLength == 12) {
            if ((rev == null || rev.isEmpty() || Objects.equals(rev, "00"))) {
                String SSID = context.getResources().getString(R.string.str_ssid_prefix, cuid.substring(0, 4));
                Log.d("retrieveHoodResetNetworkSSIDNewConn", "CUID length is 12 and rev is empty or 00, returning SSID -> " + SSID);
                return SSID;
            } else {
                Log.e("retrieveHoodResetNetworkSSIDNewConn", "Revision " + rev + " is not valid for 12 chars CUID! Returning SSID -> null");
                return null;
            }
        } else if (cuidLength == 13) {
            if (Objects.equals(rev, "A1") || Objects.equals(rev, "A2")) {
                String SSID = context.getResources().getString(R.string.str_ssid_prefix, cuid.substring(0, 4));
                Log.d("retrieveHoodResetNetworkSSIDNewConn", "CUID length is 13 and rev is A1 or A2, returning SSID -> " + SSID);
                return SSID;
            } else {
                Log.e("retrieveHoodResetNetworkSSIDNewConn", "Revision " + rev + " is not valid for 13 chars CUID! Returning SSID -> null");
                return null;
            }
        }
        Log.e("retrieveHoodResetNetworkSSIDNewConn", "Handling of CUID with length " + cuidLength + " is not supported! Returning SSID -> null");
        return null;
    }

    /**
     * A 14-character CUID with T0 or T1 formats str_lhov_reset_ssid_prefix with its first four
     * characters; other lengths or revisions give null.
     */
    private String retrieveLHOVResetNetworkSSIDNewConn(Context context, Collaudi collaudo) {
        if (collaudo == null) {
            Log.e("retrieveLHOVResetNetworkSSIDNewConn", "A retrieval of the SSID has been done during a collaudo but the collaudo object is null! Returning SSID -> null");
            return null;
        }
        String cuid = collaudo.getCuid();
        String rev = collaudo.getRev();
        int cuidLength = cuid.length();
        if (cuidLength == 14) {
            if (Objects.equals(rev, "T0") || Objects.equals(rev, "T1")) {
                String SSID = context.getResources().getString(R.string.str_lhov_reset_ssid_prefix, cuid.substring(0, 4));
                Log.d("retrieveLHOVResetNetworkSSIDNewConn", "CUID length is 14 and rev is T0 or T1, returning SSID -> " + SSID);
                return SSID;
            } else {
                Log.e("retrieveLHOVResetNetworkSSIDNewConn", "Revision " + rev + " is not valid for 14 chars CUID! Returning SSID -> null");
                return null;
            }
        }
        Log.e("retrieveLHOVResetNetworkSSIDNewConn", "Handling of CUID with length " + cuidLength + " is not supported! Returning SSID -> null");
        return null;
    }

    /**
     * Each accepted length and revision pair returns the same fixed str_psw_test, so the CUID only
     * decides whether a password is returned; the log lines leave the password out.
     */
    private String retrieveHoodCollaudoNetworkPasswordNewConn(Context context, Collaudi collaudo) {
        if (collaudo == null) {
            Log.e("retrieveHoodCollaudoNetworkPasswordNewConn", "A retrieval of the SSID has been done during a collaudo but the collaudo object is null! Returning password -> null");
            return null;
        }
        String cuid = collaudo.getCuid();
        String rev = collaudo.getRev();
        int cuidLength = cuid.length();
        if (cuidLength == 12) {
            if ((rev == null || rev.isEmpty() || Objects.equals(rev, "00"))) {
                String password = context.getResources().getString(R.string.str_psw_test);
                Log.d("retrieveHoodCollaudoNetworkPasswordNewConn", "CUID length is 12 and rev is empty or 00, returning password");
                return password;
            } else {
                Log.e("retrieveHoodCollaudoNetworkPasswordNewConn", "Revision " + rev + " is not valid for 12 chars CUID! Returning password -> null");
                return null;
            }
        } else if (cuidLength == 13) {
            if (Objects.equals(rev, "A1") || Objects.equals(rev, "A2")) {
                String password = context.getResources().getString(R.string.str_psw_test);
                Log.d("retrieveHoodCollaudoNetworkPasswordNewConn", "CUID length is 13 and rev is A1 or A2, returning password");
                return password;
            } else {
                Log.e("retrieveHoodCollaudoNetworkPasswordNewConn", "Revision " + rev + " is not valid for 13 chars CUID! Returning password -> null");
                return null;
            }
        }
        Log.e("retrieveHoodCollaudoNetworkPasswordNewConn", "Handling of CUID with length " + cuidLength + " is not supported! Returning password -> null");
        return null;
    }

    /**
     * A 14-character CUID with T0 or T1 returns the fixed str_lhov_collaudo_psw_test; anything
     * else gives null.
     */
    private String retrieveLHOVCollaudoNetworkPasswordNewConn(Context context, Collaudi collaudo) {
        if (collaudo == null) {
            Log.e("retrieveLHOVCollaudoNetworkPasswordNewConn", "A retrieval of the SSID has been done during a collaudo but the collaudo object is null! Returning password -> null");
            return null;
        }
        String cuid = collaudo.getCuid();
        String rev = collaudo.getRev();
        int cuidLength = cuid.length();
        if (cuidLength == 14) {
            if (Objects.equals(rev, "T0") || Objects.equals(rev, "T1")) {
                String password = context.getResources().getString(R.string.str_lhov_collaudo_psw_test);
                Log.d("retrieveLHOVCollaudoNetworkPasswordNewConn", "CUID length is 14 and rev T0 or T1, returning password");
                return password;
            } else {
                Log.e("retrieveLHOVCollaudoNetworkPasswordNewConn", "Revision " + rev + " is not valid for 14 chars CUID! Returning password -> null");
                return null;
            }
        }
        Log.e("retrieveLHOVCollaudoNetworkPasswordNewConn", "Handling of CUID with length " + cuidLength + " is not supported! Returning password -> null");
        return null;
    }

    /**
     * A 12-character CUID with revision null, empty or 00, and a 13-character CUID with A1, use
     * the CUID after its first four characters, e.g. ABCD12345678 gives the eight characters
     * 12345678 and a 13-character CUID gives nine. A 13-character CUID with A2 gets
     * WifiPasswordCypherUtils.generateWifiPassword on the whole CUID.
     */
    private String retrieveHoodResetNetworkPasswordNewConn(Collaudi collaudo) {
        if (collaudo == null) {
            Log.e("retrieveHoodResetNetworkPasswordNewConn", "A retrieval of the SSID has been done during a collaudo but the collaudo object is null! Returning password -> null");
            return null;
        }
        String cuid = collaudo.getCuid();
        String rev = collaudo.getRev();
        int cuidLength = cuid.length();
        if (cuidLength == 12) {
            if ((rev == null || rev.isEmpty() || Objects.equals(rev, "00"))) {
                String password = cuid.substring(4);
                Log.d("retrieveHoodResetNetworkPasswordNewConn", "CUID length is 12 and rev is empty or 00, returning password");
                return password;
            } else {
                Log.e("retrieveHoodResetNetworkPasswordNewConn", "Revision " + rev + " is not valid for 12 chars CUID! Returning password -> null");
                return null;
            }
        } else if (cuidLength == 13) {
            if (Objects.equals(rev, "A1")) {
                // The first four characters feed the reset SSID in
                // retrieveHoodResetNetworkSSIDNewConn, and the remaining nine form this password.
                String password = cuid.substring(4);
                Log.d("retrieveHoodResetNetworkPasswordNewConn", "CUID length is 13 and rev is A1, returning password");
                return password;
            } else if (Objects.equals(rev, "A2")) {
                String password = WifiPasswordCypherUtils.generateWifiPassword(cuid);
                Log.d("retrieveHoodResetNetworkPasswordNewConn", "CUID length is 13 and rev is A2, returning cyphered password");
                return password;
            } else {
                Log.e("retrieveHoodResetNetworkPasswordNewConn", "Revision " + rev + " is not valid for 13 chars CUID! Returning password -> null");
                return null;
            }
        }
        Log.e("retrieveHoodResetNetworkPasswordNewConn", "Handling of CUID with length " + cuidLength + " is not supported! Returning password -> null");
        return null;
    }

    /**
     * For a 14-character CUID, revision T0 returns the last ten characters after the first four,
     * and T1 returns the value of WifiPasswordCypherUtils.generateWifiPassword for the whole CUID;
     * other cases give null.
     */
    private String retrieveLHOVResetNetworkPasswordNewConn(Collaudi collaudo) {
        if (collaudo == null) {
            Log.e("retrieveLHOVResetNetworkPasswordNewConn", "A retrieval of the SSID has been done during a collaudo but the collaudo object is null! Returning password -> null");
            return null;
        }
        String cuid = collaudo.getCuid();
        String rev = collaudo.getRev();
        int cuidLength = cuid.length();
        if (cuidLength == 14) {
            if (Objects.equals(rev, "T0")) {
                String password = cuid.substring(4);
                Log.d("retrieveLHOVResetNetworkPasswordNewConn", "CUID length is 14 and rev is T0, returning password");
                return password;
            } else if (Objects.equals(rev, "T1")) {
                String password = WifiPasswordCypherUtils.generateWifiPassword(cuid);
                Log.d("retrieveLHOVResetNetworkPasswordNewConn", "CUID length is 14 and rev is T1, returning password");
                return password;
            } else {
                Log.e("retrieveLHOVResetNetworkPasswordNewConn", "Revision " + rev + " is not valid for 14 chars CUID! Returning password -> null");
                return null;
            }
        }
        Log.e("retrieveLHOVResetNetworkPasswordNewConn", "Handling of CUID with length " + cuidLength + " is not supported! Returning password -> null");
        return null;
    }

    /**
     * Returns whether we need to wait before connecting to the hood, which is the case
     * if the Reset flow is currently occurring and the CUID is 13 characters long (and
     * the rev is A1 or A2, at that). Returns false in every other case.
     *
     * @param collaudo the collaudo providing CUID and revision, not used in collaudo mode
     */
    public boolean needsToWaitBeforeConnectionInResetMode(boolean isCollaudo, Collaudi collaudo) {
        // collaudo may be null only when isCollaudo is true, since reset mode reads its CUID and
        // revision. For example, a 13-character CUID with A2 gives true, while a 12-character
        // CUID, or a 13-character one with a null revision, gives false.
        if (isCollaudo) {
            Log.d("retrieveResetSSID", "Currently in COLLAUDO mode, wait required -> false");
        } else {
            String cuid = collaudo.getCuid();
            String rev = collaudo.getRev();
            if (cuid.length() == 13 && (Objects.equals(rev, "A1") || Objects.equals(rev, "A2"))) {
                Log.d("retrieveResetSSID", "Currently in RESET mode, CUID length is 13 and rev is A1 or A2, wait required -> true");
                return true;
            } else {
                Log.d("retrieveResetSSID", "Currently in RESET mode, but CUID length is not 13 or rev is not A1 or A2, wait required -> false");
                return false;
            }
        }
        return false;
    }

}
