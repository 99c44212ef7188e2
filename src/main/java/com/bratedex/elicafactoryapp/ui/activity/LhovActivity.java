/*
 * Runs a step-by-step station test of one device. QR scans or typed fields collect component
 * codes, product specs and the device's CUID, MAC and revision into a single Collaudi record held
 * by the data binding. The phone then joins the device's Wi-Fi, reads its info and checks it
 * against the scanned values. In test mode it posts appliance parameters; in reset mode
 * (isCollaudo false) it sets EOL mode instead. LhovCollaudoCoordinator is started with this
 * activity as its StepsChangeListner and holds the current step, while onStepChanged reshapes the
 * screen and handleResult and the confirm buttons fill the record and advance it. Test outcomes,
 * passed or failed, are stored through CollaudoHelper with sended set to 0 before
 * resetViewCollaudi starts a fresh record, and a menu path uploads unsent records once the phone
 * is on the sync network.
 */
package com.bratedex.elicafactoryapp.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.bratedex.elicafactoryapp.BuildConfig;
import com.bratedex.elicafactoryapp.CollaudoApplication;
import com.bratedex.elicafactoryapp.R;
import com.bratedex.elicafactoryapp.Utility;
import com.bratedex.elicafactoryapp.coordinators.AWSApiManager;
import com.bratedex.elicafactoryapp.coordinators.LhovCollaudoCoordinator;
import com.bratedex.elicafactoryapp.coordinators.UserManager;
import com.bratedex.elicafactoryapp.coordinators.WiFiCoordinator;
import com.bratedex.elicafactoryapp.database.entities.Collaudi;
import com.bratedex.elicafactoryapp.database.entities.Component;
import com.bratedex.elicafactoryapp.database.entities.EnabledComponent;
import com.bratedex.elicafactoryapp.database.helpers.CollaudoHelper;
import com.bratedex.elicafactoryapp.database.helpers.EnabledComponentHelper;
import com.bratedex.elicafactoryapp.databinding.ActivityLhovBinding;
import com.bratedex.elicafactoryapp.entityconverters.ModuleToModuleEntityConverter;
import com.bratedex.elicafactoryapp.models.ApplianceParameter;
import com.bratedex.elicafactoryapp.models.AuthenticationData;
import com.bratedex.elicafactoryapp.models.CollaudoPossibleResult;
import com.bratedex.elicafactoryapp.models.DeviceResponse;
import com.bratedex.elicafactoryapp.models.LhovDeviceInfo;
import com.bratedex.elicafactoryapp.models.Module;
import com.bratedex.elicafactoryapp.models.QRSpec;
import com.bratedex.elicafactoryapp.models.ServiceParameters;
import com.bratedex.elicafactoryapp.models.SetRefidResponse;
import com.bratedex.elicafactoryapp.models.UserData;
import com.bratedex.elicafactoryapp.network.TestClient;
import com.bratedex.elicafactoryapp.network.interfaces.ClientListner;
import com.bratedex.elicafactoryapp.network.interfaces.OnNetworkResponseListener;
import com.bratedex.elicafactoryapp.network.retrofit.ApiError;
import com.bratedex.elicafactoryapp.ui.popup.PopupError;
import com.bratedex.elicafactoryapp.utils.CollaudiStringUtils;
import com.bratedex.elicafactoryapp.utils.Constants;
import com.bratedex.elicafactoryapp.utils.DateUtility;
import com.bratedex.elicafactoryapp.utils.DeviceType;
import com.bratedex.elicafactoryapp.utils.InsertValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.dm7.barcodescanner.core.CameraUtils;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Response;

import static com.bratedex.elicafactoryapp.Utility.getAuthData;
import static com.bratedex.elicafactoryapp.Utility.getDialog;
import static com.bratedex.elicafactoryapp.Utility.getSelectNetworkDialog;
import static com.bratedex.elicafactoryapp.Utility.getWaitingDialog;
import static com.bratedex.elicafactoryapp.Utility.getWaitingWithPaddingDialog;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.APPLIANCE_PARAMETERS_ERROR;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.CAPPA_NON_FUNZIONANTE_ERROR;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.COMANDO_LUCI_ERROR;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.DEVICE_INFO_ERROR;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.IMPOSSIBILE_CONNETTERE_ERROR;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.LUNGHEZZA_CUID_ERRATA;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.RESET_EOL_MODE_ERROR;
import static com.bratedex.elicafactoryapp.models.CollaudoPossibleResult.RESET_EOL_MODE_IMPOSSIBILE_CONNETTERE_ERROR;

/**
 * Serves as both the scanner's result handler and the coordinator's step listener, so QR decoding
 * and step changes arrive in this one class and share its fields.
 */
public class LhovActivity extends BaseActivity implements ZXingScannerView.ResultHandler, LhovCollaudoCoordinator.StepsChangeListner {

    /**
     * binding.getCollaudo() is the one record that every step reads and mutates in place;
     * binding.setCollaudo is called after changes so the bound views refresh.
     */
    private ActivityLhovBinding binding;
    private ZXingScannerView mScannerView;
    private LhovCollaudoCoordinator coordinator;
    private WiFiCoordinator wiFiCoordinator;
    /**
     * Shared by all network calls. Callbacks attach their follow-up work as a dismiss listener and
     * then dismiss it, so a result or error dialog only opens once the spinner has closed. Retries
     * reuse it while it is still showing.
     */
    private AlertDialog waitingDialog;

    /**
     * CONNECTION_REQUEST_CODE tags the Wi-Fi settings screen opened for sync, so that
     * onActivityResult knows to continue with handlePreSync; PERMISSION_REQUEST_CODE pairs the
     * permission request with onRequestPermissionsResult.
     */
    private static int CONNECTION_REQUEST_CODE = 5555, PERMISSION_CAMERA = 101, PERMISSION_REQUEST_CODE = 1240;
    /**
     * Both permissions are requested together at start, and init only runs once every one of them
     * is granted.
     */
    private String[] appPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA };

    private List<EnabledComponent> enabledComponents;

    /**
     * Replaced on every successful device-info response. isFirstModuleFirmwareVersionAtLeast60
     * reads it, so a password for revision T0 can only be worked out after getDeviceInfo has
     * succeeded in the current session.
     */
    private @Nullable LhovDeviceInfo currentLHOVDeviceInfo;

    /**
     * Holds the unsent records chosen in selectSyncNetwork while the user switches network in
     * system settings; handlePreSync uploads them or sets the field back to null.
     */
    private Collaudi[] collaudiArray = null;
    /**
     * Number of components added to the current record. It is compared with the user's total
     * component count to decide when QR_COMPS is complete, and it drops back to 0 whenever a fresh
     * record starts.
     */
    private int tempComponentsN = 0;


    /**
     * True for the normal test flow, false for the EOL reset flow. It picks the coordinator start
     * method, the error codes and the action taken after device info matches, and the menu item
     * toggles it.
     */
    private boolean isCollaudo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        enabledComponents = new ArrayList<EnabledComponent>();

        super.onCreate(savedInstanceState);

        setTitle();


        binding = DataBindingUtil.setContentView(this, R.layout.activity_lhov);
        coordinator = new LhovCollaudoCoordinator();
        // Starts with an empty record so the listeners below always get a non-null Collaudi from
        // the binding.
        binding.setCollaudo(new Collaudi());

        /* QR SCANNER INIT */
        mScannerView = new ZXingScannerView(this);
        // Restricting decoding to QR codes keeps other barcode types from ever reaching
        // handleResult.
        List<BarcodeFormat> list = new ArrayList<>();
        list.add(BarcodeFormat.QR_CODE);
        mScannerView.setFormats(list);
        binding.scanView.addView(mScannerView);

        /* LISTNERS */
        binding.buttonCancel.setOnClickListener(v -> {
            // What the cancel button does depends on the step. In QR_COMPS it drops the last
            // component; in QR_SPECS it also steps back to components; in QR_CUID it clears the
            // specs and steps back; in TEST_PHASE it records the hood as not working.
            LhovCollaudoCoordinator.Steps cStep = coordinator.getCurrentPhase();
            if (cStep == LhovCollaudoCoordinator.Steps.QR_COMPS) {
                // reset stato precedente
                Log.d(TAG, "(click)Cancel last QRCode Comp");
                removeLastComponent();
            } else if (cStep == LhovCollaudoCoordinator.Steps.QR_SPECS) {
                // reset stato precedente
                Log.d(TAG, "(click)Cancel last QRCode Comp");
                removeLastComponent();
                handlePrev();
            }  else if (cStep == LhovCollaudoCoordinator.Steps.QR_CUID) {
                // reset stato precedente
                Log.d(TAG, "(click)Cancel QRCode Specs");
                handlePrev();
            } else if (cStep == LhovCollaudoCoordinator.Steps.TEST_PHASE) {
                Log.d(TAG, "(click)Hood not working");
                // Passing false keeps whatever device info getDeviceInfo already stored on the
                // record instead of overwriting it with defaults.
                finalizeCollaudoError(CAPPA_NON_FUNZIONANTE_ERROR, false);
            }
        });

        binding.buttonFlash.setOnClickListener(v -> {
            // After the toggle the icon shows the action that is now available, for example the
            // flash-off icon while the flash is lit.
            mScannerView.setFlash(!mScannerView.getFlash());
            binding.buttonFlash.setImageResource(mScannerView.getFlash() ? R.drawable.ic_flash_off : R.drawable.ic_flash_on);
        });

        // Checking the switch changes from camera scanning to typed entry. The component fields
        // and the confirm-text button are shown, the scanner is hidden and its camera stopped.
        // Unchecking reverses this and restarts the camera.
        binding.switchMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.textCompTitle.setVisibility(View.GONE);
                binding.textCompTest.setVisibility(View.GONE);
                binding.lblElCode.setVisibility(View.VISIBLE);
                binding.inputFieldElCode.setVisibility(View.VISIBLE);
                binding.lblSupp.setVisibility(View.VISIBLE);
                binding.inputFieldSupp.setVisibility(View.VISIBLE);
                binding.lblSn.setVisibility(View.VISIBLE);
                binding.inputFieldSn.setVisibility(View.VISIBLE);
                binding.lblLot.setVisibility(View.VISIBLE);
                binding.inputFieldLot.setVisibility(View.VISIBLE);
                binding.lblDate.setVisibility(View.VISIBLE);
                binding.inputFieldDate.setVisibility(View.VISIBLE);
                binding.scanViewContainer.setVisibility(View.GONE);
                mScannerView.stopCamera();
                binding.buttonConfirmText.setVisibility(View.VISIBLE);

                // Only the fields that belong to the current step are made editable, so in
                // QR_SPECS a user can type prf, 12NC and serial but not the CUID group.
                if (coordinator.getCurrentPhase() == LhovCollaudoCoordinator.Steps.QR_COMPS) {
                    binding.inputFieldElCode.setEnabled(true);
                    binding.inputFieldSupp.setEnabled(true);
                    binding.inputFieldSn.setEnabled(true);
                    binding.inputFieldLot.setEnabled(true);
                    binding.inputFieldDate.setEnabled(true);

                    binding.inputSn.setEnabled(false);
                    binding.inputPrf.setEnabled(false);
                    binding.input12NC.setEnabled(false);
                    binding.inputCuid.setEnabled(false);
                    binding.inputMac.setEnabled(false);
                    binding.inputRev.setEnabled(false);

                } else if (coordinator.getCurrentPhase() == LhovCollaudoCoordinator.Steps.QR_SPECS) {
                    binding.inputFieldElCode.setEnabled(false);
                    binding.inputFieldSupp.setEnabled(false);
                    binding.inputFieldSn.setEnabled(false);
                    binding.inputFieldLot.setEnabled(false);
                    binding.inputFieldDate.setEnabled(false);

                    binding.inputSn.setEnabled(true);
                    binding.inputPrf.setEnabled(true);
                    binding.input12NC.setEnabled(true);
                    binding.inputCuid.setEnabled(false);
                    binding.inputMac.setEnabled(false);
                    binding.inputRev.setEnabled(false);

                } else if (coordinator.getCurrentPhase() == LhovCollaudoCoordinator.Steps.QR_CUID) {

                    binding.inputSn.setEnabled(false);
                    binding.input12NC.setEnabled(false);
                    binding.inputPrf.setEnabled(false);
                    binding.inputCuid.setEnabled(true);
                    binding.inputMac.setEnabled(true);
                    binding.inputRev.setEnabled(true);

                }
                // Moving the guideline to 10% of the height gives the typed-entry fields room once
                // the scanner is hidden; 45% restores the room the camera preview needs.
                binding.horizontalGuideline45.setGuidelinePercent(0.1f);
            } else {
                binding.textCompTitle.setVisibility(View.VISIBLE);
                binding.textCompTest.setVisibility(View.VISIBLE);
                binding.lblElCode.setVisibility(View.GONE);
                binding.inputFieldElCode.setVisibility(View.GONE);
                binding.lblSupp.setVisibility(View.GONE);
                binding.inputFieldSupp.setVisibility(View.GONE);
                binding.lblSn.setVisibility(View.GONE);
                binding.inputFieldSn.setVisibility(View.GONE);
                binding.lblLot.setVisibility(View.GONE);
                binding.inputFieldLot.setVisibility(View.GONE);
                binding.lblDate.setVisibility(View.GONE);
                binding.inputFieldDate.setVisibility(View.GONE);
                binding.scanViewContainer.setVisibility(View.VISIBLE);
                mScannerView.startCamera();
                binding.buttonConfirmText.setVisibility(View.GONE);
                binding.inputSn.setEnabled(false);
                // Validation errors are cleared on the way back to scanning so that stale marks do
                // not reappear the next time typed entry is opened.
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
                binding.horizontalGuideline45.setGuidelinePercent(0.45f);
            }
        });

        // Handles typed entry for the three QR steps, writing the same record fields that
        // handleResult fills from a scan and advancing the coordinator the same way.
        binding.buttonConfirmText.setOnClickListener(v -> {


            if (coordinator.getCurrentPhase() == LhovCollaudoCoordinator.Steps.QR_COMPS) {
                String elcode  = binding.inputFieldElCode.getText().toString();
                String supp    = binding.inputFieldSupp.getText().toString();
                String sn      = binding.inputFieldSn.getText().toString();
                String lot     = binding.inputFieldLot.getText().toString();
                String date    = binding.inputFieldDate.getText().toString();

                // An empty serial is replaced with DateUtility.getFakeSN(), so a typed component
                // is never stored without one.
                if (Objects.equals(sn, ""))
                    sn = DateUtility.getFakeSN();

                // For components validateUserInput always returns true, so the only check a typed
                // component gets is the element-code length in isEnabledComponent.
                if(validateUserInput(
                    Constants.INSERT_TYPE_COMP,
                    elcode,
                    supp,
                    lot,
                    date
                )) {

                    Collaudi cCollaudo = binding.getCollaudo();

                    Component comp = new Component(elcode,supp,sn,lot,date);

                    if(!isEnabledComponent(comp.getElcode())) {
                        alertElcodeNotFound(true);
                        return;
                    }

                    // If a component with the same element code is already present, the method
                    // returns without adding it or changing the count, and typed-entry mode stays
                    // open.
                    List<Component> comps = (cCollaudo.getComponents() != null) ? cCollaudo.getComponents() : new ArrayList<>();
                    if (cCollaudo.getComponents() != null) {
                        for (Component elemComp : cCollaudo.getComponents()) {
                            if (elemComp.getElcode().equals(comp.getElcode())) return;
                        }
                    }

                    comps.add(comp);
                    cCollaudo.setComponents(comps);
                    // With a total of 2, the first addition leaves the step unchanged and the
                    // second one makes the count 2, which calls next() to leave QR_COMPS.
                    tempComponentsN++;
                    if (tempComponentsN == getAuthData(this).getTotComp())
                        coordinator.next();
                    binding.scanViewContainer.setVisibility(View.VISIBLE);
                    // Unchecking the switch runs its listener, which hides the typed fields and
                    // restarts the camera for the next scan.
                    binding.switchMode.setChecked(false);
                    checkTotComponentScanned();
                }
            } else if (coordinator.getCurrentPhase() == LhovCollaudoCoordinator.Steps.QR_SPECS) {
                String prf  = binding.inputPrf.getText().toString();
                String nc12 = binding.input12NC.getText().toString();
                String sn   = binding.inputSn.getText().toString();
                // The serial for specs falls back to a fake one in the same way as for components,
                // so the serial argument handed to validation is never empty.
                if (sn.equals(""))
                    sn = DateUtility.getFakeSN();

                if(validateUserInput(
                    Constants.INSERT_TYPE_SPEC,
                    prf,
                    nc12,
                    sn)
                ) {

                    Collaudi cCollaudo = binding.getCollaudo();
                    cCollaudo.setSn(sn);
                    cCollaudo.setPrf(prf);
                    cCollaudo.setNc12(nc12);

                    // The specs are written to the record only after validation passes; on failure
                    // the fields keep their error marks and the step does not change.
                    coordinator.next();
                    binding.scanViewContainer.setVisibility(View.VISIBLE);
                    binding.switchMode.setChecked(false);
                }
            } else if (coordinator.getCurrentPhase() == LhovCollaudoCoordinator.Steps.QR_CUID) {
                // Dashes are turned into colons before validation, so "AA-BB-CC-DD-EE-FF" is
                // checked and stored as "AA:BB:CC:DD:EE:FF".
                String mac  = binding.inputMac.getText().toString().replace("-", ":");
                String cuid = binding.inputCuid.getText().toString();
                String rev = binding.inputRev.getText().toString();

                if(validateUserInput(Constants.INSERT_TYPE_CUID, cuid, mac, rev)) {
                    Collaudi cCollaudo = binding.getCollaudo();
                    cCollaudo.setMac(mac);
                    cCollaudo.setCuid(cuid);
                    cCollaudo.setRev(rev);
                    coordinator.next();
                }
            }
        });

        // Runs the test-phase action. A user tap triggers it, and so does getDeviceInfo through
        // callOnClick once the device info matches. It does nothing in any other step.
        binding.buttonConfirm.setOnClickListener(v -> {
            if (coordinator.getCurrentPhase() == LhovCollaudoCoordinator.Steps.TEST_PHASE) {
                String expectedSsid = wiFiCoordinator.retrieveSSIDWithNewConn(this, isCollaudo, binding.getCollaudo(), DeviceType.LHOV);

                // A null SSID means no network can be derived from this CUID, revision and mode,
                // so the coordinator steps back and the unsupported-model dialog is shown.
                if (expectedSsid == null) {
                    coordinator.prev();
                    showCuidOrRevNotSupportedModal();
                    return;
                }

                String softwareVersion = binding.getCollaudo().getRev();

                // When the phone is already on the expected network the parameters are sent with
                // trialN 2, which allows up to three attempts. Otherwise the connection is made
                // first, and that path comes back through getDeviceInfo.
                if(wiFiCoordinator.isCorrectWifiNetwork(expectedSsid)) {
                    applyParameters(2);
                } else {
                    executeWifiConnection(expectedSsid, softwareVersion);
                }
            }
        });

        Log.d(TAG, "isMobileDataEnabled:" + isMobileDataEnabled());

        Log.d(TAG, "VersioneCode:" + BuildConfig.VERSION_CODE);
        Log.d(TAG, "VersioneName:" + BuildConfig.VERSION_NAME);

        // If any permission is missing, init is deferred until onRequestPermissionsResult reports
        // that all of them were granted.
        if(checkAndRequestPermissions()) init();
    }

    /**
     * Returns whether the typed values for the given step may be accepted, and marks every invalid
     * field with an error string. The args are positional: for specs prf, 12NC, serial; for the
     * CUID step cuid, mac, rev. Any other insert type returns false.
     */
    private boolean validateUserInput(final String insertType, String... args) {
        boolean prfCondition = true;

        if (insertType.equals(Constants.INSERT_TYPE_COMP)) {
            return true;
        }
        // Both fields are checked and marked, but an invalid 12NC returns false at once; an
        // invalid prf alone makes the result false through prfCondition. The serial in args[2] is
        // not checked here.
        if (insertType.equals(Constants.INSERT_TYPE_SPEC)) {
            if (!InsertValidator.isValid("prf", args[0])) {
                prfCondition = false;
                binding.inputPrf.setError(getString(R.string.str_invalid_prf));
            }
            if (!InsertValidator.isValid("12nc", args[1])) {
                binding.input12NC.setError(getString(R.string.str_invalid_12_nc));
                return false;
            }
            return prfCondition;
        }
        // The CUID and MAC checks mark their fields and keep going, while an invalid revision
        // returns false at once. The result is true only when the CUID, MAC and revision are all
        // valid.
        if (insertType.equals(Constants.INSERT_TYPE_CUID)) {
            boolean cuidCondition = true;
            if(!InsertValidator.isValid("lhov_cuid", args[0])) {
                cuidCondition = false;
                binding.inputCuid.setError(getString(R.string.str_invalid_cuid));
            }

            if(!InsertValidator.isValid("mac", args[1])) {
                prfCondition = false;
                binding.inputMac.setError(getString(R.string.str_invalid_mac));
            }

            if(!InsertValidator.isValid("rev", args[2])) {
                binding.inputRev.setError(getString(R.string.str_invalid_rev));
                return false;
            }

            return cuidCondition && prfCondition;
        }
        return false;
    }

    /**
     * Finishes setup once permissions are granted. Because WiFiCoordinator is created here, the
     * connection and test steps rely on init having run before they are reached.
     */
    private void init() {
        final AuthenticationData user = Utility.getAuthData(this);

        // The zoom bar is hidden when the camera has no zoom. Otherwise its range runs from 0 to
        // the camera's maximum zoom. The camera is released once its parameters are read, for the
        // scanner to open.
        Camera camera = CameraUtils.getCameraInstance();
        Camera.Parameters parameters = camera.getParameters();
        camera.release();
        if (!parameters.isZoomSupported()) {
            binding.zoomSeekbar.setVisibility(View.GONE);
        } else {
            binding.zoomSeekbar.setMax(parameters.getMaxZoom());
            binding.zoomSeekbar.setOnSeekBarChangeListener(seekbarZoomListner);
        }

        // The coordinator starts in test mode with the user's total component count; this is the
        // same call resetViewCollaudi makes for later records.
        coordinator.start(this, user.getTotComp());
        wiFiCoordinator = new WiFiCoordinator(this);
        mScannerView.startCamera();

        // Every change to the pending count rewrites the title, for example to include "(PENDING:
        // 4)".
        CollaudoHelper.pending.observe(this, n -> setTitleWithSync(n));

        // A user who is allowed to sync is asked at start whether to upload unsent records.
        // Otherwise the pending count is only requested, which still feeds the title through the
        // observer above.
        if (user != null && user.canSync()) {
            selectSyncNetwork(true);
        } else {
            CollaudoHelper.getCountPending(n -> {});
        }

        // The list is replaced only when the helper returns at least one entry; otherwise the
        // empty list made in onCreate stays.
        EnabledComponentHelper.getAll(n -> {
            if(!n.isEmpty())
                this.enabledComponents = n;
        });
    }

    @Override
    protected void onResume() {
        // The result handler is set again on every resume because handleResult clears it after
        // each scan and other steps set it to null.
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
        // Only test mode reacts to a change in the component count; reset mode keeps its current
        // state.
        if(isCollaudo) {
            final AuthenticationData user = Utility.getAuthData(this);
            int comp;
            try {
                // Missing auth data makes getTotComp throw, and it is then treated as a total of
                // 0.
                comp = user.getTotComp();
            } catch (NullPointerException exc) {
                comp = 0 ;
            }
            // If the total changed while the activity was paused, for example after a visit to the
            // config screen, the current record and count are discarded and the coordinator
            // restarts. Otherwise only the component counter is redrawn.
            if (coordinator.getTotComps() != comp) {
                binding.setCollaudo(new Collaudi());
                tempComponentsN = 0;
                coordinator.start(this, comp);
            } else
                checkTotComponentScanned();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released while the activity is hidden; onResume starts it again.
        mScannerView.stopCamera();
    }

    /*** CHECK FOR PERMISSIONS GRANTED ***/
    private boolean checkAndRequestPermissions() {
        // Collects the permissions not yet granted and asks for all of them in one request. It
        // returns true only when nothing needs to be asked.
        List<String> permissionPending = new ArrayList<>();
        for (String permission : appPermissions) {
            int permState = ContextCompat.checkSelfPermission(this, permission);
            if (permState != PackageManager.PERMISSION_GRANTED) {
                permissionPending.add(permission);
            }
        }
        if (!permissionPending.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionPending.toArray(new String[permissionPending.size()]), PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "RESULT");
        // Results are matched by position, so permissions[i] is the name for grantResults[i]. Only
        // denied entries are collected, and no denial means init runs.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            Map<String, Integer> perms = new HashMap<>();
            int countResult = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    perms.put(permissions[i], grantResults[i]);
                    countResult++;
                }
            }
            if (countResult == 0) {
                init();
            } else {
                // For each denied permission: if the system still allows a rationale, a toast is
                // shown and the request is made again. Otherwise a dialog sends the user to the
                // app's settings page and closes this activity.
                for (Map.Entry<String, Integer> mapEntry : perms.entrySet()) {
                    String permName = mapEntry.getKey();
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permName)) {
                        Toast.makeText(this, getString(R.string.grant_permissions_alert), Toast.LENGTH_LONG).show();
                        checkAndRequestPermissions();
                    } else {
                        AlertDialog adialog = getDialog(this, getDrawable(R.drawable.ic_failed), getString(R.string.grant_permissions_title_alert), getString(R.string.grant_permissions_alert), false);
                        adialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialog1, which) -> {
                            dialog1.dismiss();
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            finish();
                        });
                        adialog.show();
                    }
                }
            }
        }
    }

    /*** WIFI METHODS ***/
    private void getDeviceInfo(int trialN) {

        // A new spinner is made only when none is showing, so retries keep the same one on screen.
        if (waitingDialog == null || !waitingDialog.isShowing()) {
            waitingDialog = Utility.getWaitingDialog(this, getString(R.string.str_connection_progress));
            waitingDialog.show();
        }

        Log.d(TAG, "getDeviceInfo(" + trialN + ") -> launching getDeviceInfo");

        TestClient.getLhovDeviceInfo(new ClientListner<LhovDeviceInfo>() {
            @Override
            public void onResult(LhovDeviceInfo deviceResponse) {
                currentLHOVDeviceInfo = deviceResponse;

                Collaudi collData = binding.getCollaudo();
                // Both MACs are stripped of dashes, colons and outer spaces before comparing, and
                // the comparison ignores case; "aa:bb-cc" and "AABBCC" count as equal.
                String deviceMAC = deviceResponse.getMacAddress().replace("-","").replace(":","").trim();
                String qrMAC = collData.getMac().replace("-","").replace(":","").trim();
                Log.d(TAG, "getDeviceInfo(" + trialN + ") -> macDevInfo:" + deviceMAC + "; " + "readMac:" + qrMAC);
                Log.d(TAG, "getDeviceInfo(" + trialN + ") -> deviceCUID:" + deviceResponse.getCuid() + "; " + "qrcodeCUID:" + collData.getCuid());

                // The check runs in the dismiss listener so that any follow-up dialog opens after
                // the spinner has gone.
                waitingDialog.setOnDismissListener(dialogInterface -> {
                    boolean isCuidOk = deviceResponse.isCuidEqualsTo(collData.getCuid());
                    boolean isMacOk = deviceMAC.equalsIgnoreCase(qrMAC);
                                // Device info is written onto the record before the comparison, so
                                // a record stored for a mismatch still carries module, version and
                                // region data.
                                collData.setDeviceInfo(
                            deviceResponse.getModuleCount(),
                            ModuleToModuleEntityConverter.fromModuleArray(deviceResponse.getModuleList()),
                            deviceResponse.getSettingVersion(),
                            deviceResponse.getDataModelVersion(),
                            deviceResponse.getRegion(),
                            Utility.getTimestamp(),
                            Utility.getUUID(LhovActivity.this),
                            Utility.getPlantID(LhovActivity.this));

                    // On a mismatch the dialog shows the device's and the scanned CUID and MAC
                    // side by side; its OK button stores the record as a mismatch error.
                    if (!isCuidOk || !isMacOk) {
                        Log.d(TAG, "getDeviceInfo(" + trialN + ") -> CUID or MAC not correponding");
                        String title = getString(R.string.qrcode_check_title_alert);
                        String message = getString(R.string.str_qrcode_check,deviceResponse.getCuid(), deviceResponse.getMacAddress() , collData.getCuid(), collData.getMac());
                        AlertDialog adialog = getDialog(
                                LhovActivity.this,
                                getDrawable(R.drawable.ic_failed),
                                title,
                                message,
                                false);
                        adialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialog, which) -> {
                            Collaudi collaudo = binding.getCollaudo();
                            // The stored record gets the device's own CUID and MAC in place of the
                            // scanned ones, together with DIFFERENT_CUID_MAC_ERROR.
                            collaudo.setCuid(deviceResponse.getCuid());
                            collaudo.setMac(deviceResponse.getMacAddress());
                            collaudo.setEsito(CollaudoPossibleResult.DIFFERENT_CUID_MAC_ERROR.value);
                            collaudo.setSended(0);
                            CollaudoHelper.insert(collaudo, () -> {
                                wiFiCoordinator.releaseNetworkCallback();
                                resetViewCollaudi();
                                dialogInterface.dismiss();
                            });
                        });
                        adialog.show();
                    } else {
                        // In test mode, next() followed by the simulated confirm click runs the
                        // test-phase branch of buttonConfirm when next() lands on TEST_PHASE; in
                        // reset mode EOL mode is set instead.
                        binding.setCollaudo(collData);
                        if (isCollaudo) {
                            coordinator.next();
                            binding.buttonConfirm.callOnClick();
                        } else {
                            setEOLMode();
                        }
                    }
                });
                waitingDialog.dismiss();
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                Log.d(TAG, "getDeviceInfo(" + trialN + ") -> onError -> " + statusCode + " - " + errorMessage);
                // With no retries left a popup is shown whose repeat and discard buttons both
                // store DEVICE_INFO_ERROR in test mode or RESET_EOL_MODE_ERROR in reset mode, with
                // default device info.
                if (trialN == 0) {
                    waitingDialog.setOnDismissListener(dialogInterface -> {
                        PopupError popErr = new PopupError(LhovActivity.this, getString(R.string.wifi), getString(R.string.str_wifi_info_error));
                        popErr.setRipetiListener(ripeti -> {
                            popErr.dismiss();
                            finalizeCollaudoError(isCollaudo ? DEVICE_INFO_ERROR : RESET_EOL_MODE_ERROR, true);
                        });
                        popErr.setScartaListener(scarta -> {
                            popErr.dismiss();
                            finalizeCollaudoError(isCollaudo ? DEVICE_INFO_ERROR : RESET_EOL_MODE_ERROR, true);
                        });
                        popErr.show(binding.mainContainer);
                    });
                    waitingDialog.dismiss();
                } else {
                    // Otherwise the request is tried again 2500 ms later with one retry fewer;
                    // starting at 5, that adds up to at most 12.5 seconds of waiting between the
                    // six attempts.
                    new Handler().postDelayed(() -> getDeviceInfo(trialN-1), 2500);
                }
            }
        });
    }

    /**
     * Asks the device to switch its light on. A success moves the coordinator on once the spinner
     * closes; a failure shows a popup whose two buttons both store COMANDO_LUCI_ERROR.
     */
    private void turnOnLight() {

        waitingDialog = Utility.getWaitingDialog(this, getString(R.string.lights_on_progress_title_alert));
        waitingDialog.show();

        Log.d(TAG, "turnOnLight() -> launching turnOnLight");

        TestClient.turnLight(true, new ClientListner<SetRefidResponse>() {
            @Override
            public void onResult(SetRefidResponse result) {

                Log.d(TAG, "turnOnLight() -> positive response");

                waitingDialog.setOnDismissListener(dialogInterface -> coordinator.next());
                waitingDialog.dismiss();
            }
            @Override
            public void onError(int statusCode, String errorMessage) {
                Log.d(TAG, "turnOnLight() -> onError -> " + statusCode + " - " + errorMessage);
                waitingDialog.setOnDismissListener(dialogInterface -> {
                    PopupError popErr = new PopupError(LhovActivity.this, getString(R.string.lights_on_error_title_alert),
                            getString(R.string.lights_on_error_alert) + errorMessage);
                    popErr.setRipetiListener(ripeti -> {
                        popErr.dismiss();
                        finalizeCollaudoError(COMANDO_LUCI_ERROR, false);
                    });
                    popErr.setScartaListener(scarta -> {
                        popErr.dismiss();
                        finalizeCollaudoError(COMANDO_LUCI_ERROR, false);
                    });
                    popErr.show(binding.mainContainer);
                });

                waitingDialog.dismiss();
            }
        });
    }

    /**
     * Asks the device to switch its light off. It does not create a spinner of its own and relies
     * on the one already held in waitingDialog.
     */
    private void turnOffLight() {

        Log.d(TAG, "turnOffLights()");

        TestClient.turnLight(false, new ClientListner<SetRefidResponse>() {
            @Override
            public void onResult(SetRefidResponse deviceResponse) {
                Log.d(TAG, "onResult() -> " + deviceResponse);
                waitingDialog.setOnDismissListener(dialogInterface -> {
                    AlertDialog adialog = getDialog(
                            LhovActivity.this,
                            getDrawable(R.drawable.ic_success),
                            getString(R.string.str_title_dev),
                            getString(R.string.str_success_cappa),
                            false);
                    // Both outcomes show the same success dialog; the stored result differs,
                    // COLLAUDO_OK here and LUCI_NON_SPENTE_ERROR in onError.
                    adialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok),
                            (dialog1, which) -> {
                                Collaudi collaudo = binding.getCollaudo();
                                collaudo.setEsito(CollaudoPossibleResult.COLLAUDO_OK.value);
                                collaudo.setSended(0);
                                CollaudoHelper.insert(collaudo, () -> resetViewCollaudi());
                                Toast.makeText(LhovActivity.this, getString(R.string.toast_test_ok), Toast.LENGTH_SHORT).show();
                                Log.d(TAG, "restartP()");
                                // After the record is queued for saving, the device access point
                                // is restarted and the phone's network callback released, which
                                // ends the session with this device.
                                TestClient.restartAP();
                                resetViewCollaudi();
                                wiFiCoordinator.releaseNetworkCallback();
                            });
                    adialog.show();
                });
                waitingDialog.dismiss();
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                Log.d(TAG, "turnOffLight onError() -> " + statusCode + " - " + errorMessage);
                waitingDialog.setOnDismissListener(dialogInterface -> {
                    AlertDialog adialog = getDialog(
                            LhovActivity.this,
                            getDrawable(R.drawable.ic_success),
                            getString(R.string.str_title_dev),
                            getString(R.string.str_success_cappa),
                            false);
                    adialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok),
                            (dialog1, which) -> {
                                Collaudi collaudo = binding.getCollaudo();
                                collaudo.setEsito(CollaudoPossibleResult.LUCI_NON_SPENTE_ERROR.value);
                                collaudo.setSended(0);
                                CollaudoHelper.insert(collaudo, () -> resetViewCollaudi());
                                Toast.makeText(LhovActivity.this,
                                        getString(R.string.toast_test_ok), Toast.LENGTH_SHORT).show();
                                Log.d(TAG, "restartP()");
                                TestClient.restartAP();
                                resetViewCollaudi();
                                wiFiCoordinator.releaseNetworkCallback();
                            });
                    adialog.show();
                });
                waitingDialog.dismiss();
            }
        });
    }

    /**
     * Chooses the password sent with parameters and EOL mode from the scanned CUID and revision.
     * Only a 14-character CUID qualifies. Revision "T1" always gets the first fixed string, while
     * "T0" gets it only when the first module's firmware is at least 60 and the second string
     * otherwise. Any other input returns null.
     */
    private @Nullable String retrieveOauthPassword() {
        Collaudi collaudoData = binding.getCollaudo();
        String cuid = collaudoData.getCuid();
        String rev = collaudoData.getRev();

        if(cuid.length() == 14) {
            if (Objects.equals(rev, "T0")) {
                if (isFirstModuleFirmwareVersionAtLeast60()) {
                    return "OAUTH_PASSWORD_PLACEHOLDER";
                } else {
                    return "LEGACY_OAUTH_PASSWORD_PLACEHOLDER";
                }
            } else if (Objects.equals(rev, "T1")) {
                return "OAUTH_PASSWORD_PLACEHOLDER";
            }
        }

        return null;
    }

    private boolean isFirstModuleFirmwareVersionAtLeast60() {
        // Reads device info stored by getDeviceInfo, so it must not run before a device-info
        // response has arrived.
        Module[] modules = this.currentLHOVDeviceInfo.getModuleList();

        if(modules.length > 0) {
            Module firstModule = modules[0];

            int firmwareVersion;
            try {
                // The version must be a plain integer: "60" and "72" return true, "59" returns
                // false, and "6.0" fails to parse and returns false.
                firmwareVersion = Integer.parseInt(firstModule.getVersion());
            } catch (NumberFormatException e) {
                Log.e("isFirstModuleFirmwareVersionAtLeast60", "Cannot parse firmware version to int -> " + e.getMessage());
                return false;
            }

            return firmwareVersion >= 60;
        }
        else {
            return false;
        }
    }

    /**
     * Sends serial, 12NC, prf and the password to the device. trialN is the number of retries
     * left, so applyParameters(2) makes up to three requests 2000 ms apart.
     */
    private void applyParameters(int trialN) {

        if (waitingDialog == null || !waitingDialog.isShowing()) {
            waitingDialog = Utility.getWaitingDialog(this, getString(R.string.sending_data_alert));
            waitingDialog.show();
        }

        Log.d(TAG, "(click)Hood working => Sending ApplianceParameters -> " + binding.getCollaudo());

        // With no password for this CUID and revision, nothing is sent: the spinner closes and the
        // unsupported-model dialog is shown.
        final String oauthPassword = this.retrieveOauthPassword();
        if(oauthPassword == null) {
            waitingDialog.dismiss();
            Log.e(TAG, "applyParameters: Oauth password could not be retrieved!");
            showCuidOrRevNotSupportedModal();

            return;
        }

        TestClient.postApplianceParameters(
            new ApplianceParameter(
                binding.getCollaudo().getSn(),
                binding.getCollaudo().getNc12(),
                binding.getCollaudo().getPrf(),
                oauthPassword
            ),
            new ClientListner<DeviceResponse>() {
                @Override
                public void onResult(DeviceResponse deviceResponse) {

                    LhovActivity.this.waitingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            Log.d(TAG, "onResult() -> " + deviceResponse);
                            AlertDialog adialog = getDialog(
                                LhovActivity.this,
                                getDrawable(R.drawable.ic_success),
                                getString(R.string.str_title_dev),
                                getString(R.string.str_success_cappa),
                                false);
                            // The record is saved as COLLAUDO_OK only when the user confirms the
                            // success dialog, and after that the device access point is restarted
                            // and the network callback released.
                            adialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok),
                                (dialog, which) -> {
                                    Collaudi collaudo = binding.getCollaudo();
                                    collaudo.setEsito(CollaudoPossibleResult.COLLAUDO_OK.value);
                                    collaudo.setSended(0);
                                    CollaudoHelper.insert(collaudo, () -> resetViewCollaudi());
                                    Toast.makeText(LhovActivity.this,
                                        getString(R.string.toast_test_ok), Toast.LENGTH_SHORT).show();
                                    Log.d(TAG, "restartP()");
                                    TestClient.restartAP();
                                    resetViewCollaudi();
                                    wiFiCoordinator.releaseNetworkCallback();
                                });
                            adialog.show();
                        }
                    });
                    waitingDialog.dismiss();
                }

                @Override
                public void onError(int statusCode, String errorMessage) {
                    // With no retries left the spinner is closed and a popup shows the error
                    // reason; both of its buttons store APPLIANCE_PARAMETERS_ERROR while keeping
                    // the device info already on the record.
                    if (trialN == 0) {
                        Log.d(TAG, "ApplianceParameters onError() -> " + statusCode + " - " + errorMessage);
                        waitingDialog.dismiss();
                        PopupError popErr = new PopupError(LhovActivity.this, getString(R.string.str_title_dev), getString(R.string.str_err_cappa) + "\nERROR REASON:\n" +errorMessage);
                        popErr.setRipetiListener(ripeti -> {
                            popErr.dismiss();
                            finalizeCollaudoError(APPLIANCE_PARAMETERS_ERROR, false);
                        });
                        popErr.setScartaListener(scarta -> {
                            popErr.dismiss();
                            finalizeCollaudoError(APPLIANCE_PARAMETERS_ERROR, false);
                        });
                        popErr.show(binding.mainContainer);
                    } else {
                        new Handler().postDelayed(() -> applyParameters(trialN-1), 2000);
                    }
                }
            });
    }

    /**
     * Puts the device into EOL mode for the reset flow, which getDeviceInfo reaches after a
     * matching CUID and MAC. It shares the password rule and the early exit of applyParameters but
     * makes one request with no retry.
     */
    private void setEOLMode() {
        if (waitingDialog == null || !waitingDialog.isShowing()) {
            waitingDialog = Utility.getWaitingDialog(this, getString(R.string.eol_mode_alert));
            waitingDialog.show();
        }

        Log.d(TAG, "setEOLMode()");

        final String oauthPassword = this.retrieveOauthPassword();
        if(oauthPassword == null) {
            waitingDialog.dismiss();
            Log.e(TAG, "applyParameters: Oauth password could not be retrieved!");
            showCuidOrRevNotSupportedModal();

            return;
        }

        TestClient.setEOLMode(new ServiceParameters("EOL_MODE", oauthPassword), new ClientListner<SetRefidResponse>() {
            @Override
            public void onResult(SetRefidResponse deviceResponse) {
                Log.d(TAG, "setEOLMode() -> " + deviceResponse);
                // On success the record is stored as RESET_EOL_MODE_OK at once, before the user
                // confirms; the OK button then restarts the access point and resets the view.
                Collaudi collaudo = binding.getCollaudo();
                collaudo.setEsito(CollaudoPossibleResult.RESET_EOL_MODE_OK.value);
                collaudo.setSended(0);
                CollaudoHelper.insert(collaudo, () -> wiFiCoordinator.releaseNetworkCallback());

                waitingDialog.dismiss();
                AlertDialog adialog = getDialog(
                        LhovActivity.this,
                        getDrawable(R.drawable.ic_success),
                        getString(R.string.str_title_dev),
                        getString(R.string.str_success_cappa),
                        false);
                adialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok),
                    (dialog, which) -> {
                        TestClient.restartAP();
                        resetViewCollaudi();
                    });
                adialog.show();
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                Log.d(TAG, "setEOLMode onError() -> " + statusCode + " - " + errorMessage);
                waitingDialog.dismiss();
                AlertDialog adialog = getDialog(LhovActivity.this,
                        getDrawable(R.drawable.ic_failed),
                        getString(R.string.eol_mode_error_title_alert),
                        getString(R.string.str_eol_mode_error),
                        false);
                adialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
                        (dialog, which) -> {
                            // On failure the record is stored as RESET_EOL_MODE_ERROR only after
                            // the user presses OK, and the insert callback releases the network
                            // and resets the view.
                            Collaudi collaudo = binding.getCollaudo();
                                collaudo.setEsito(CollaudoPossibleResult.RESET_EOL_MODE_ERROR.value);
                                collaudo.setSended(0);
                                CollaudoHelper.insert(collaudo, () -> {
                                    wiFiCoordinator.releaseNetworkCallback();
                                    resetViewCollaudi();
                                });
                            dialog.dismiss();
                        });
                adialog.show();

            }
        });
    }

    /*
    * HELPERS
    * */

    private boolean isEnabledComponent(String elcode) {
        // Accepts an element code of 10 to 12 characters inclusive: a 10-character code passes,
        // while 9 or 13 characters fail. Scanned codes are zero-padded before this check.
        return (elcode.length() >= 10 && elcode.length() <=12);
    }

    private void removeLastComponent() {
        // Needs at least one component on the record, or the remove call fails. The count goes
        // down with the list and the progress text is redrawn.
        Collaudi collaudo = binding.getCollaudo();
        collaudo.getComponents().remove(collaudo.getComponents().size() - 1);
        binding.setCollaudo(collaudo);
        tempComponentsN--;
        checkTotComponentScanned();
    }

    /**
     * Clears the fields of the previous step and moves the coordinator back. Cancel reaches it
     * from QR_SPECS, where nothing is cleared, and from QR_CUID, where the specs are cleared.
     */
    private void handlePrev() {

        LhovCollaudoCoordinator.Steps cStep = coordinator.getCurrentPhase();
        Collaudi cCollaudo = binding.getCollaudo();
        if(cStep == LhovCollaudoCoordinator.Steps.QR_CUID){
            cCollaudo.setSn("");
            cCollaudo.setPrf("");
            cCollaudo.setNc12("");
        } else if (cStep == LhovCollaudoCoordinator.Steps.CONNECTION_PHASE) {
            cCollaudo.setMac("");
            cCollaudo.setCuid("");
        } else if(cStep == LhovCollaudoCoordinator.Steps.TEST_PHASE) {
            cCollaudo.setMac("");
            cCollaudo.setCuid("");
            coordinator.prev();
        }

        final Runnable r = new Runnable() {
            public void run() {
                mScannerView.resumeCameraPreview(LhovActivity.this);
            }
        };

        binding.setCollaudo(cCollaudo);
        coordinator.prev();
    }

    /*
    * MENU SECTION
    * */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
         // Failures while building the menu are logged and the default menu is still returned.
         try {
             getMenuInflater().inflate(R.menu.menu_main, menu);
             MenuItem item = menu.findItem(R.id.action_switch_mode);

             if(item != null) {
                 // The item is titled with the mode it switches to, so in test mode it offers the
                 // reset mode.
                 item.setTitle(isCollaudo ? R.string.menu_reset_mode : R.string.menu_collaudo_mode);
             }

             MenuItem goToLhov = menu.findItem(R.id.action_switch_to_lhov);
             if(goToLhov != null) {
                 // The entry leading to this same screen is hidden.
                 goToLhov.setVisible(false);
             }
         } catch (Exception e) {
             Log.e(TAG, "onCreateOptionsMenu error: " + e.getMessage(), e);
         }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Switching mode flips isCollaudo, redraws the title and menu, and resets the view so the
        // coordinator restarts in the new mode.
        int id = item.getItemId();

        if (id == R.id.action_switch_mode) {
            isCollaudo = !isCollaudo;
            Log.d(TAG,"isCollaudo->"+isCollaudo);

            try {
                // getValue() is null until a pending count has been posted, and unboxing it into
                // the long parameter throws; the catch then sets the plain title.
                setTitleWithSync(CollaudoHelper.pending.getValue());
            } catch (NullPointerException e) {
                setTitle();
            }

            invalidateOptionsMenu();
            resetViewCollaudi();
            // An empty spinner covers the screen for 2000 ms while the reset takes effect.
            waitingDialog = getWaitingWithPaddingDialog(this, "");
            waitingDialog.show();
            new Handler().postDelayed(() -> waitingDialog.dismiss(), 2000);
        } else if (id == R.id.action_collaudi) {
            startActivity(new Intent(this, CollaudiActivity.class));
        }  else if (id == R.id.action_config) {
            startActivity(new Intent(this, ConfigActivity.class));
        } else if (id == R.id.action_sync) {
            // Syncing requires complete user data; otherwise a dialog says the information is
            // incomplete.
            if (UserManager.getInstance(this).getUserData().canSync()) {
                selectSyncNetwork(false);
            } else {
                AlertDialog adialog = getDialog(this, null, getString(R.string.str_title_sync), getString(R.string.str_incomplete_info), true);
                adialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());
                adialog.show();
            }
        } else if (id == R.id.action_logout) {
            finish();
        } else if (id == R.id.action_switch_to_hood) {
            startActivity(new Intent(this, HoodScannerActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Uploads the given records and reports the outcome in a dialog. An empty array only shows a
     * toast. A successful response resets the view, and any failure blocks it through
     * blockViewCOllaudi.
     */
    private void syncCollaudi(UserData user, Collaudi[] collaudi) {
        if (collaudi.length > 0) {
            AlertDialog dialog = getWaitingDialog(LhovActivity.this, getString(R.string.sending_data_alert));
            dialog.show();
            AWSApiManager.getInstance().sendCollaudi(user, collaudi, new OnNetworkResponseListener<Void>() {
                @Override
                public void onResponse(Response<Void> response) {
                    dialog.dismiss();
                    if (response.isSuccessful()) {
                        Log.d(TAG,"syncCollaudi() -> " + response.code() + " - " + response.isSuccessful());
                        // Inside this branch the response is known to be successful, so result is
                        // always true and the success text and icon are used.
                        boolean result = response.isSuccessful();
                        String message = getString(result ? R.string.str_success_server : R.string.str_error_server);
                        AlertDialog adialog = getDialog(LhovActivity.this, getDrawable(result ? R.drawable.ic_success : R.drawable.ic_failed), getString(R.string.str_title_sync), message, true);
                        adialog.show();
                        if (result)
                            resetViewCollaudi();
                    } else {
                        try {
                            // A 401 response means the session has expired; confirming the dialog
                            // logs the user out.
                            if (response.code() == 401) {
                                AlertDialog adialog = getDialog(
                                        LhovActivity.this,
                                        getDrawable(R.drawable.ic_failed),
                                        getString(R.string.str_title_sync),
                                        getString(R.string.str_session_expired),
                                        false);
                                adialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok),
                                            (dialog1, which) -> {
                                                dialog1.dismiss();
                                                forceLogout();
                                            });
                                adialog.show();
                            } else {
                                // The error body is parsed as ApiError JSON, and a non-empty
                                // message is appended on a new line after the generic server error
                                // text.
                                ApiError err = new Gson().fromJson(response.errorBody().charStream(), ApiError.class);
                                Log.d(TAG,"syncCollaudi() -> " + response.body());
                                String errMessage = err.getMessage();
                                String templateErrMsg = getString(R.string.str_error_server);
                                if (errMessage != null) {
                                    if (!errMessage.equals("")) {
                                        templateErrMsg += "\n" + errMessage;
                                    }
                                }
                                AlertDialog adialog = getDialog(LhovActivity.this, getDrawable(R.drawable.ic_failed), getString(R.string.str_title_sync), templateErrMsg, true);
                                adialog.show();
                            }
                        } catch (Exception e) {
                            // Any failure while reading or parsing the error body falls back to
                            // the generic server error text.
                            String message = getString(R.string.str_error_server);
                            AlertDialog adialog = getDialog(LhovActivity.this, getDrawable(R.drawable.ic_failed), getString(R.string.str_title_sync), message, true);
                            adialog.show();
                        }
                        blockViewCOllaudi();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    dialog.dismiss();
                    Log.d(TAG,"syncCollaudi onError() -> " + t);
                    String message = getString(R.string.str_error_server);
                    AlertDialog adialog = getDialog(
                            LhovActivity.this,
                            getDrawable(R.drawable.ic_failed),
                            getString(R.string.str_title_sync),
                            message,
                            true);
                    adialog.show();
                    blockViewCOllaudi();
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.str_no_sync), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Used after a failed sync. It clears the record, hides and stops the scanner, disables typed
     * entry, restarts the coordinator in test mode and asks the application to resume its
     * broadcast service.
     */
    private void blockViewCOllaudi() {
        binding.setCollaudo(new Collaudi());
        mScannerView.setVisibility(View.GONE);
        mScannerView.stopCamera();
        binding.switchMode.setChecked(false);
        binding.switchMode.setEnabled(false);
        coordinator.start(this, getAuthData(this).getTotComp());
        ((CollaudoApplication) getApplication()).resumeBroadcastService();
    }

    /*
    * OVERRIDDEN METHODS
    * */

    @Override
    public void handleResult(Result rawResult) {
        // Clearing the handler stops further scans from arriving while this one is processed; the
        // end of the method decides whether to set it again.
        mScannerView.setResultHandler(null);
        Log.d(TAG, "SCANNER RESULT: " + rawResult.getText());

        // Starts at the valid code so that only a CUID scan with a bad length can trigger the
        // error paths below.
        int valid_cuid = CollaudiStringUtils.valid_cuid;

        boolean valid = false;
        Collaudi cCollaudo = binding.getCollaudo();
        Gson gson = new Gson();

        switch (Objects.requireNonNull(coordinator.getCurrentPhase())) {
            case QR_COMPS:
                try {
                    Component comp = gson.fromJson(rawResult.getText(), Component.class);

                    // A component QR code must be JSON carrying all five fields; if one is missing
                    // the scan is ignored and scanning resumes.
                    if(comp.getElcode() == null || comp.getSupp() == null || comp.getSn() == null || comp.getLot() == null || comp.getDate() == null) {
                        mScannerView.resumeCameraPreview(LhovActivity.this);
                        return;
                    }

                    // Each field is padded with zeros to its configured maximum length so scanned
                    // values have a fixed width before the length and duplicate checks.
                    comp.setElcode(CollaudiStringUtils.getZeroPaddingString(
                            comp.getElcode(),
                            Constants.ELCODE_MAX_LENGTH
                    ));

                    comp.setSupp(CollaudiStringUtils.getZeroPaddingString(
                            comp.getSupp(),
                            Constants.SUPP_MAX_LENGTH
                    ));
                    comp.setSn(CollaudiStringUtils.getZeroPaddingString(
                            comp.getSn(),
                            Constants.SN_MAX_LENGTH
                    ));
                    comp.setLot(CollaudiStringUtils.getZeroPaddingString(
                            comp.getLot(),
                            Constants.LOT_MAX_LENGTH
                    ));
                    comp.setDate(CollaudiStringUtils.getZeroPaddingString(
                            comp.getDate(),
                            Constants.DATE_MAX_LENGTH
                    ));

                    // An element code of the wrong length returns without resuming the preview;
                    // the alert resumes it when its OK is pressed.
                    if(!isEnabledComponent(comp.getElcode())) {
                        alertElcodeNotFound(true);
                        return;
                    }

                    // A component already on the record is ignored and scanning simply resumes, so
                    // scanning the same label twice does not raise the count.
                    List<Component> comps = (cCollaudo.getComponents() != null) ? cCollaudo.getComponents() : new ArrayList<>();
                    if (cCollaudo.getComponents() != null) {
                        for (Component elemComp : cCollaudo.getComponents()) {
                            if (elemComp.getElcode().equals(comp.getElcode())) {
                                mScannerView.resumeCameraPreview(LhovActivity.this);
                                return;
                            }
                        }
                    }

                    comps.add(comp);
                    cCollaudo.setComponents(comps);
                    tempComponentsN++;
                    valid = true;
                    // The scanned values are copied into the typed-entry fields so that they show
                    // if the user switches to typed entry.
                    binding.inputFieldElCode.setText(comp.getElcode());
                    binding.inputFieldSupp.setText(comp.getSupp());
                    binding.inputFieldSn.setText(comp.getSn());
                    binding.inputFieldLot.setText(comp.getLot());
                    binding.inputFieldDate.setText(comp.getDate());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
            case QR_SPECS:
                // A spec code that is a valid URL supplies serial, prf and 12NC from query
                // parameters whose names come from string resources.
                if (URLUtil.isValidUrl(rawResult.getText())) {
                    final Uri uri = Uri.parse(rawResult.getText());
                    cCollaudo.setSn(uri.getQueryParameter(getString(R.string.str_ser)));
                    cCollaudo.setPrf(uri.getQueryParameter(getString(R.string.str_prf)));
                    cCollaudo.setNc12(uri.getQueryParameter(getString(R.string.str_12nc)));
                    Log.d(TAG, "SPECS_VALID_URL: {sn: " + cCollaudo.getSn() + ", prf: " + cCollaudo.getPrf() + ", nc: " + cCollaudo.getNc12() + "}");
                } else {
                    // Any other text is split on spaces, and each token is matched
                    // case-insensitively by its prefix: a prf prefix sets prf and the other prefix
                    // sets the serial, each to the whole original token. 12NC is not set in this
                    // form.
                    for (final String val : rawResult.getText().split(" ")) {
                        final String prop = val.toLowerCase();
                        if (prop.startsWith(getString(R.string.str_prf)))
                            cCollaudo.setPrf(val);
                        else if (prop.startsWith(getString(R.string.str_na)))
                            cCollaudo.setSn(val);
                    }
                    Log.d(TAG, "SPECS_NO_VALID_URL: {sn: " + cCollaudo.getSn() + ", prf: " + cCollaudo.getPrf() + ", nc: " + cCollaudo.getNc12() + "}");
                }
                // The spec scan counts only when prf and serial are present; 12NC may be missing.
                if (!TextUtils.isEmpty(cCollaudo.getPrf()) && !TextUtils.isEmpty(cCollaudo.getSn())) {
                    valid = true;
                }
                break;
            case QR_CUID:
                try {
                    // The CUID code is JSON. It is valid only with a non-empty MAC and a CUID that
                    // isCuidValid reports as valid. The MAC, CUID and revision are written to the
                    // record even when it is not valid.
                    QRSpec spec = gson.fromJson(rawResult.getText(), QRSpec.class);
                    boolean valid_mac = !TextUtils.isEmpty(spec.getMAC());
                    valid_cuid = CollaudiStringUtils.isCuidValid(spec.getCUID());
                    if (valid_mac && valid_cuid == CollaudiStringUtils.valid_cuid)
                        valid = true;

                    cCollaudo.setMac(spec.getMAC());
                    cCollaudo.setCuid(String.valueOf(spec.getCUID()));
                    cCollaudo.setRev(spec.getREV());

                    Log.d(TAG, "QRCUID_SCAN: {cuid: " + cCollaudo.getCuid() + ", mac: " + cCollaudo.getMac() + ", rev: " + cCollaudo.getRev() + "}");
                    // A CUID of the wrong length opens an alert whose OK stores
                    // LUNGHEZZA_CUID_ERRATA and resets the view.
                    if (valid_cuid == CollaudiStringUtils.error_cuid_length)
                        alertCUIDLength();
                    final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The CUID from its fifth character onward is copied to the clipboard under
                    // the label "WiFi Password". A 14-character CUID gives 10 characters, and one
                    // of four characters or fewer gives an empty text.
                    final ClipData clip = ClipData.newPlainText("WiFi Password",cCollaudo.getCuid().substring(Math.min(4, cCollaudo.getCuid().length())));
                    // Without a clipboard service the method returns before the feedback and
                    // advance steps below.
                    if (clipboard == null || clip == null) return;
                    clipboard.setPrimaryClip(clip);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
        }
        // A valid scan vibrates for 500 ms, beeps for 150 ms, turns the flash off and writes the
        // record back to the binding.
        if (valid) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            else
                vibrator.vibrate(500);
            ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_MUSIC, 300);
            toneGen.startTone(ToneGenerator.TONE_CDMA_PIP, 150);
            mScannerView.setFlash(false);
            binding.buttonFlash.setImageResource(R.drawable.ic_flash_on);
            binding.setCollaudo(cCollaudo);
            // In QR_COMPS the coordinator moves on only when the count reaches the total; every
            // other step moves on after one valid scan.
            if (coordinator.getCurrentPhase() == LhovCollaudoCoordinator.Steps.QR_COMPS) {
                checkTotComponentScanned();
                final AuthenticationData user = getAuthData(this);
                int comp = user.getTotComp();
                if (tempComponentsN == comp)
                    coordinator.next();
            } else
                coordinator.next();
        }
        // Scanning continues in the QR steps, except after a CUID length error, when a null
        // handler keeps it paused until the reset. In the connection and test steps scanning stays
        // paused.
        if (coordinator.getCurrentPhase() != LhovCollaudoCoordinator.Steps.TEST_PHASE && coordinator.getCurrentPhase() != LhovCollaudoCoordinator.Steps.CONNECTION_PHASE)
            mScannerView.resumeCameraPreview(valid_cuid == CollaudiStringUtils.error_cuid_length ? null : LhovActivity.this);
        else mScannerView.resumeCameraPreview(null);
    }

    /**
     * Sets up the screen for each step. The three QR steps enable typed entry and listen for
     * scans. The connection step checks Wi-Fi and location, then connects and reads device info.
     * The test step shows the hood working and not working buttons.
     */
    @Override
    public void onStepChanged(LhovCollaudoCoordinator.Steps step) {
        Log.d(TAG, "onStepchanged -> " + step);
        // cambio il testo a seconda dello stato del coordinator
        switch (step) {
            case QR_COMPS:
                binding.switchMode.setEnabled(true);
                binding.textTitle.setText(R.string.str_wait_qr_comp);
                binding.textDesc.setText("");
                mScannerView.setResultHandler(LhovActivity.this);
                checkTotComponentScanned();
                break;
            case QR_SPECS:
                binding.switchMode.setEnabled(true);
                binding.textTitle.setText(R.string.str_wait_qr_spec);
                binding.textDesc.setText("");
                mScannerView.setResultHandler(LhovActivity.this);
                // With components configured, the cancel button offers a rescan of components and
                // the counter is shown in test mode; with none, the buttons and counter are
                // hidden.
                if (coordinator.getTotComps() > 0) {
                    binding.buttonCancel.setText(R.string.str_btn_qr_rescan_comp);
                    binding.containerButtons.setVisibility(isCollaudo ? View.VISIBLE : View.GONE);
                    binding.textCompTest.setVisibility(isCollaudo ? View.VISIBLE : View.GONE);
                    binding.textCompTitle.setVisibility(isCollaudo ? View.VISIBLE : View.GONE);
                } else {
                    binding.containerButtons.setVisibility(View.GONE);
                    binding.textCompTest.setVisibility(View.GONE);
                    binding.textCompTitle.setVisibility(View.GONE);
                }
                binding.buttonConfirm.setVisibility(View.GONE);
                break;
            case QR_CUID:
                binding.switchMode.setEnabled(true);
                mScannerView.setResultHandler(LhovActivity.this);
                binding.containerButtons.setVisibility(View.VISIBLE);
                binding.textTitle.setText(R.string.str_qr_wait_cuid);
                binding.textDesc.setText(R.string.str_qr_spec_ok);
                binding.buttonCancel.setText(R.string.str_btn_qr_rescan);
                binding.buttonConfirm.setVisibility(View.GONE);
                break;
            case CONNECTION_PHASE:
                binding.switchMode.setEnabled(false);
                binding.buttonCancel.setText(R.string.str_btn_qr_rescan);
                binding.buttonConfirm.setVisibility(View.GONE);
                // If Wi-Fi or location is off, a dialog is shown whose OK runs this step's setup
                // again, so the checks repeat until both are on.
                if (!wiFiCoordinator.isWifiEnabled()) {
                    AlertDialog adialog = getDialog(this, getDrawable(R.drawable.ic_wifi), getString(R.string.wifi_connection_title_alert), getString(R.string.str_wifi_alert), false);
                    adialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialogInterface, i) -> {
                        onStepChanged(step);
                        dialogInterface.dismiss();
                    });
                    adialog.show();
                } else if(!isLocationServiceEnabled()) {
                    Utility.getLocationServiceDisabledDialog(this, (dialogInterface, i) -> {
                        onStepChanged(step);
                        dialogInterface.dismiss();
                    }).show();
                } else {
                    String expectedSsid = wiFiCoordinator.retrieveSSIDWithNewConn(this, isCollaudo, binding.getCollaudo(), DeviceType.LHOV);

                    // No SSID for this CUID and revision sends the flow back one step with the
                    // unsupported-model dialog.
                    if (expectedSsid == null) {
                        coordinator.prev();
                        showCuidOrRevNotSupportedModal();
                        return;
                    }

                    if (wiFiCoordinator.isCorrectWifiNetwork(expectedSsid)) {
                        // Already on the device network: the process is bound to it and device
                        // info is read with five retries. Otherwise executeWifiConnection joins
                        // the network and reads device info on success.
                        wiFiCoordinator.bindToWiFiNetwork();
                        getDeviceInfo(5);
                    } else {
                        executeWifiConnection(expectedSsid, binding.getCollaudo().getRev());
                    }
                }
                break;

            case TEST_PHASE:
                binding.switchMode.setEnabled(false);
                // The test-phase screen changes are posted to the main looper rather than made
                // immediately.
                Handler h = new Handler(Looper.getMainLooper());
                h.post(() -> {
                    mScannerView.setResultHandler(null);
                    binding.buttonCancel.setText(R.string.str_btn_cappa_ko);
                    binding.buttonConfirm.setText(R.string.str_btn_cappa_ok);
                    binding.textTitle.setText(R.string.str_wait_confirm);
                    binding.textDesc.setText(R.string.str_info_test);
                    binding.buttonConfirm.setVisibility(View.VISIBLE);
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the Wi-Fi settings opened for sync is handled, and it continues the
        // upload.
        if (requestCode == CONNECTION_REQUEST_CODE) {
            handlePreSync();
        }
    }

    /*
    * COMPLEX METHODS
    * */

    private SeekBar.OnSeekBarChangeListener seekbarZoomListner = new SeekBar.OnSeekBarChangeListener() {
        // Seekbar progress is passed straight to the zoom, whose range is set to 0 through the
        // camera's maximum in init.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { mScannerView.setZoom(progress); }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };

    private void handlePreSync() {
        UserData user = UserManager.getInstance(this).getUserData();
        // Upload needs stored user data, an internet connection and a network other than the
        // device test network.
        if (user != null && isOnline() && !wiFiCoordinator.isElicaTestNetwork()) {
            syncCollaudi(user, collaudiArray);
        } else {
            if (!isLocationServiceEnabled())
                Utility.getLocationServiceDisabledDialog(this, (dialogInterface, i) -> dialogInterface.dismiss()).show();
            else {
                // On the wrong network the chosen records are dropped and a dialog is shown, so
                // syncing has to be started again from the menu.
                collaudiArray = null;
                AlertDialog adialog = getDialog(LhovActivity.this, getDrawable(R.drawable.ic_wifi), getString(R.string.wifi_connection_title_alert), getString(R.string.str_incorrect_network_alert), false);
                adialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());
                adialog.show();
            }
        }
    }

    /**
     * Joins the device's Wi-Fi with a password derived from the record and mode. On connection it
     * reads device info with five retries; if the network is not available it stores a connection
     * error for the current mode.
     */
    private void executeWifiConnection(String expectedSsid, String softwareVersionRev) {
        waitingDialog = getWaitingDialog(this, getString(R.string.str_connection_progress));
        waitingDialog.show();

        String password = wiFiCoordinator.retrieveNetworkPasswordWithNewConn(this, isCollaudo, binding.getCollaudo(), DeviceType.LHOV);

        // No password for this CUID and revision: the spinner closes, the coordinator steps back
        // and the unsupported-model dialog is shown.
        if (password == null) {
            waitingDialog.dismiss();
            coordinator.prev();
            showCuidOrRevNotSupportedModal();
            return;
        }

        wiFiCoordinator.connectTo(
            expectedSsid,
            password,
            new WiFiCoordinator.WiFiListner() {
                @Override
                public void onConnected() {
                    // The toast is posted to the UI thread.
                    LhovActivity.this.runOnUiThread(() -> Toast.makeText(LhovActivity.this, getString(R.string.str_wifi_connection_success_toast), Toast.LENGTH_SHORT).show());
                    getDeviceInfo(5);
                }

                @Override
                public void onTestNetworkNotAvailable() {
                    if (waitingDialog.isShowing())
                        waitingDialog.dismiss();
                    LhovActivity.this.runOnUiThread(() -> Toast.makeText(LhovActivity.this, getString(R.string.str_wifi_connection_error_toast), Toast.LENGTH_LONG).show());
                    try {
                        // Connecting is stopped before the error is stored; any exception from
                        // these two calls is only printed.
                        wiFiCoordinator.stopConnecting();
                        finalizeCollaudoError(isCollaudo ? IMPOSSIBILE_CONNETTERE_ERROR : RESET_EOL_MODE_IMPOSSIBILE_CONNETTERE_ERROR, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
    }

    private void showCuidOrRevNotSupportedModal() {
        // The camera stays stopped while the dialog is open, and OK restarts it with this activity
        // as result handler.
        mScannerView.stopCamera();
        AlertDialog dialog = getDialog(
                LhovActivity.this,
                getDrawable(R.drawable.ic_failed),
                getString(R.string.str_title_model_not_supported_dialog),
                getString(R.string.str_body_model_not_supported_dialog),
                false);

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialogInterface, i) -> {
            runOnUiThread(() -> {
                mScannerView.resumeCameraPreview(LhovActivity.this);
                mScannerView.startCamera();
            });
            dialogInterface.dismiss();
        });

        dialog.show();
    }

    private void selectSyncNetwork(boolean isInitialSync) {
        // Loads the unsent records. At start-up the user is asked first, while from the menu
        // network selection begins at once; with nothing unsent a toast is shown.
        CollaudoHelper.getNotSended(c -> {
            if (c.length > 0) {
                if (isInitialSync) {
                    AlertDialog adialog = getDialog(LhovActivity.this, null, getString(R.string.str_title_sync), getString(R.string.str_want_to_sync), true);
                    adialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());
                    adialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialog, which) -> {
                        adialog.dismiss();
                        collaudiArray = c;
                        runNetworkSelection();
                    });
                    adialog.show();
                } else {
                    collaudiArray = c;
                    runNetworkSelection();
                }
            } else
                Toast.makeText(this, getString(R.string.str_no_sync), Toast.LENGTH_LONG).show();
        });
    }

    private void runNetworkSelection() {
        final AuthenticationData user = getAuthData(this);
        // If already on the user's configured SSID the upload proceeds; otherwise a dialog asks
        // the user to switch network and opens the Wi-Fi settings for a result.
        if (user != null && wiFiCoordinator.isCorrectWifiNetwork(user.getSsid()))
            handlePreSync();
        else {
            AlertDialog selectNetworkDialog = getSelectNetworkDialog(LhovActivity.this, user.getSsid(), (dialog, which) -> {
                // From Android 10 the Wi-Fi settings panel is used; older versions open the full
                // Wi-Fi settings screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    startActivityForResult(new Intent(Settings.Panel.ACTION_WIFI), CONNECTION_REQUEST_CODE);
                else
                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), CONNECTION_REQUEST_CODE);
            });
            selectNetworkDialog.show();
        }
    }

    /*
    * VIEW HELPERS
    * */

    private void setTitle() { setTitle(isCollaudo ? R.string.menu_collaudo_mode : R.string.menu_reset_mode); }

    /**
     * The mode title is followed by the pending count, so 3 unsent records in test mode give the
     * test-mode title plus " (PENDING: 3)".
     */
    private void setTitleWithSync(long n) { setTitle(getString(isCollaudo ? R.string.menu_collaudo_mode : R.string.menu_reset_mode) + " (PENDING: " + n +")"); }

    /**
     * Azzera la view dei collaudi e fa ripartire il coordinator
    * */
    private void resetViewCollaudi() {

        // Called after every stored outcome and after a successful sync. Unchecking the switch
        // runs its listener when typed entry was on, which hides the fields and restarts the
        // camera.
        AuthenticationData user = getAuthData(this);

        binding.setCollaudo(new Collaudi());
        tempComponentsN = 0;
        checkTotComponentScanned();
        mScannerView.resumeCameraPreview(this);
        binding.switchMode.setEnabled(true);
        binding.switchMode.setChecked(false);

        // Test mode restarts at the component step with the user's total count; reset mode uses
        // the coordinator's EOL start.
        if (isCollaudo) {
            coordinator.start(this, user.getTotComp());
        } else {
            coordinator.startEOLMode(this);
        }
    }

    private void finalizeCollaudoError(CollaudoPossibleResult possibleResult, boolean withDefaultDeviceInfo) {

        // Stores the given error code on the current record, saves it as unsent, then releases the
        // device network and starts a fresh record.
        Collaudi cCollaudo = binding.getCollaudo();
        cCollaudo.setEsito(possibleResult.value);

        // When no device info was read, the record gets a module count of "0", null module and
        // version fields, and the current timestamp, device UUID and plant ID.
        if(withDefaultDeviceInfo)
            cCollaudo.setDeviceInfo(
                    "0",
                    null,
                    null,
                    null,
                    null,
                    Utility.getTimestamp(),
                    Utility.getUUID(this),
                    Utility.getPlantID(this));

        cCollaudo.setSended(0);
        // The network callback release and the reset wait for the insert to finish.
        CollaudoHelper.insert(cCollaudo, () -> {
            wiFiCoordinator.releaseNetworkCallback();
            resetViewCollaudi();
        });
    }

    private void checkTotComponentScanned() {
        // Builds the progress text: a check mark for each scanned component, then the numbers
        // still to scan. With a total of 3 and 1 scanned it reads " ✓  2  3 ".
        final int compTot = Utility.getAuthData(this).getTotComp();

        StringBuilder sb = new StringBuilder();
        if (tempComponentsN > 0)
            for (int r = 0; r < tempComponentsN; r++)
                sb.append(" ✓ ");
        if (compTot - tempComponentsN > 0)
            for (int n = 0; n < compTot - tempComponentsN; n++)
                sb.append(" ").append(n + tempComponentsN + 1).append(" ");
        binding.textCompTest.setText(sb.toString());
        // The rescan button appears only once at least one component is on the record, which is
        // what removeLastComponent needs.
        if (tempComponentsN > 0) {
            binding.containerButtons.setVisibility(View.VISIBLE);
            binding.buttonCancel.setText(R.string.str_btn_qr_rescan_comp);
            binding.buttonConfirm.setVisibility(View.GONE);
        } else {
            binding.containerButtons.setVisibility(View.GONE);
            binding.buttonConfirm.setVisibility(View.GONE);
        }
        binding.textCompTest.setVisibility(isCollaudo ? View.VISIBLE : View.GONE);
        binding.textCompTitle.setVisibility(isCollaudo ? View.VISIBLE : View.GONE);
    }

    /*
    * ALERTS
    * */
    private void alertCUIDLength() {
        // Used for a CUID of the wrong length. Confirming stores LUNGHEZZA_CUID_ERRATA with
        // default device info and resets the view.
        AlertDialog adialog = getDialog(LhovActivity.this, null, getString(R.string.str_title_cuid_length), getString(R.string.str_desc_cuid_length), false);
        adialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            finalizeCollaudoError(LUNGHEZZA_CUID_ERRATA, true);
        });
        adialog.show();
    }

    private void alertElcodeNotFound(boolean resumeAfterShow) {
        // Tells the user the element code was rejected. With resumeAfterShow true, OK resumes the
        // scanner, since the scan path returned without doing so.
        AlertDialog adialog = getDialog(LhovActivity.this, null, getString(R.string.str_title_elcode_not_found), getString(R.string.str_desc_elcode_not_found), false);
        adialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), (dialog, which) -> {
            if(resumeAfterShow)
                mScannerView.resumeCameraPreview(LhovActivity.this);
            dialog.dismiss();
        });
        adialog.show();
    }
}
