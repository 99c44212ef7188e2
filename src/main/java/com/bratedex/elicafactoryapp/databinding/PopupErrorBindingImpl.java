/*
 * Builds the popup_error binding by walking the inflated view tree once and keeping its views. The
 * layout has no variables or expressions, so a rebind only clears the dirty flag. mapBindings
 * fills a seven-slot array: slot 0 holds the root, and slots 1 to 6 come from the id table. The
 * private constructor hands those slots to the parent's fields.
 */
package com.bratedex.elicafactoryapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bratedex.elicafactoryapp.R;

public class PopupErrorBindingImpl extends PopupErrorBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvPopupTitle, 1);
        sViewsWithIds.put(R.id.tvPopupMessage, 2);
        sViewsWithIds.put(R.id.btnPopupScartaProdotto, 3);
        sViewsWithIds.put(R.id.btnPopupRipeti, 4);
        sViewsWithIds.put(R.id.guideline3, 5);
        sViewsWithIds.put(R.id.guideline4, 6);
    }

    public PopupErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slots map to fields by index: bindings[4] is the view with id btnPopupRipeti, for example,
     * and bindings[0] is the ConstraintLayout root.
     */
    private PopupErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the root's tag so that setRootTag can store this binding there; a later bind on
        // the same view then finds this instance.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll sets it to 0x1, so
     * hasPendingBindings is true until the first executeBindings clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
