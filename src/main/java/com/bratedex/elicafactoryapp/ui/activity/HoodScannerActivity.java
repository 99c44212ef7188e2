/*
 * Drives one handheld test run of a hood appliance, or a reset of its end-of-line mode, through a
 * coordinator that reports four steps back to onStepChanged. The steps are a specs QR code, a
 * CUID/MAC QR code, joining the appliance's Wi-Fi, and an operator check. A scan in handleResult,
 * or manual entry in the text form, fills the shared Collaudi record held by the data binding and
 * advances the coordinator. The connection step reads device info over the appliance network, then
 * either switches the lights or sets end-of-line mode. Every outcome is stored through
 * CollaudoHelper.insert with sended set to 0. Unsent records are uploaded by a sync path that
 * first makes the phone join a different network.
 */
package com.bratedex.elicafactoryapp.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.bratedex.elicafactoryapp.BuildConfig;
import com.bratedex.elicafactoryapp.CollaudoApplication;
import com.bratedex.elicafactoryapp.R;
import com.bratedex.elicafactoryapp.Utility;
import com.bratedex.elicafactoryapp.coordinators.AWSApiManager;
import com.bratedex.elicafactoryapp.coordinators.HoodCollaudoCoordinator;
import com.bratedex.elicafactoryapp.coordinators.UserManager;
import com.bratedex.elicafactoryapp.coordinators.WiFiCoordinator;
import com.bratedex.elicafactoryapp.database.entities.Collaudi;
import com.bratedex.elicafactoryapp.database.helpers.CollaudoHelper;
import com.bratedex.elicafactoryapp.databinding.ActivityHoodScannerBinding;
import com.bratedex.elicafactoryapp.entityconverters.ModuleToModuleEntityConverter;
import com.bratedex.elicafactoryapp.models.ApplianceParameter;
import com.bratedex.elicafactoryapp.models.CollaudoPossibleResult;
import com.bratedex.elicafactoryapp.models.DeviceResponse;
import com.bratedex.elicafactoryapp.models.HoodDeviceInfo;
import com.bratedex.elicafactoryapp.models.QRSpec;
import com.bratedex.elicafactoryapp.models.SetRefidResponse;
import com.bratedex.elicafactoryapp.models.UserData;
import com.bratedex.elicafactoryapp.network.TestClient;
import com.bratedex.elicafactoryapp.network.interfaces.ClientListner;
import com.bratedex.elicafactoryapp.network.interfaces.OnNetworkResponseListener;
import com.bratedex.elicafactoryapp.network.retrofit.ApiError;
import com.bratedex.elicafactoryapp.ui.popup.PopupError;
import com.bratedex.elicafactoryapp.utils.DateUtility;
import com.bratedex.elicafactoryapp.utils.DeviceType;
import com.bratedex.elicafactoryapp.utils.InsertValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.core.CameraUtils;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Response;

import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.APPLIANCE_PARAMETERS_ERROR;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.CAPPA_NON_FUNZIONANTE_ERROR;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.COLLAUDO_OK;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.COMANDO_LUCI_ERROR;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.DEVICE_INFO_ERROR;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.DIFFERENT_CUID_MAC_ERROR;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.IMPOSSIBILE_CONNETTERE_ERROR;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.LUCI_NON_SPENTE_ERROR;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.RESET_EOL_MODE_ERROR;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.RESET_EOL_MODE_IMPOSSIBILE_CONNETTERE_ERROR;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.RESET_EOL_MODE_OK;
import static com.bratedex.elicafactoryapp.utils.Constants.INSERT_TYPE_CUID;
import static com.bratedex.elicafactoryapp.utils.Constants.INSERT_TYPE_SPEC;
import static com.bratedex.elicafactoryapp.utils.Constants.ORDINE_COLLAUDO_RESET;
import static com.bratedex.elicafactoryapp.utils.Constants.ORDINE_COLLAUDO_RIPETI;
import static com.bratedex.elicafactoryapp.utils.Constants.ORDINE_COLLAUDO_SCARTATO;

/**
 * The activity is its own scan-result handler and its own step listener, so the scanner and the
 * coordinator both call back into it. The current step decides what each button, scan and callback
 * does.
 */
public class HoodScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler, HoodCollaudoCoordinator.StepsChangeListner {
    /**
     * The binding also holds the current Collaudi record. Every step reads it and writes to it,
     * and it is replaced with a fresh instance on reset.
     */
    private ActivityHoodScannerBinding binding;
    /**
     * Created in onCreate, so onResume and onPause can reach it even before permissions are
     * granted.
     */
    private ZXingScannerView mScannerView;
    /**
     * Progress dialog reused by the network steps. Several methods add a new dialog only when none
     * is showing, so that chained calls and retries share one spinner.
     */
    private AlertDialog waitingDialog;
    /**
     * Created only in init, after every entry in appPermissions is granted. Until then it is null,
     * and so is wiFiCoordinator.
     */
    private HoodCollaudoCoordinator coordinator;
    private WiFiCoordinator wiFiCoordinator;
    private PopupError popupError;
    /**
     * Also assigned only in init, together with the coordinator.
     */
    private String retrievedSSID;

    /**
     * Request code for a camera permission request.
     */
    private static int PERMISSION_CAMERA = 101;
    // List of required permissions
    private String[] appPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA
    };

    /**
     * Request code checked in onRequestPermissionsResult.
     */
    private static int PERMISSION_REQUEST_CODE = 1240;
    /**
     * Request code for the Wi-Fi settings screen. Its result leads to handlePreSync through
     * onActivityResult.
     */
    private static int CONNECTION_REQUEST_CODE = 5555;

    /**
     * Batch of unsent records loaded by selectSyncNetwork. handlePreSync uploads it, or sets it
     * back to null when no usable network is found.
     */
    private Collaudi[] collaudiArray = null;

    /**
     * Local copies of the two CollaudoHelper LiveData counters, set by the observers in init.
     * resetViewCollaudi reads them to decide whether to sync before starting a new run.
     */
    private long countPending = 0, notSended = 0;

    /**
     * True in test mode, false in end-of-line reset mode. The options menu toggles it, and it
     * selects both the step after device info and the error codes stored on failure.
     */
    private boolean isCollaudo = true;

    /**
     * Builds the UI and its listeners, but the coordinator and camera start only in init, which
     * runs right away when permissions are already granted and otherwise after
     * onRequestPermissionsResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hood_scanner);
        binding.setCollaudo(new Collaudi());

        // A ZXing scanner view is added inside scanView, and only QR codes are decoded.
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view

        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        mScannerView.setFormats(formats);
        binding.scanView.addView(mScannerView);      // Add the scanner view to its container

        // The cancel button does different things per step: during QR_CUID it rescans specs, and
        // during TEST_PHASE it records the hood as not working.
        binding.buttonCancel.setOnClickListener(v -> {
            HoodCollaudoCoordinator.Steps currentPhase = coordinator.getCurrentPhase();
            if(currentPhase == HoodCollaudoCoordinator.Steps.QR_CUID){
                Log.d(TAG, "(click)Cancel QRCode CUID");
                // Drops any network callback kept from the Wi-Fi step before going back.
                wiFiCoordinator.releaseNetworkCallback();

                // The switch goes back to QR mode before handlePrev, so the camera restarts
                // through the switch listener.
                binding.switchMode.setChecked(false);
                // handlePrev during QR_CUID clears sn, nc12 and prf, then calls prev().
                handlePrev(true);
            }else if(currentPhase == HoodCollaudoCoordinator.Steps.TEST_PHASE){
                Log.d(TAG, "(click)Hood not working");
                // Saved as scrapped. Device info is not overwritten here, since it was filled in
                // when getDeviceInfo succeeded.
                finalizeCollaudoError(CAPPA_NON_FUNZIONANTE_ERROR, ORDINE_COLLAUDO_SCARTATO, false);
            }
        });

        binding.buttonFlash.setOnClickListener(v -> {
            // Toggles the torch. The icon then shows the action the next tap will do, so the "off"
            // icon appears while the flash is lit.
            mScannerView.setFlash(!mScannerView.getFlash());
            binding.buttonFlash.setImageResource(mScannerView.getFlash() ? R.drawable.ic_flash_off: R.drawable.ic_flash_on);
        });

        // The confirm button works only in TEST_PHASE, where the operator confirms the hood works.
        // The SSID is derived again to check the phone is still on the appliance network before
        // sending parameters.
        binding.buttonConfirm.setOnClickListener(v -> {
            if(coordinator.getCurrentPhase() == HoodCollaudoCoordinator.Steps.TEST_PHASE){
                String detectedSSID = wiFiCoordinator.retrieveSSIDWithNewConn(HoodScannerActivity.this, isCollaudo, binding.getCollaudo(), DeviceType.HOOD);
                // A null SSID means no network could be derived for this CUID/rev. The coordinator
                // steps back and the unsupported-model dialog appears.
                if(detectedSSID == null){
                    coordinator.prev();
                    showCuidOrRevNotSupportedModal();
                    return;
                }

                if(wiFiCoordinator.isCorrectWifiNetwork(detectedSSID)){
                    // Two retries, so up to three attempts in all (trial 2, 1, 0). On success
                    // applyParameters leads to turnOffLight.
                    applyParameters(2);
                }else{
                    Log.d(TAG, "buttonConfirm -> Incorrect WifiNetwork");
                    AlertDialog wrongNetworkAlert = Utility.getDialog(HoodScannerActivity.this,
                            getDrawable(R.drawable.ic_wifi),
                            getString(R.string.wifi_connection_title_alert),
                            getString(R.string.str_incorrect_wifi_alert, detectedSSID),
                            false
                    );
                    wrongNetworkAlert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.retry), (dialogInterface, i) -> {
                        // Retry replays the current step's UI setup. During TEST_PHASE this only
                        // resets buttons and texts, and the operator must press confirm again.
                        onStepChanged(coordinator.getCurrentPhase());
                        dialogInterface.dismiss();
                    });
                    wrongNetworkAlert.show();
                }
            }
        });

        // Checked means manual entry: the camera stops and only the fields of the current step can
        // be edited. Unchecked restores the scanner and clears every field error.
        binding.switchMode.setOnCheckedChangeListener((switchView, newState) -> {
            if (newState) {
                binding.scanViewContainer.setVisibility(View.GONE);
                mScannerView.stopCamera();
                binding.buttonConfirmText.setVisibility(View.VISIBLE);

                // The spec fields (SN, PRF, 12NC) are editable only during QR_SPECS, and the CUID,
                // MAC and REV fields only during QR_CUID. In other steps the enabled states are
                // left as they were.
                if (coordinator.getCurrentPhase() == HoodCollaudoCoordinator.Steps.QR_SPECS) {
                    //enable EditText's
                    binding.inputSn.setEnabled(true);
                    binding.inputPrf.setEnabled(true);
                    binding.input12NC.setEnabled(true);

                    //disable EditText's
                    binding.inputCuid.setEnabled(false);
                    binding.inputMac.setEnabled(false);
                    binding.inputRev.setEnabled(false);
                } else if (coordinator.getCurrentPhase() == HoodCollaudoCoordinator.Steps.QR_CUID) {
                    //enable EditText's
                    binding.inputCuid.setEnabled(true);
                    binding.inputRev.setEnabled(true);
                    binding.inputMac.setEnabled(true);

                    //disable EditText's
                    binding.inputSn.setEnabled(false);
                    binding.inputPrf.setEnabled(false);
                    binding.input12NC.setEnabled(false);
                }

                // The guideline moves the layout split: 0.1 while typing, 0.45 while the camera
                // shows.
                binding.horizontalGuideline45.setGuidelinePercent(0.1f);
            } else {
                // Restarting the camera here is what resumes scanning after manual entry ends.
                binding.scanViewContainer.setVisibility(View.VISIBLE);
                mScannerView.startCamera();
                binding.buttonConfirmText.setVisibility(View.GONE);

                binding.inputSn.setEnabled(false);
                binding.inputSn.setError(null);

                binding.inputMac.setEnabled(false);
                binding.inputMac.setError(null);

                binding.inputPrf.setEnabled(false);
                binding.inputPrf.setError(null);

                binding.input12NC.setEnabled(false);
                binding.input12NC.setError(null);

                binding.inputCuid.setEnabled(false);
                binding.inputCuid.setError(null);

                binding.inputRev.setEnabled(false);
                binding.inputRev.setError(null);

                // Restores the split used in QR mode.
                binding.horizontalGuideline45.setGuidelinePercent(0.45f);
            }
        });

        // Submits manually typed values for the current step. Fields are copied into the record
        // and the coordinator advances only after validateUserInput accepts them.
        binding.buttonConfirmText.setOnClickListener(v -> {
            if (coordinator.getCurrentPhase() == HoodCollaudoCoordinator.Steps.QR_SPECS) {
                String prf = binding.inputPrf.getText().toString();
                String _12nc = binding.input12NC.getText().toString();
                String sn = binding.inputSn.getText().toString();
                // An empty SN is filled with a generated value from DateUtility. SN is passed to
                // validateUserInput as a third value, but only PRF and 12NC are checked there.
                if (sn.equals("")) {    // SN not found. Fake value will be set
                    sn = DateUtility.getFakeSN();
                }

                boolean isAllValid = validateUserInput(INSERT_TYPE_SPEC, prf, _12nc, sn);
                if (isAllValid) {
                    Collaudi collaudo = binding.getCollaudo();

                    collaudo.setSn(sn);
                    collaudo.setPrf(prf);
                    collaudo.setNc12(_12nc);

                    // Advancing first and then unchecking the switch sends the UI back to camera
                    // mode for the CUID scan.
                    coordinator.next();
                    binding.scanViewContainer.setVisibility(View.VISIBLE);
                    binding.switchMode.setChecked(false); // reset to QR mode
                }
            } else if (coordinator.getCurrentPhase() == HoodCollaudoCoordinator.Steps.QR_CUID) {
                // Dashes become colons before validation, so "AA-BB-CC-DD-EE-FF" is checked and
                // stored as "AA:BB:CC:DD:EE:FF".
                String mac = binding.inputMac.getText().toString().replace("-", ":");
                String cuid = binding.inputCuid.getText().toString();
                String rev = binding.inputRev.getText().toString();

                // Argument order must match the positions read in validateUserInput: cuid, mac,
                // rev.
                boolean isAllValid = validateUserInput(INSERT_TYPE_CUID, cuid, mac, rev);
                if (isAllValid) {
                    Collaudi collaudo = binding.getCollaudo();

                    collaudo.setMac(mac);
                    collaudo.setCuid(cuid);
                    collaudo.setRev(rev);

                    // Unlike the spec path, the switch stays checked here, and the
                    // CONNECTION_PHASE handler disables it.
                    coordinator.next();
                }
            }
        });

        Log.d(TAG, "isMobileDataEnabled:" + this.isMobileDataEnabled());

        Log.d(TAG, "VersioneCode:" + BuildConfig.VERSION_CODE);
        Log.d(TAG, "VersioneName:" + BuildConfig.VERSION_NAME);
        // Permissions missing: init waits for onRequestPermissionsResult.
        if(checkAndRequestPermissions()) init();
    }

    /**
     * Reads camera zoom support, starts the coordinator and Wi-Fi helper, and wires the counters
     * that drive sync. Both coordinators are null before this runs.
     */
    private void init(){
        // Check if has zoom. The camera is opened only to read its parameters, and released for
        // the scanner to open.
        Camera camera = CameraUtils.getCameraInstance();
        // Parameters are read before release; the scanner view opens the camera on its own
        // afterwards.
        Camera.Parameters parameters = camera.getParameters();
        camera.release();
        if(!parameters.isZoomSupported()){
            binding.zoomSeekbar.setVisibility(View.GONE);
        }else{
            // Seekbar range is 0 to the camera's maximum zoom index, and each position goes
            // straight to setZoom.
            binding.zoomSeekbar.setMax(parameters.getMaxZoom());
            binding.zoomSeekbar.setOnSeekBarChangeListener(seekbarZoomListner);
        }

        coordinator = new HoodCollaudoCoordinator();
        // The activity passes itself in, so step changes come back through onStepChanged.
        coordinator.start(HoodScannerActivity.this);

        wiFiCoordinator = new WiFiCoordinator(HoodScannerActivity.this);
        mScannerView.startCamera();

        ((CollaudoApplication) getApplication()).startObservingApplicationLifecycle();
        // User data is read once here and captured by the callback below.
        UserData userData = UserManager.getInstance(this).getUserData();
        // Observe number of pending tests
        CollaudoHelper.pending.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer pending) {
                countPending = pending;
            }
        });

        // Each change of the unsent count also rewrites the title, for example "<mode title>
        // (PENDING: 3)" for 3.
        CollaudoHelper.notSended.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer counter) {
                notSended = counter;
                setTitleWithSync(counter);  // Set the new titleBar
            }
        });

        // At start-up, unsent records from earlier runs lead into the sync flow, but only for a
        // user allowed to sync.
        CollaudoHelper.getCountNotSended((notSended) -> {
            if(userData != null && userData.canSync()){
                if(notSended > 0) selectSyncNetwork(true);
            }
        });
    }

    /**
     * The result handler is cleared after each scan and by some steps, so resuming the activity
     * makes scans count again in any step, TEST_PHASE included.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    /**
     * The camera is released while the activity is not visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    /**
     * Checks for the required permissions {@link #appPermissions} and asks for them.
     *
     * @return True if all permissions are valid else False.
     */
    private boolean checkAndRequestPermissions() {
        // Only permissions not yet granted are requested. An empty list means everything is
        // granted and the caller may run init.
        List<String> listPermissionsNeeded = new ArrayList<>();

        for (String p : appPermissions) {
            int result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_REQUEST_CODE);
            return false;
        }

        return true;
    }

    /**
     * Runs init only if no permission came back denied. Each denied one gets either a rationale
     * toast and a new request, or a dialog that opens this app's settings screen and finishes the
     * activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "RESULT");

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Maps each denied permission name to its result. grantResults and permissions are
            // read in parallel by index.
            HashMap<String, Integer> perms = new HashMap<>();
            // Collect the denied permissions
            int position = 0;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    perms.put(permissions[position], grantResult);
                }
                position += 1;
            }
            // Zero denials means both camera and location are granted.
            if (perms.size() == 0) {
                // All Permissions Granted
                init();
            } else {
                for (Map.Entry<String, Integer> entry: perms.entrySet()) {
                    // shouldShowRequestPermissionRationale is false when the user blocked further
                    // prompts, so that case goes to the settings dialog instead.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(this, entry.getKey())){
                        Toast.makeText(this, getString(R.string.grant_permissions_alert), Toast.LENGTH_LONG).show();
                        checkAndRequestPermissions();
                    }else{
                        AlertDialog permissionDialog = Utility.getDialog(this,
                                getDrawable(R.drawable.ic_failed),
                                getString(R.string.grant_permissions_title_alert),
                                getString(R.string.grant_permissions_alert),
                                false
                        );
                        permissionDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                                getString(android.R.string.ok),
                                (dialogInterface, i) -> {
                                    dialogInterface.dismiss();

                                    // Opens the system details page for this package. The activity
                                    // then finishes, and the permissions must be granted there.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);

                                    finish();
                                }
                        );
                        permissionDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Shown when no SSID or password can be derived for the scanned device. The camera stops while
     * the dialog is up and restarts, with scanning resumed, on OK.
     */
    private void showCuidOrRevNotSupportedModal(){
        mScannerView.stopCamera();
        AlertDialog cuidRevDialog = Utility.getDialog(HoodScannerActivity.this,
                getDrawable(R.drawable.ic_failed),
                getString(R.string.str_title_model_not_supported_dialog),
                getString(R.string.str_body_model_not_supported_dialog),
                false
        );
        cuidRevDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(android.R.string.ok),
                (dialogInterface, i) -> {
                    // Preview and camera restart on the UI thread, and the activity is passed as
                    // the result handler again.
                    runOnUiThread(() -> {
                        mScannerView.resumeCameraPreview(HoodScannerActivity.this);
                        mScannerView.startCamera();
                    });
                    dialogInterface.dismiss();
                }
        );
        cuidRevDialog.show();

    }

    /**
     * Asks the appliance for its device info. trial is the number of retries left, so
     * getDeviceInfo(5) makes up to six requests spaced 2.5 s apart, about 12.5 s of waiting before
     * the error popup.
     */
    private void getDeviceInfo(int trial) {
        // Reuses a showing progress dialog, for example the one from executeWifiConnection or from
        // an earlier try.
        if (waitingDialog == null || !waitingDialog.isShowing()) {
            waitingDialog = Utility.getWaitingDialog(HoodScannerActivity.this, getString(R.string.str_connection_progress));
            waitingDialog.show();
        }

        Log.d(TAG, "getDeviceInfo(" + trial + ") -> launching getDeviceInfo");
        TestClient.getHoodDeviceInfo(new ClientListner<HoodDeviceInfo>() {
            @Override
            public void onResult(HoodDeviceInfo response) {
                // The follow-up is registered as the dialog's dismiss listener and the dialog is
                // then dismissed. Further dialogs and steps therefore start only after the spinner
                // is gone.
                Collaudi collaudo =  binding.getCollaudo();
                // Both MACs lose dashes, colons and surrounding spaces, and are compared ignoring
                // case. So "aa-bb-cc-dd-ee-ff" from the device equals "AA:BB:CC:DD:EE:FF" from the
                // QR code.
                String macDevInfo = response.getMacAddress().replace("-", "").replace(":", "").trim();
                String readMac = collaudo.getMac().replace("-", "").replace(":", "").trim();

                Log.d(TAG, "getDeviceInfo(" + trial + ") -> macDevInfo:" + macDevInfo + "; readMac:" + readMac);
                Log.d(TAG, "getDeviceInfo(" + trial + ") -> deviceCUID:" + response.getCuid() + "; qrcodeCUID:" + collaudo.getCuid());

                waitingDialog.setOnDismissListener(dialogInterface -> {
                    // CUID must match the scanned one, ignoring case.
                    boolean cuid_condition = response.getCuid().equalsIgnoreCase(collaudo.getCuid());
                    boolean mac_condition = macDevInfo.equalsIgnoreCase(readMac);

                    // Device info is stored in the record before the match is checked, so it is
                    // kept whether the run goes on or fails.
                    collaudo.setDeviceInfo(response.getModuleCount(), ModuleToModuleEntityConverter.fromModuleArray(response.getModuleList()), response.getSettingVersion(),  response.getDataModelVersion(), response.getRegion(), Utility.getTimestamp(), Utility.getUUID(HoodScannerActivity.this), UserManager.getInstance(HoodScannerActivity.this).getUserData().getPlantID());
                    if(cuid_condition && mac_condition){    // Corrispondenza CUID & MAC
                        binding.setCollaudo(collaudo);  // Prepare Collaudo object with the right informations!
                        // Next action depends on mode: lights on in test mode, end-of-line mode
                        // otherwise.
                        if(isCollaudo) turnOnLight();
                        else setEOLMode();

                    }else{
                        Log.d(TAG, "getDeviceInfo(" + trial + ") -> CUID or MAC not correponding");
                        String getDeviceInfoDialogTitle = getString(R.string.qrcode_check_title_alert);
                        // The message shows both pairs: the device's CUID and MAC first, then the
                        // scanned ones.
                        String getDeviceInfoBodyDialog = getString(R.string.str_qrcode_check, response.getCuid(), response.getMacAddress(), collaudo.getCuid(), collaudo.getMac());
                        AlertDialog getDeviceInfoDialog = Utility.getDialog(HoodScannerActivity.this, getDrawable(R.drawable.ic_failed), getDeviceInfoDialogTitle, getDeviceInfoBodyDialog,
                                false
                        );
                        // On OK the device's own CUID and MAC replace the scanned ones, and the
                        // record is saved as DIFFERENT_CUID_MAC_ERROR before the view resets.
                        getDeviceInfoDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dinner, btn) -> {
                            Collaudi collaudino = binding.getCollaudo();
                            collaudino.setCuid(response.getCuid());
                            collaudino.setMac(response.getMacAddress());
                            collaudino.setEsito(DIFFERENT_CUID_MAC_ERROR.value);
                            collaudino.setSended(0);  // mark as not yet sent

                            CollaudoHelper.insert(collaudino, () -> {
                                wiFiCoordinator.releaseNetworkCallback();
                                resetViewCollaudi();

                                dialogInterface.dismiss();
                            });

                        });
                        getDeviceInfoDialog.show();
                    }
                });

                waitingDialog.dismiss();
            }

            @Override
            public void onError(int statusCode, String message) {
                Log.d(TAG, "getDeviceInfo(" + trial + ") -> onError -> " + statusCode + " - " + message);
                // Retries are used up, so an error popup appears. Both choices save the record
                // with placeholder device info. In reset mode both store RESET_EOL_MODE_ERROR with
                // ORDINE_COLLAUDO_RESET, and in test mode the button picks repeat or scrap.
                if (trial == 0) {
                    waitingDialog.setOnDismissListener(dialogInterface -> {
                        PopupError popupError = new PopupError(HoodScannerActivity.this, getString(R.string.wifi), getString(R.string.str_wifi_info_error));
                        popupError.setRipetiListener(view -> {
                            popupError.dismiss();
                            finalizeCollaudoError(isCollaudo ? DEVICE_INFO_ERROR : RESET_EOL_MODE_ERROR, isCollaudo ? ORDINE_COLLAUDO_RIPETI : ORDINE_COLLAUDO_RESET, true);
                        });
                        popupError.setScartaListener((view) -> {
                            popupError.dismiss();
                            finalizeCollaudoError(isCollaudo ? DEVICE_INFO_ERROR : RESET_EOL_MODE_ERROR, isCollaudo ? ORDINE_COLLAUDO_SCARTATO : ORDINE_COLLAUDO_RESET, true);
                        });
                        popupError.show(binding.mainContainer);
                    });
                    waitingDialog.dismiss();
                } else {
                    // Another try after 2500 ms, with one retry fewer.
                    new Handler().postDelayed(() -> {
                        getDeviceInfo(trial - 1);
                    }, 2500);
                }
            }
        });
    }

    /**
     * Turns on the hood lights, the first action after device info matches in test mode. Success
     * moves the coordinator on, and failure lets the operator repeat or scrap.
     */
    private void turnOnLight() {
        // A new progress dialog is created and assigned each time, replacing the reference kept by
        // getDeviceInfo.
        waitingDialog = Utility.getWaitingDialog(HoodScannerActivity.this, getString(R.string.lights_on_progress_title_alert));
        waitingDialog.show();

        Log.d(TAG, "turnOnLight() -> launching turnOnLight");
        // It is Collaudo proceed to turn on lights
        TestClient.turnLight(true, new ClientListner<SetRefidResponse>() {
            @Override
            public void onResult(SetRefidResponse response) {
                Log.d(TAG, "turnOnLight() -> positive response");

                // Advancing from the dismiss listener means onStepChanged runs once the spinner is
                // gone.
                waitingDialog.setOnDismissListener(dialogInterface -> {
                    coordinator.next();
                });
                waitingDialog.dismiss();
            }

            @Override
            public void onError(int statusCode, String message) {

                Log.d(TAG, "turnOnLight() -> onError -> " + statusCode + " - " + message);
                waitingDialog.setOnDismissListener(dialogInterface -> {
                    // The server message is appended after the localized error text.
                    PopupError popupError = new PopupError(HoodScannerActivity.this, getString(R.string.lights_on_error_title_alert), getString(R.string.lights_on_error_alert) + message);

                    popupError.setRipetiListener(view -> {
                        popupError.dismiss();
                        // Saved with COMANDO_LUCI_ERROR. Device info is already set, so false
                        // keeps it from being overwritten.
                        finalizeCollaudoError(COMANDO_LUCI_ERROR, ORDINE_COLLAUDO_RIPETI, false);
                    });
                    popupError.setScartaListener((view) -> {
                        popupError.dismiss();
                        finalizeCollaudoError(COMANDO_LUCI_ERROR, ORDINE_COLLAUDO_SCARTATO, false);
                    });
                    popupError.show(binding.mainContainer);
                });
                waitingDialog.dismiss();
            }
        });
    }

    /**
     * Turns the lights off and records the final result. It shows no dialog of its own and depends
     * on waitingDialog still showing from applyParameters.
     */
    private void turnOffLight() {
        Log.d(TAG, "turnOffLights()");
        TestClient.turnLight(false, new ClientListner<SetRefidResponse>() {
            @Override
            public void onResult(SetRefidResponse response) {
                Log.d(TAG, "onResult() -> " + response);

                // On success the dialog saves COLLAUDO_OK, tells the device to restart its access
                // point and releases the network.
                waitingDialog.setOnDismissListener(dialogInterface -> {
                    AlertDialog turnOffLightDialog = Utility.getDialog(HoodScannerActivity.this,
                            getDrawable(R.drawable.ic_success),
                            getString(R.string.str_title_dev),
                            getString(R.string.str_success_cappa),
                            false
                    );
                    turnOffLightDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok), (dInner, btn) -> {
                        Collaudi collaudo =  binding.getCollaudo();
                        collaudo.setEsito(COLLAUDO_OK.value);
                        collaudo.setSended(0);  // mark as not yet sent

                        CollaudoHelper.insert(collaudo, () -> {
                            // The 1.5 s delay before resetting keeps the success state on screen
                            // briefly.
                            new Handler().postDelayed(() -> {
                                // Saved value so show in UI success
                                resetViewCollaudi();    // RESET
                            }, 1500);
                        });

                        Toast.makeText(HoodScannerActivity.this, getString(R.string.toast_test_ok), Toast.LENGTH_SHORT).show();

                        Log.d(TAG, "restartP()");
                        // restartAP is sent before the network callback is released on the next
                        // line, while the phone is presumably still bound to the appliance
                        // network.
                        TestClient.restartAP();

                        wiFiCoordinator.releaseNetworkCallback();
                    });
                    turnOffLightDialog.show();
                    // Called both when the dialog is shown and again on OK.
                    wiFiCoordinator.releaseNetworkCallback();
                });

                waitingDialog.dismiss();
            }

            @Override
            public void onError(int statusCode, String message) {
                Log.d(TAG, "turnOffLight onError() -> " + statusCode + " - " + message);

                // Failure to turn the lights off still ends the test, and the record is saved as
                // LUCI_NON_SPENTE_ERROR.
                waitingDialog.setOnDismissListener(dialogInterface -> {
                    AlertDialog turnOffLightFailedDialog = Utility.getDialog(HoodScannerActivity.this,
                            getDrawable(R.drawable.ic_success),
                            getString(R.string.str_title_dev),
                            getString(R.string.str_success_cappa),
                            false
                    );
                    turnOffLightFailedDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok), (dInner, btn) -> {
                        Collaudi collaudo =  binding.getCollaudo();
                        collaudo.setEsito(LUCI_NON_SPENTE_ERROR.value);
                        collaudo.setSended(0);  // mark as not yet sent

                        // Here the view resets as soon as the insert completes, with no delay.
                        CollaudoHelper.insert(collaudo, () -> {
                            // Saved value so show in UI success
                            resetViewCollaudi();    // RESET
                        });

                        Toast.makeText(HoodScannerActivity.this, getString(R.string.toast_test_ok), Toast.LENGTH_SHORT).show();

                        Log.d(TAG, "restartP()");
                        TestClient.restartAP();

                        wiFiCoordinator.releaseNetworkCallback();
                    });
                    turnOffLightFailedDialog.show();
                });
                waitingDialog.dismiss();
            }
        });
    }

    /**
     * Posts the SN, 12NC and PRF from the record to the appliance. trial counts retries left, so
     * applyParameters(2) makes at most three posts 2 s apart before showing the error popup.
     */
    private void applyParameters(int trial) {
        if (waitingDialog == null || !waitingDialog.isShowing()) {
            waitingDialog = Utility.getWaitingDialog(HoodScannerActivity.this, getString(R.string.sending_data_alert));
            waitingDialog.show();
        }

        Log.d(TAG, "(click)Hood working => Sending ApplianceParameters -> " + binding.getCollaudo());
        // The waiting dialog stays up on success, and turnOffLight dismisses it.
        TestClient.postApplianceParameters(new ApplianceParameter(binding.getCollaudo().getSn(), binding.getCollaudo().getNc12(), binding.getCollaudo().getPrf()), new ClientListner<DeviceResponse>() {
            @Override
            public void onResult(DeviceResponse response) {
                turnOffLight();
            }

            @Override
            public void onError(int statusCode, String message) {
                // Retries are used up: the spinner is dismissed directly and the popup shows at
                // once, without the dismiss-listener chaining used elsewhere.
                if (trial == 0) {
                    Log.d(TAG, "ApplianceParameters onError() -> " + statusCode + " - " + message);
                    waitingDialog.dismiss();

                    PopupError popupError = new PopupError(HoodScannerActivity.this, getString(R.string.str_title_dev), getString(R.string.str_err_cappa) + "\nERROR REASON:\n" + message);
                    popupError.setRipetiListener(view -> {
                        popupError.dismiss();
                        finalizeCollaudoError(APPLIANCE_PARAMETERS_ERROR, ORDINE_COLLAUDO_RIPETI, false);
                    });
                    popupError.setScartaListener((view) -> {
                        popupError.dismiss();
                        finalizeCollaudoError(APPLIANCE_PARAMETERS_ERROR, ORDINE_COLLAUDO_SCARTATO, false);
                    });
                    popupError.show(binding.mainContainer);

                } else {
                    // Next try after 2000 ms.
                    new Handler().postDelayed(() -> {
                        applyParameters(trial - 1);
                    }, 2000);
                }
            }
        });
    }

    /**
     * In reset mode, sets the device's end-of-line mode right after device info matches. Success
     * or failure is saved, and after the operator confirms, the view resets.
     */
    private void setEOLMode() {
        if (waitingDialog == null || !waitingDialog.isShowing()) {
            waitingDialog = Utility.getWaitingDialog(HoodScannerActivity.this, getString(R.string.eol_mode_alert));
            waitingDialog.show();
        }

        Log.d(TAG, "setEOLMode()");
        // null is passed as the first argument to setEOLMode.
        TestClient.setEOLMode(null, new ClientListner<SetRefidResponse>() {
            @Override
            public void onResult(SetRefidResponse response) {
                Log.d(TAG, "setEOLMode() -> " + response);

                Collaudi eolMode =  binding.getCollaudo();
                // The result is saved as soon as the call succeeds, before the operator sees the
                // dialog.
                eolMode.setEsito(RESET_EOL_MODE_OK.value);
                eolMode.setSended(0);  // mark as not yet sent

                // The network callback is released once the insert completes.
                CollaudoHelper.insert(eolMode, () -> {
                    wiFiCoordinator.releaseNetworkCallback();
                });

                waitingDialog.dismiss();
                AlertDialog setEOLModeSuccessDialog = Utility.getDialog(HoodScannerActivity.this,
                        getDrawable(R.drawable.ic_success),
                        getString(R.string.str_title_dev),
                        getString(R.string.str_success_cappa),
                        false
                );

                // On OK, restartAP and a reset to a fresh record.
                setEOLModeSuccessDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok), (dialog, btn) -> {
                    TestClient.restartAP();

                    resetViewCollaudi();    // RESET: init
                });

                setEOLModeSuccessDialog.show();
            }

            @Override
            public void onError(int statusCode, String message) {
                Log.d(TAG, "setEOLMode onError() -> " + statusCode + " - " + message);
                waitingDialog.dismiss();
                AlertDialog setEOLModeErrorDialog = Utility.getDialog(HoodScannerActivity.this,
                        getDrawable(R.drawable.ic_failed),
                        getString(R.string.eol_mode_error_title_alert),
                        getString(R.string.str_eol_mode_error),
                        false
                );

                // The error result is saved only after the operator presses OK.
                setEOLModeErrorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialog, btn) -> {
                    Collaudi eolMode =  binding.getCollaudo();
                    eolMode.setEsito(RESET_EOL_MODE_ERROR.value);
                    eolMode.setSended(0);  // mark as not yet sent

                    // The reset waits 1.5 s after the insert completes.
                    CollaudoHelper.insert(eolMode, () -> {
                        wiFiCoordinator.releaseNetworkCallback();

                        // Saved value so show in UI success
                        new Handler().postDelayed(() -> {
                            resetViewCollaudi();    // RESET: init
                        }, 1500);
                    });
                    setEOLModeErrorDialog.dismiss();

                });
                setEOLModeErrorDialog.show();
            }
        });
    }

    /**
     * Steps the flow back one stage, clearing the fields of the stage being redone. The caller
     * changes the switch and camera itself.
     */
    private void handlePrev(boolean userInput){
        HoodCollaudoCoordinator.Steps currentStep = coordinator.getCurrentPhase();
        Collaudi collaudo =  binding.getCollaudo();

        // From QR_CUID, the spec values are cleared so specs can be scanned again.
        if(currentStep == HoodCollaudoCoordinator.Steps.QR_CUID){ // Re-enable scanning SPECS
            // Clean SPECS first
            collaudo.setSn("");
            collaudo.setNc12("");
            collaudo.setPrf("");
        }else if(currentStep == HoodCollaudoCoordinator.Steps.CONNECTION_PHASE){ // Re-enable scanning CUID
            // Clean CUID first
            collaudo.setMac("");
            collaudo.setCuid("");
            collaudo.setRev("");
        }else if(currentStep == HoodCollaudoCoordinator.Steps.TEST_PHASE){  // Re-do connection
            // From TEST_PHASE the CUID data is cleared too. prev() is then called here and again
            // below, so two steps back in all.
            collaudo.setMac("");
            collaudo.setCuid("");
            collaudo.setRev("");
            coordinator.prev(); // Prev to CONNECTION_PHASE
        }

        Runnable userInputRunnable = new Runnable() {
            @Override
            public void run() {
                mScannerView.resumeCameraPreview(HoodScannerActivity.this);
                binding.switchMode.setEnabled(true);
            }
        };

        // Rebinding the record refreshes the fields now cleared.
        binding.setCollaudo(collaudo);
        coordinator.prev(); // Prev
    }

    /**
     * Fills the toolbar menu. The mode item is labelled with the mode it switches to, and the hood
     * entry is hidden because this screen already handles hoods.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            MenuItem switchMode = menu.findItem(R.id.action_switch_mode);

            // For example, in test mode the item reads as the reset-mode label.
            if(switchMode != null) switchMode.setTitle(isCollaudo ? R.string.menu_reset_mode : R.string.menu_collaudo_mode);
            MenuItem switchToHood = menu.findItem(R.id.action_switch_to_hood);
            if (switchToHood != null) switchToHood.setVisible(false);
        } catch (Exception e) {
            Log.e(TAG, "onCreateOptionsMenu error: " + e.getMessage(), e);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sends each seekbar position straight to the scanner's zoom. The range was set in init from
     * the camera's maximum zoom.
     */
    private SeekBar.OnSeekBarChangeListener seekbarZoomListner = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            mScannerView.setZoom(i);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Handles the toolbar menu. Most items open another screen, while the mode switch, sync and
     * logout act here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.action_switch_mode){
            // Switching mode drops the current record and restarts the flow in the other mode.
            isCollaudo = !isCollaudo;
            Log.d(TAG, "isCollaudo->" + isCollaudo);
            try{
                // pending.getValue() returns an Integer that is unboxed to long. A null value
                // throws NullPointerException, and the catch falls back to the title without a
                // count.
                setTitleWithSync(CollaudoHelper.pending.getValue());
            }catch (NullPointerException npe){
                setTitle();     // Set title correctly!
            }


            // Rebuilds the menu so the mode item label follows the new mode.
            invalidateOptionsMenu();

            resetViewCollaudi();

            // A blank progress dialog covers the screen for 2 s after the switch.
            waitingDialog = Utility.getWaitingWithPaddingDialog(this, "");
            waitingDialog.show();
            new Handler().postDelayed(() -> {
                waitingDialog.dismiss();
            }, 2000);
        }else if(id == R.id.action_switch_to_lhov){
            startActivity(new Intent(this, LhovActivity.class));
        }else if(id == R.id.action_collaudi){   // Collaudi !
            startActivity(new Intent(this, CollaudiActivity.class));
        }else if(id == R.id.action_config){
            startActivity(new Intent(this, ConfigActivity.class));
        }else if(id == R.id.action_sync){
            // Sync is offered only to users whose data allows it. Others get a dialog instead.
            UserData userData = UserManager.getInstance(this).getUserData();
            if (userData.canSync()){
                selectSyncNetwork(false);
            }else {
                AlertDialog syncErrorDialog = Utility.getDialog(HoodScannerActivity.this, null,
                        getString(R.string.str_title_sync),
                        getString(R.string.str_incomplete_info),
                        true
                );

                syncErrorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dInner, btn) -> dInner.dismiss());
                syncErrorDialog.show();
            }
        }else if(id == R.id.action_logout){
            ((CollaudoApplication) getApplication()).destroyBroadcastService();
            // Logout stops the broadcast service and clears user data before closing the screen.
            UserManager.getInstance(HoodScannerActivity.this).dropUserData();
            finish();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Uploads a batch of unsent records. Success shows a confirmation and resets the view. A 401
     * forces logout after OK, and other failures show the server message when one exists, then
     * block the scanner view.
     */
    private void syncCollaudi(UserData userData, Collaudi[] collaudi){
        // An empty batch only shows a toast.
        if(collaudi.length > 0){
            AlertDialog syncDialog = Utility.getWaitingDialog(HoodScannerActivity.this, getString(R.string.sending_data_alert));
            syncDialog.show();

            AWSApiManager.getInstance().sendCollaudi(userData, collaudi, new OnNetworkResponseListener<Void>() {
                @Override
                public void onResponse(Response<Void> response) {
                    syncDialog.dismiss();

                    // A status between 200 and 299 counts as success, so status below is always
                    // true in this branch.
                    if (response.isSuccessful()) {   // 200's
                        Log.d(TAG, "syncCollaudi() -> " + response.code() + " - " + response.isSuccessful());
                        boolean status = response.isSuccessful();
                        String statusMessage = getString(status ? R.string.str_success_server : R.string.str_error_server);
                        AlertDialog statusDalog = Utility.getDialog(HoodScannerActivity.this,
                                getDrawable(status ? R.drawable.ic_success : R.drawable.ic_failed),
                                getString(R.string.str_title_sync),
                                statusMessage,
                                true
                        );
                        statusDalog.show();
                        if(status) resetViewCollaudi(); // RESET Views
                    }
                    else {   // error responses
                        try {
                            ApiError apiError;
                            // A 401 is treated as an expired session, and the error body is not
                            // parsed.
                            if (response.code() == 401) {
                                AlertDialog syncTokenNotMatchSession = Utility.getDialog(HoodScannerActivity.this,
                                        getDrawable(R.drawable.ic_failed),
                                        getString(R.string.str_title_sync),
                                        getString(R.string.str_session_expired),
                                        false
                                );

                                syncTokenNotMatchSession.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok), (dInner, btn) -> {
                                    dInner.dismiss();
                                    forceLogout();
                                });

                                apiError = null;
                                syncTokenNotMatchSession.show();
                            } else {
                                // The error body is parsed with Gson as ApiError. A parse failure
                                // or a null result is caught below, and the generic message is
                                // shown.
                                apiError = new Gson().fromJson(response.errorBody().charStream(), ApiError.class);

                                Log.d(TAG, "syncCollaudi() -> " + response.body());

                                String errorMessage = apiError.getMessage();
                                String bodyMessage = getString(R.string.str_error_server);
                                // The server message goes on a new line under the generic text
                                // only when it is non-empty.
                                if (errorMessage != null && !errorMessage.equals(""))
                                    bodyMessage += ("\n" + errorMessage);

                                AlertDialog serverError = Utility.getDialog(HoodScannerActivity.this,
                                        getDrawable(R.drawable.ic_failed),
                                        getString(R.string.str_title_sync),
                                        bodyMessage,
                                        true
                                );
                                serverError.show();

                            }
                        } catch (Exception e) {
                            String bodyMessage = getString(R.string.str_error_server);

                            AlertDialog serverError = Utility.getDialog(HoodScannerActivity.this,
                                    getDrawable(R.drawable.ic_failed),
                                    getString(R.string.str_title_sync),
                                    bodyMessage,
                                    true
                            );
                            serverError.show();
                        }
                        // Every failed response blocks the scanner until the view is reset.
                        blockViewCOllaudi();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    syncDialog.dismiss();
                    Log.d(TAG, "syncCollaudi onError() -> " + throwable);

                    AlertDialog serverError = Utility.getDialog(HoodScannerActivity.this,
                            getDrawable(R.drawable.ic_failed),
                            getString(R.string.str_title_sync),
                            getString(R.string.str_error_server),
                            true
                    );
                    serverError.show();
                    // Network failures also block the view.
                    blockViewCOllaudi();
                }
            });
        }else{  // DB is clean
            // No unsent records exist, so a toast is shown.
            Toast.makeText(this, getString(R.string.str_no_sync), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles one decoded QR code. Spec codes are read in QR_SPECS, and JSON CUID codes in
     * QR_CUID. A complete read beeps, vibrates and advances; otherwise the preview resumes for
     * another scan.
     */
    @Override
    public void handleResult(Result rawResult) {
        // Clearing the handler stops more results until resumeCameraPreview sets one again at the
        // end.
        mScannerView.setResultHandler(null);
        Log.d(TAG, "SCANNER RESULT: " + rawResult.getText());
        boolean goNext = false;
        Collaudi collaudo =  binding.getCollaudo();
        HoodCollaudoCoordinator.Steps currentStep = coordinator.getCurrentPhase();
        // A spec QR code is either a URL, read through query parameters named by string resources,
        // or space-separated text.
        if (currentStep == HoodCollaudoCoordinator.Steps.QR_SPECS) {
            // QR SPECS
            if (URLUtil.isValidUrl(rawResult.getText())) {
                Uri uri = Uri.parse(rawResult.getText());
                collaudo.setSn(uri.getQueryParameter(getString(R.string.str_ser)));
                collaudo.setPrf(uri.getQueryParameter(getString(R.string.str_prf)));
                collaudo.setNc12(uri.getQueryParameter(getString(R.string.str_12nc)));

                Log.d(TAG, "SPECS_VALID_URL: {" +
                        "sn: " + collaudo.getSn() + ", " +
                        "prf: " + collaudo.getPrf() + ", " +
                        "nc: " + collaudo.getNc12() + "}"
                );
            } else {
                // Tokens are matched in lower case, but each matching token is stored whole,
                // prefix included. This format sets only PRF and SN; 12NC is left as it was.
                for (String str : rawResult.getText().split(" ")) {
                    String lowerStr = str.toLowerCase();
                    if (lowerStr.startsWith(getString(R.string.str_prf))) {
                        collaudo.setPrf(str);
                    } else if (lowerStr.startsWith(getString(R.string.str_na))) {
                        collaudo.setSn(str);
                    }
                }
                Log.d(TAG, "SPECS_NO_VALID_URL: {" +
                        "sn: " + collaudo.getSn() + ", " +
                        "prf: " + collaudo.getPrf() + ", " +
                        "nc: " + collaudo.getNc12() + "}"
                );
            }

            // PRF and SN are required to advance, and 12NC is not.
            if (!TextUtils.isEmpty(collaudo.getPrf()) && !TextUtils.isEmpty(collaudo.getSn())) {
                goNext = true;
            }
        } else if (coordinator.getCurrentPhase() == HoodCollaudoCoordinator.Steps.QR_CUID) {
            // The CUID QR code holds JSON mapped to QRSpec. Malformed JSON is caught below, and
            // nothing advances.
            try {
                // QR CUID
                QRSpec qrCUID =  new Gson().fromJson(rawResult.getText(), QRSpec.class);
                collaudo.setMac(qrCUID.getMAC());
                collaudo.setCuid(qrCUID.getCUID());
                collaudo.setRev(qrCUID.getREV());

                // MAC and CUID are required, and REV may be empty.
                if (!TextUtils.isEmpty(collaudo.getMac()) && !TextUtils.isEmpty(collaudo.getCuid())) {
                    goNext = true;
                }

                Log.d(TAG, "QRCUID_SCAN: {" +
                        "cuid: " + collaudo.getCuid() + ", " +
                        "mac: " + collaudo.getMac() + ", " +
                        "rev: " + collaudo.getRev() + "}"
                );
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the network password derived for this device on the clipboard, labelled
                // "WiFi Password".
                ClipData clip = ClipData.newPlainText("WiFi Password", wiFiCoordinator.retrieveNetworkPasswordWithNewConn(HoodScannerActivity.this, isCollaudo, collaudo, DeviceType.HOOD));
                // If either is null the method returns at once, skipping the advance and the
                // preview resume below.
                if(clipboard == null || clip == null) return;

                clipboard.setPrimaryClip(clip);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        // Feedback before the step changes: 500 ms of vibration and a short pip tone.
        if (goNext) {
            vibrate(500);
            ToneGenerator beep = new ToneGenerator(AudioManager.STREAM_MUSIC, 300);
            beep.startTone(ToneGenerator.TONE_CDMA_PIP, 150);

            // The torch is switched off after a successful scan, and the icon is set to match.
            mScannerView.setFlash(false);
            binding.buttonFlash.setImageResource(R.drawable.ic_flash_on);

            binding.setCollaudo(collaudo);
            coordinator.next();
        }
        // Once the flow is past the QR steps, the preview resumes with no handler, so codes are no
        // longer reported.
        if (coordinator.getCurrentPhase() == HoodCollaudoCoordinator.Steps.TEST_PHASE || coordinator.getCurrentPhase() == HoodCollaudoCoordinator.Steps.CONNECTION_PHASE) {
            mScannerView.resumeCameraPreview(null);
        } else {
            mScannerView.resumeCameraPreview(HoodScannerActivity.this);
        }

    }

    /**
     * Sets the screen up for each step the coordinator reports. CONNECTION_PHASE also starts the
     * network work: it checks that Wi-Fi and location are on, derives the device SSID, then binds
     * to it or connects to it before asking for device info.
     */
    @Override
    public void onStepChanged(HoodCollaudoCoordinator.Steps step) {
        Log.d(TAG, "onStepchanged -> " + step);
        switch (step) {
            case QR_SPECS:
                binding.textTitle.setText(R.string.str_wait_qr_spec);
                binding.textDesc.setText("");
                mScannerView.setResultHandler(this);

                binding.containerButtons.setVisibility(View.GONE);
                break;
            // Background broadcasts are paused from the CUID scan onward. They resume in
            // resetViewCollaudi or blockViewCOllaudi.
            case QR_CUID:
                ((CollaudoApplication) getApplication()).pauseBroadcastService();

                mScannerView.setResultHandler(this);

                binding.containerButtons.setVisibility(View.VISIBLE);

                binding.textTitle.setText(R.string.str_qr_wait_cuid);
                binding.textDesc.setText(R.string.str_qr_spec_ok);

                binding.buttonCancel.setText(R.string.str_btn_qr_rescan);
                binding.buttonConfirm.setVisibility(View.GONE);
                binding.switchMode.setEnabled(true);
                break;
            case CONNECTION_PHASE:
                // Computed before the checks, so a retry through onStepChanged computes it again.
                boolean waitFor90Secs = wiFiCoordinator.needsToWaitBeforeConnectionInResetMode(isCollaudo, binding.getCollaudo());

                binding.buttonCancel.setText(R.string.str_btn_qr_rescan);
                binding.buttonConfirm.setVisibility(View.GONE);
                binding.switchMode.setEnabled(false);

                // Wi-Fi off: OK re-runs this step; it does not open settings.
                if (!wiFiCoordinator.isWifiEnabled()) {
                    AlertDialog dialog = Utility.getDialog(HoodScannerActivity.this,
                            getDrawable(R.drawable.ic_wifi),
                            getString(R.string.wifi_connection_title_alert),
                            getString(R.string.str_wifi_alert),
                            false
                    );
                    // Re-entering onStepChanged(step) repeats every check from the top.
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialogInterface, i) -> {
                        onStepChanged(step);
                        dialogInterface.dismiss();
                    });
                    dialog.show();
                } else if(!isLocationServiceEnabled()){
                    AlertDialog serviceDisabledAlert = Utility.getLocationServiceDisabledDialog(
                            HoodScannerActivity.this,
                            (dialogInterface, i) -> {
                                onStepChanged(step);
                                dialogInterface.dismiss();
                            }
                    );
                    serviceDisabledAlert.show();
                } else {
                    String detectedSSID = wiFiCoordinator.retrieveSSIDWithNewConn(HoodScannerActivity.this, isCollaudo, binding.getCollaudo(), DeviceType.HOOD);

                    // No SSID can be derived for this CUID/rev, so the flow steps back and the
                    // unsupported-model dialog is shown.
                    if(detectedSSID == null){
                        coordinator.prev();
                        showCuidOrRevNotSupportedModal();
                        return;
                    }

                    // Five retries means up to six device-info requests, matching the count used
                    // after a fresh connection.
                    int trials = 5;
                    // Already on the right network: the process is bound to it and no connection
                    // is made.
                    if (wiFiCoordinator.isCorrectWifiNetwork(detectedSSID)){
                        wiFiCoordinator.bindToWiFiNetwork();
                        getDeviceInfo(trials);
                    } else {
                        if(waitFor90Secs){
                            Drawable icon = AppCompatResources.getDrawable(HoodScannerActivity.this, R.drawable.ic_wifi);
                            // Some reset-mode devices need 90000 ms (90 s) before connecting. A
                            // timed dialog runs the connection when it ends.
                            AlertDialog dialogProgress = Utility.getTimedDialog(HoodScannerActivity.this, icon, getString(R.string.str_title_dialog_wait_90s_connection), getString(R.string.str_body_dialog_wait_90s_connection), 90000, () -> {
                                executeWifiConnection(detectedSSID);
                            });
                            dialogProgress.show();
                        }else{
                            executeWifiConnection(detectedSSID);
                        }
                    }
                }
                break;
            // UI changes are posted to the main looper so they run on the UI thread whatever
            // thread reported the step. Scanning is disabled, and cancel and confirm become the
            // not-working and working buttons.
            case TEST_PHASE:
                new Handler(Looper.getMainLooper()).post(() -> {
                    mScannerView.setResultHandler(null); // QR_SCAN Disable!
                    binding.buttonCancel.setText(R.string.str_btn_cappa_ko);
                    binding.buttonConfirm.setText(R.string.str_btn_cappa_ok);

                    binding.textTitle.setText(R.string.str_wait_confirm);
                    binding.textDesc.setText(R.string.str_info_test);
                    binding.buttonConfirm.setVisibility(View.VISIBLE);
                });
                break;
        }
    }

    /**
     * Only the Wi-Fi settings screen opened by runNetworkSelection is handled. Whatever the result
     * code, the network is checked again before syncing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == CONNECTION_REQUEST_CODE){
            handlePreSync();    // The same method used when collaudi Sync!
        }
    }

    /**
     * Joins the appliance network with a password derived from the scanned record. On success it
     * asks for device info with five retries, and if the network is unavailable the record is
     * saved as a connection error.
     */
    private void executeWifiConnection(String detectedSSID){
        waitingDialog = Utility.getWaitingDialog(this, getString(R.string.str_connection_progress));
        waitingDialog.show();

        // A null password means the model is not supported, so the flow steps back as for a null
        // SSID.
        String password = wiFiCoordinator.retrieveNetworkPasswordWithNewConn(HoodScannerActivity.this, isCollaudo, binding.getCollaudo(), DeviceType.HOOD);
        if(password == null){
            waitingDialog.dismiss();
            coordinator.prev();
            showCuidOrRevNotSupportedModal();
            return;
        }
        // Callbacks may arrive off the UI thread, which is why the toasts below go through
        // runOnUiThread.
        wiFiCoordinator.connectTo(detectedSSID, password, new WiFiCoordinator.WiFiListner() {
            @Override
            public void onConnected() {
                runOnUiThread(() -> {
                    // Give to the User a brief information about wifi connection
                    Toast.makeText(HoodScannerActivity.this, getString(R.string.str_wifi_connection_success_toast), Toast.LENGTH_SHORT).show();
                });

                // waitingDialog is still showing, and getDeviceInfo reuses it.
                getDeviceInfo(5);
            }

            @Override
            public void onTestNetworkNotAvailable() {
                // Dismissed only if still showing.
                if(waitingDialog.isShowing()) waitingDialog.dismiss();  // CONNECTION_ERROR ! Remove progress Dialog
                // Give to the User a brief information about wifi connection
                runOnUiThread(() -> {
                    Toast.makeText(HoodScannerActivity.this, getString(R.string.str_wifi_connection_error_toast), Toast.LENGTH_LONG).show();
                });

                try {
                    // Connecting stops before the error is saved. In reset mode the code is the
                    // reset-specific one and the order is ORDINE_COLLAUDO_RESET.
                    wiFiCoordinator.stopConnecting();
                    // Finalize collaudo in error state as device was unable to connect.
                    finalizeCollaudoError(isCollaudo ? IMPOSSIBILE_CONNETTERE_ERROR : RESET_EOL_MODE_IMPOSSIBILE_CONNETTERE_ERROR, isCollaudo ? ORDINE_COLLAUDO_SCARTATO : ORDINE_COLLAUDO_RESET, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called before initiating sync process.
     * If no valid network was found the user will be asked to connect to a valid network.
     *
     * */
    private void handlePreSync() {
        UserData userData = UserManager.getInstance(HoodScannerActivity.this).getUserData();
        // Sync starts only with user data, an internet connection, and a phone that is not on the
        // appliance test network as WiFiCoordinator reports it.
        if (userData != null && isOnline() && !wiFiCoordinator.isElicaTestNetwork()) {
            // Phone is connected to a valid network so start sync!
            syncCollaudi(userData, collaudiArray);
        } else {
            // Location services off: a dialog is shown and the batch is kept.
            if(!isLocationServiceEnabled()){
                AlertDialog serviceDisabledAlert = Utility.getLocationServiceDisabledDialog(
                        HoodScannerActivity.this,
                        (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        }
                );
                serviceDisabledAlert.show();
                return;
            }

            // Without a usable network the batch is dropped, and a later sync must load it again
            // through selectSyncNetwork.
            collaudiArray = null;
            AlertDialog dialog = Utility.getDialog(HoodScannerActivity.this,
                    getDrawable(R.drawable.ic_wifi),
                    getString(R.string.wifi_connection_title_alert),
                    getString(R.string.str_incorrect_network_alert),
                    false
            );
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Begins a sync: releases the appliance network callback, loads the unsent records and goes to
     * network selection if any exist. The toSync argument is not read.
     */
    private void selectSyncNetwork(boolean toSync) {
        wiFiCoordinator.releaseNetworkCallback();
        // The loaded records are kept in collaudiArray, and handlePreSync uploads them later.
        CollaudoHelper.getNotSended((collaudi) -> {
            if (collaudi.length > 0) {
                this.collaudiArray = collaudi;
                runNetworkSelection();
            } else {
                Toast.makeText(HoodScannerActivity.this, getString(R.string.str_no_sync), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * When already on a usable network the sync continues at once. Otherwise a dialog sends the
     * user to Wi-Fi settings, and onActivityResult picks the flow up again.
     */
    private void runNetworkSelection() {
        UserData userData = UserManager.getInstance(HoodScannerActivity.this).getUserData();

        // Check if user is already connected to a valid network or if he is connected to elica test network.
        if (userData != null && isOnline() && !wiFiCoordinator.isElicaTestNetwork()) {
            handlePreSync();
            return;
        }

        Utility.getNetworkDialog(HoodScannerActivity.this, (dialog, btn) -> {
            Intent wifiSettingsIntent;

            // API 29 and newer open the Wi-Fi settings panel; older versions open the full Wi-Fi
            // settings screen.
            if (Build.VERSION.SDK_INT >= 29) {
                wifiSettingsIntent = new Intent(Settings.Panel.ACTION_WIFI);
            } else {
                wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            }
            startActivityForResult(wifiSettingsIntent, CONNECTION_REQUEST_CODE);
        }).show();
    }

    /**
     * Title without a pending count, chosen by the current mode.
     */
    private void setTitle(){
        setTitle(isCollaudo ? R.string.menu_collaudo_mode : R.string.menu_reset_mode);
    }

    /**
     * Appends the count, so 2 unsent in reset mode gives "<reset title> (PENDING: 2)".
     */
    public void setTitleWithSync(long notUploaded){
        setTitle(getString(isCollaudo ? R.string.menu_collaudo_mode : R.string.menu_reset_mode) + " (PENDING: " + notUploaded + ")");
    }

    /**
     * Ends a run. When the user can sync and there are pending or unsent records, it goes to sync
     * instead and leaves the coordinator as it is. Otherwise it clears the record, shows the
     * scanner and restarts the coordinator from its first step.
     */
    private void resetViewCollaudi(){
        UserData userData = UserManager.getInstance(this).getUserData();
        if(userData != null && userData.canSync()){
            // Either counter above zero starts a sync, using the values the init observers last
            // delivered.
            if(countPending > 0 || notSended > 0){
                selectSyncNetwork(true);
                return;
            }
        }
        // Hides the block message that blockViewCOllaudi may have shown.
        binding.textBlockAlert.setVisibility(View.GONE);
        binding.setCollaudo(new Collaudi());

        mScannerView.setVisibility(View.VISIBLE);
        mScannerView.resumeCameraPreview(HoodScannerActivity.this);
        binding.switchMode.setEnabled(true);
        binding.switchMode.setChecked(false);

        // Restarting the coordinator reports its first step through onStepChanged. The broadcast
        // service paused at QR_CUID is resumed.
        coordinator.start(HoodScannerActivity.this);
        ((CollaudoApplication)getApplication()).resumeBroadcastService();
    }

    /**
     * Used after a failed sync. The camera is hidden and stopped and the switch is locked; only
     * resetViewCollaudi shows them again, for example after a later successful sync.
     */
    private void blockViewCOllaudi(){
        binding.setCollaudo(new Collaudi());

        mScannerView.setVisibility(View.GONE);
        mScannerView.stopCamera();
        binding.textBlockAlert.setVisibility(View.VISIBLE);
        binding.switchMode.setChecked(false);
        binding.switchMode.setEnabled(false);

        // The coordinator is still restarted, so the step UI is in its first state while the
        // scanner stays hidden.
        coordinator.start(HoodScannerActivity.this);
        ((CollaudoApplication)getApplication()).resumeBroadcastService();
    }

    /**
     * Saves the current record with the given error result as unsent, then resets the view 1.5 s
     * after the insert. The ordineCollaudo argument is not written to the record here.
     */
    private void finalizeCollaudoError(@NonNull CollaudoPossibleResult errorState, String ordineCollaudo, boolean insertDeviceInfo){
        Collaudi collaudo =  binding.getCollaudo();
        collaudo.setEsito(errorState.value);   // Set given error CollaudoPossibleResult
        // When true, device info is filled with placeholders: module count "0", nulls for module
        // list, versions and region, plus the current timestamp, device UUID and the user's plant
        // ID.
        if(insertDeviceInfo)
            collaudo.setDeviceInfo("0", null, null, null, null, Utility.getTimestamp(), Utility.getUUID(this), UserManager.getInstance(HoodScannerActivity.this).getUserData().getPlantID());

        collaudo.setSended(0);  // mark as not yet sent

        // The network callback is released once the record is stored, and the reset follows after
        // 1500 ms.
        CollaudoHelper.insert(collaudo, () -> {
            wiFiCoordinator.releaseNetworkCallback();
            new Handler().postDelayed(this::resetViewCollaudi, 1500);
        });
    }

    /**
     * Checks manual input by position in data: for INSERT_TYPE_SPEC, prf then 12NC; for
     * INSERT_TYPE_CUID, cuid, mac, rev. Any other type returns false.
     */
    private boolean validateUserInput(String insertType, String... data){
        boolean isAllValid = true;

        if(insertType.equals(INSERT_TYPE_SPEC)){
            String prf = data[0];
            String nc12 = data[1];

            // Each check runs even after a failure, so every bad field shows its own error at
            // once.
            if (!InsertValidator.isValid("prf", prf)) {
                binding.inputPrf.setError(getString(R.string.str_invalid_prf));
                isAllValid = false;
            }
            if (!InsertValidator.isValid("12nc", nc12)) {
                binding.input12NC.setError(getString(R.string.str_invalid_12_nc));
                isAllValid = false;
            }
        }else if(insertType.equals(INSERT_TYPE_CUID)){
            String cuid = data[0];
            String mac = data[1];
            String rev = data[2];

            if (!InsertValidator.isValid("cuid", cuid)) {
                binding.inputCuid.setError(getString(R.string.str_invalid_cuid));
                isAllValid = false;
            }

            if (!InsertValidator.isValid("mac", mac)) {
                binding.inputMac.setError(getString(R.string.str_invalid_mac));
                isAllValid = false;
            }

            if (!InsertValidator.isValid("rev", rev)) {
                binding.inputRev.setError(getString(R.string.str_invalid_rev));
                isAllValid = false;
            }
        }else return false;

        // True only when every checked field passed.
        return isAllValid;
    }

    /**
     * Does not call super, so the back key does nothing here. The shown finish() calls are on
     * logout and on the permission-settings path.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "BackPressed");   // DO NOOP
    }
}
