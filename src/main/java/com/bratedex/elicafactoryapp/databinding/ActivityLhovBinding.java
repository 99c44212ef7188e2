/*
 * Declares typed view references and a bindable Collaudi for the activity_lhov layout, leaving
 * setCollaudo to a subclass. The static inflate and bind methods all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_lhov, and the
 * short forms pass DataBindingUtil.getDefaultComponent() as the component. The constructor stores
 * each view it is handed in a final field, so callers reach a view directly without a lookup, and
 * getCollaudo returns whatever record the last setCollaudo stored.
 */
package com.bratedex.elicafactoryapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bratedex.elicafactoryapp.R;
import com.bratedex.elicafactoryapp.database.entities.Collaudi;

/**
 * Callers obtain an instance from inflate or bind, since the constructor is protected and
 * setCollaudo is abstract.
 */
public abstract class ActivityLhovBinding extends ViewDataBinding {
    @NonNull
    public final Guideline baseGuideline;
    @NonNull
    public final Button buttonCancel;
    @NonNull
    public final Button buttonConfirm;
    @NonNull
    public final Button buttonConfirmText;
    @NonNull
    public final ImageButton buttonFlash;
    @NonNull
    public final LinearLayout containerButtons;
    @NonNull
    public final Guideline horizontalGuideline45;
    /**
     * input12NC, inputCuid, inputMac, inputPrf, inputRev and inputSn are the EditTexts that
     * ActivityLhovBindingImpl fills from the Collaudi getters; the inputField EditTexts below
     * receive no values from the binding.
     */
    @NonNull
    public final EditText input12NC;
    @NonNull
    public final EditText inputCuid;
    @NonNull
    public final EditText inputFieldDate;
    @NonNull
    public final EditText inputFieldElCode;
    @NonNull
    public final EditText inputFieldLot;
    @NonNull
    public final EditText inputFieldSn;
    @NonNull
    public final EditText inputFieldSupp;
    @NonNull
    public final EditText inputMac;
    @NonNull
    public final EditText inputPrf;
    @NonNull
    public final EditText inputRev;
    @NonNull
    public final EditText inputSn;
    @NonNull
    public final TextView lbl12NC;
    @NonNull
    public final TextView lblCuid;
    @NonNull
    public final TextView lblDate;
    @NonNull
    public final TextView lblElCode;
    @NonNull
    public final TextView lblLot;
    @NonNull
    public final TextView lblMac;
    @NonNull
    public final TextView lblPrf;
    @NonNull
    public final TextView lblRev;
    /**
     * lblSN and lblSn differ only in letter case and are separate views with separate ids, so
     * neither can stand in for the other.
     */
    @NonNull
    public final TextView lblSN;
    @NonNull
    public final TextView lblSn;
    @NonNull
    public final TextView lblSupp;
    @NonNull
    public final ConstraintLayout mainContainer;
    @NonNull
    public final FrameLayout scanView;
    @NonNull
    public final LinearLayout scanViewContainer;
    @NonNull
    public final SwitchCompat switchMode;
    @NonNull
    public final EditText textCompTest;
    @NonNull
    public final TextView textCompTitle;
    @NonNull
    public final TextView textDesc;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final Guideline verticalGuideline20;
    @NonNull
    public final TextView zoomLabel;
    @NonNull
    public final SeekBar zoomSeekbar;
    @Bindable
    protected Collaudi mCollaudo;

    /**
     * _localFieldCount tells the superclass how many observable fields to track; every later
     * parameter must arrive in exactly this order, because the subclass passes views by position
     * and the types alone cannot tell the many EditTexts or TextViews apart.
     */
    protected ActivityLhovBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Guideline baseGuideline, Button buttonCancel, Button buttonConfirm, Button buttonConfirmText,
        ImageButton buttonFlash, LinearLayout containerButtons, Guideline horizontalGuideline45,
        EditText input12NC, EditText inputCuid, EditText inputFieldDate, EditText inputFieldElCode,
        EditText inputFieldLot, EditText inputFieldSn, EditText inputFieldSupp, EditText inputMac,
        EditText inputPrf, EditText inputRev, EditText inputSn, TextView lbl12NC, TextView lblCuid,
        TextView lblDate, TextView lblElCode, TextView lblLot, TextView lblMac, TextView lblPrf,
        TextView lblRev, TextView lblSN, TextView lblSn, TextView lblSupp,
        ConstraintLayout mainContainer, FrameLayout scanView, LinearLayout scanViewContainer,
        SwitchCompat switchMode, EditText textCompTest, TextView textCompTitle, TextView textDesc,
        TextView textTitle, Guideline verticalGuideline20, TextView zoomLabel, SeekBar zoomSeekbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.baseGuideline = baseGuideline;
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
        this.buttonConfirmText = buttonConfirmText;
        this.buttonFlash = buttonFlash;
        this.containerButtons = containerButtons;
        this.horizontalGuideline45 = horizontalGuideline45;
        this.input12NC = input12NC;
        this.inputCuid = inputCuid;
        this.inputFieldDate = inputFieldDate;
        this.inputFieldElCode = inputFieldElCode;
        this.inputFieldLot = inputFieldLot;
        this.inputFieldSn = inputFieldSn;
        this.inputFieldSupp = inputFieldSupp;
        this.inputMac = inputMac;
        this.inputPrf = inputPrf;
        this.inputRev = inputRev;
        this.inputSn = inputSn;
        this.lbl12NC = lbl12NC;
        this.lblCuid = lblCuid;
        this.lblDate = lblDate;
        this.lblElCode = lblElCode;
        this.lblLot = lblLot;
        this.lblMac = lblMac;
        this.lblPrf = lblPrf;
        this.lblRev = lblRev;
        this.lblSN = lblSN;
        this.lblSn = lblSn;
        this.lblSupp = lblSupp;
        this.mainContainer = mainContainer;
        this.scanView = scanView;
        this.scanViewContainer = scanViewContainer;
        this.switchMode = switchMode;
        this.textCompTest = textCompTest;
        this.textCompTitle = textCompTitle;
        this.textDesc = textDesc;
        this.textTitle = textTitle;
        this.verticalGuideline20 = verticalGuideline20;
        this.zoomLabel = zoomLabel;
        this.zoomSeekbar = zoomSeekbar;
    }

    public abstract void setCollaudo(@Nullable Collaudi Collaudo);

    @Nullable
    public Collaudi getCollaudo() {
        return mCollaudo;
    }

    @NonNull
    public static ActivityLhovBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // With attachToRoot false, root can still supply layout parameters without the view being
        // added to it; with true the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLhovBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The component, typed Object here, goes to inflateInternal unchanged;
        // R.layout.activity_lhov selects both the layout inflated and the binding type returned.
        return ViewDataBinding.<ActivityLhovBinding>inflateInternal(inflater, R.layout.activity_lhov, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLhovBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving the caller to decide where the
        // root view goes.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLhovBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityLhovBinding>inflateInternal(inflater, R.layout.activity_lhov, null, false, component);
    }

    public static ActivityLhovBinding bind(@NonNull View view) {
        // Binds a view already inflated from activity_lhov; the cast in the overload below assumes
        // the view came from that layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLhovBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind returns the base type, so the result is cast to
        // ActivityLhovBinding.
        return (ActivityLhovBinding)bind(component, view, R.layout.activity_lhov);
    }
}
