/*
 * Connects the activity_lhov layout to a Collaudi record. The constructor builds a 40-slot view
 * array through mapBindings and passes its slots to ActivityLhovBinding's constructor in parameter
 * order. After that, setCollaudo or invalidateAll set bits in mDirtyFlags and request a rebind,
 * and executeBindings clears the bits and writes six Collaudi getters into six EditTexts. The same
 * six fields are written on every pass, whether the record changed or the whole binding was
 * invalidated, and the EditTexts named inputField are never written here.
 */
package com.bratedex.elicafactoryapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bratedex.elicafactoryapp.R;
import com.bratedex.elicafactoryapp.database.entities.Collaudi;

public class ActivityLhovBindingImpl extends ActivityLhovBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 39 are found by view id; slots 0 to 6 are the root ConstraintLayout and the
        // six EditTexts that executeBindings writes, found by their layout tags.
        sViewsWithIds.put(R.id.text_desc, 7);
        sViewsWithIds.put(R.id.vertical_guideline_20, 8);
        sViewsWithIds.put(R.id.horizontal_guideline_45, 9);
        sViewsWithIds.put(R.id.baseGuideline, 10);
        sViewsWithIds.put(R.id.scan_view_container, 11);
        sViewsWithIds.put(R.id.zoom_label, 12);
        sViewsWithIds.put(R.id.zoomSeekbar, 13);
        sViewsWithIds.put(R.id.button_flash, 14);
        sViewsWithIds.put(R.id.scan_view, 15);
        sViewsWithIds.put(R.id.text_title, 16);
        sViewsWithIds.put(R.id.container_buttons, 17);
        sViewsWithIds.put(R.id.button_confirm, 18);
        sViewsWithIds.put(R.id.button_cancel, 19);
        sViewsWithIds.put(R.id.switch_mode, 20);
        sViewsWithIds.put(R.id.text_comp_title, 21);
        sViewsWithIds.put(R.id.text_comp_test, 22);
        sViewsWithIds.put(R.id.lblElCode, 23);
        sViewsWithIds.put(R.id.inputFieldElCode, 24);
        sViewsWithIds.put(R.id.lblSupp, 25);
        sViewsWithIds.put(R.id.inputFieldSupp, 26);
        sViewsWithIds.put(R.id.lblSn, 27);
        sViewsWithIds.put(R.id.inputFieldSn, 28);
        sViewsWithIds.put(R.id.lblLot, 29);
        sViewsWithIds.put(R.id.inputFieldLot, 30);
        sViewsWithIds.put(R.id.lblDate, 31);
        sViewsWithIds.put(R.id.inputFieldDate, 32);
        sViewsWithIds.put(R.id.lblPrf, 33);
        sViewsWithIds.put(R.id.lbl12NC, 34);
        sViewsWithIds.put(R.id.lblSN, 35);
        sViewsWithIds.put(R.id.lblCuid, 36);
        sViewsWithIds.put(R.id.lblMac, 37);
        sViewsWithIds.put(R.id.lblRev, 38);
        sViewsWithIds.put(R.id.button_confirm_text, 39);
    }

    public ActivityLhovBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 is the array size, covering slots 0 through 39; the largest slot in sViewsWithIds, 39
        // for button_confirm_text, must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityLhovBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the superclass parameter order, not the id map order: slot 35, from lblSN,
        // is passed as lblSN and slot 27, from lblSn, as lblSn, so swapping two casts of the same
        // type would silently point a field at the wrong view.
        super(bindingComponent, root, 0
            , (Guideline) bindings[10]
            , (Button) bindings[19]
            , (Button) bindings[18]
            , (Button) bindings[39]
            , (ImageButton) bindings[14]
            , (LinearLayout) bindings[17]
            , (Guideline) bindings[9]
            , (EditText) bindings[2]
            , (EditText) bindings[4]
            , (EditText) bindings[32]
            , (EditText) bindings[24]
            , (EditText) bindings[30]
            , (EditText) bindings[28]
            , (EditText) bindings[26]
            , (EditText) bindings[5]
            , (EditText) bindings[1]
            , (EditText) bindings[6]
            , (EditText) bindings[3]
            , (TextView) bindings[34]
            , (TextView) bindings[36]
            , (TextView) bindings[31]
            , (TextView) bindings[23]
            , (TextView) bindings[29]
            , (TextView) bindings[37]
            , (TextView) bindings[33]
            , (TextView) bindings[38]
            , (TextView) bindings[35]
            , (TextView) bindings[27]
            , (TextView) bindings[25]
            , (ConstraintLayout) bindings[0]
            , (FrameLayout) bindings[15]
            , (LinearLayout) bindings[11]
            , (SwitchCompat) bindings[20]
            , (EditText) bindings[22]
            , (TextView) bindings[21]
            , (TextView) bindings[7]
            , (TextView) bindings[16]
            , (Guideline) bindings[8]
            , (TextView) bindings[12]
            , (SeekBar) bindings[13]
            );
        // Clearing these six tags and the root's removes the markers mapBindings matched;
        // setRootTag then records this binding on the root view.
        this.input12NC.setTag(null);
        this.inputCuid.setTag(null);
        this.inputMac.setTag(null);
        this.inputPrf.setTag(null);
        this.inputRev.setTag(null);
        this.inputSn.setTag(null);
        this.mainContainer.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x2 and requests the first rebind,
        // so the six fields are filled once even if setCollaudo is never called, with null values
        // in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has consumed the flags, and again after
            // each setCollaudo.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is handled; a non-Collaudi object passed with that id makes the cast
        // throw ClassCastException, and any other id returns false.
        if (2 == variableId) {
            setCollaudo((Collaudi) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCollaudo(@Nullable Collaudi Collaudo) {
        this.mCollaudo = Collaudo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 matches the id setVariable accepts; because requestRebind defers the view
        // writes, several setCollaudo calls before the rebind leave only the last record on
        // screen.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false is consistent with the local field count of 0: no observed field exists
        // to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock lets a later setCollaudo set a new bit for the next
        // pass instead of being lost while this pass writes views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String collaudoRev = null;
        String collaudoPrf = null;
        String collaudoCuid = null;
        String collaudoSn = null;
        String collaudoNc12 = null;
        String collaudoMac = null;
        Collaudi collaudo = mCollaudo;

        // The 0x3 mask accepts either bit: setCollaudo alone gives 0x1 and invalidateAll gives
        // 0x2, and both paths read the same six getters.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null record skips all getters, so each EditText is passed null.
                if (collaudo != null) {
                    // read Collaudo.rev
                    collaudoRev = collaudo.getRev();
                    // read Collaudo.prf
                    collaudoPrf = collaudo.getPrf();
                    // read Collaudo.cuid
                    collaudoCuid = collaudo.getCuid();
                    // read Collaudo.sn
                    collaudoSn = collaudo.getSn();
                    // read Collaudo.nc12
                    collaudoNc12 = collaudo.getNc12();
                    // read Collaudo.mac
                    collaudoMac = collaudo.getMac();
                }
        }
        // Same mask as the read step, so the writes happen exactly when the reads did.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.input12NC, collaudoNc12);
            TextViewBindingAdapter.setText(this.inputCuid, collaudoCuid);
            TextViewBindingAdapter.setText(this.inputMac, collaudoMac);
            TextViewBindingAdapter.setText(this.inputPrf, collaudoPrf);
            TextViewBindingAdapter.setText(this.inputRev, collaudoRev);
            TextViewBindingAdapter.setText(this.inputSn, collaudoSn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Collaudo
        flag 1 (0x2L): null
    flag mapping end*/
}
