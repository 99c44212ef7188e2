/*
 * Binds a layout of 29 view slots to a Collaudi record: the constructor collects the views into
 * one array and hands them to the superclass, and executeBindings copies six string getters of the
 * record into six EditTexts. setCollaudo and invalidateAll set bits in mDirtyFlags under a lock
 * and ask for a rebind; executeBindings then takes and clears those bits in one locked step and
 * writes the views when either of the two bits was set. No observable fields are tracked, so a
 * later change inside the record reaches the screen only through another setCollaudo or
 * invalidateAll.
 */
package com.bratedex.elicafactoryapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratedex.elicafactoryapp.R;

public class ActivityHoodScannerBindingImpl extends ActivityHoodScannerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, slots 7 to 28; slots 0 to 6 hold
        // the root and the six written EditTexts, which mapBindings finds through their layout
        // tags instead of by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scan_view_container, 7);
        sViewsWithIds.put(R.id.zoom_label, 8);
        sViewsWithIds.put(R.id.zoomSeekbar, 9);
        sViewsWithIds.put(R.id.button_flash, 10);
        sViewsWithIds.put(R.id.scan_view, 11);
        sViewsWithIds.put(R.id.text_block_alert, 12);
        sViewsWithIds.put(R.id.text_title, 13);
        sViewsWithIds.put(R.id.text_desc, 14);
        sViewsWithIds.put(R.id.vertical_guideline_20, 15);
        sViewsWithIds.put(R.id.horizontal_guideline_45, 16);
        sViewsWithIds.put(R.id.container_buttons, 17);
        sViewsWithIds.put(R.id.button_confirm, 18);
        sViewsWithIds.put(R.id.button_cancel, 19);
        sViewsWithIds.put(R.id.switch_mode, 20);
        sViewsWithIds.put(R.id.lblPrf, 21);
        sViewsWithIds.put(R.id.lbl12NC, 22);
        sViewsWithIds.put(R.id.lblSN, 23);
        sViewsWithIds.put(R.id.lblCuid, 24);
        sViewsWithIds.put(R.id.lblMac, 25);
        sViewsWithIds.put(R.id.lblRev, 26);
        sViewsWithIds.put(R.id.button_confirm_text, 27);
        sViewsWithIds.put(R.id.baseGuideline, 28);
    }

    public ActivityHoodScannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the array length, one more than the highest slot 28, so any id added to the map
        // with a higher slot needs this count raised to cover it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityHoodScannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding observes no fields, matching onFieldChange; each cast must
        // match the type and position of the superclass parameter it fills.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[27]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.SeekBar) bindings[9]
            );
        // Clearing these tags drops the markers mapBindings matched, and setRootTag then stores
        // this binding on the root view so it can be found from that view later.
        this.input12NC.setTag(null);
        this.inputCuid.setTag(null);
        this.inputMac.setTag(null);
        this.inputPrf.setTag(null);
        this.inputRev.setTag(null);
        this.inputSn.setTag(null);
        this.mainContainer.setTag(null);
        setRootTag(root);
        // The field initializer left every bit of mDirtyFlags set; invalidateAll replaces that
        // with the single bit 0x2 and requests the first pass, so all six fields are written once
        // even if no record is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting instead of OR-ing drops a pending 0x1, which changes nothing because
                // executeBindings treats both bits alike through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the same property id setCollaudo passes to notifyPropertyChanged; any other id
        // returns false and leaves the binding untouched.
        if (2 == variableId) {
            setCollaudo((com.bratedex.elicafactoryapp.database.entities.Collaudi) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCollaudo(@Nullable com.bratedex.elicafactoryapp.database.entities.Collaudi Collaudo) {
        this.mCollaudo = Collaudo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // notifyPropertyChanged informs listeners registered for id 2, and requestRebind defers
        // the view writes to executeBindings instead of making them here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setCollaudo arriving while the views are
            // written sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String collaudoRev = null;
        java.lang.String collaudoPrf = null;
        java.lang.String collaudoCuid = null;
        java.lang.String collaudoSn = null;
        java.lang.String collaudoNc12 = null;
        java.lang.String collaudoMac = null;
        com.bratedex.elicafactoryapp.database.entities.Collaudi collaudo = mCollaudo;

        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is 0x2, so the record is
        // read; with a null record all six strings stay null and null is passed to every field.
        if ((dirtyFlags & 0x3L) != 0) {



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
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.input12NC, collaudoNc12);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputCuid, collaudoCuid);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputMac, collaudoMac);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputPrf, collaudoPrf);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputRev, collaudoRev);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputSn, collaudoSn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Collaudo
        flag 1 (0x2L): null
    flag mapping end*/
}
