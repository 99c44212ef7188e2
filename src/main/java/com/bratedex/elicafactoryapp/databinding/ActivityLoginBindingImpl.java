/*
 * Binds the login layout: the constructor locates nine views, the root by its layout tag and eight
 * more by id, and passes them to ActivityLoginBinding's constructor. Username and password can be
 * set directly or through setVariable, but the setters only store the strings and executeBindings
 * only clears mDirtyFlags, so no value set here is written to a view.
 */
package com.bratedex.elicafactoryapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bratedex.elicafactoryapp.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 are found by id; slot 0, the root passed as container, comes from its
        // layout tag.
        sViewsWithIds.put(R.id.vertical_guide, 1);
        sViewsWithIds.put(R.id.vertical_guide_margin_start, 2);
        sViewsWithIds.put(R.id.vertical_guide_margin_end, 3);
        sViewsWithIds.put(R.id.horizontal_guide, 4);
        sViewsWithIds.put(R.id.inputUsername, 5);
        sViewsWithIds.put(R.id.inputPassword, 6);
        sViewsWithIds.put(R.id.login_button, 7);
        sViewsWithIds.put(R.id.loading_progress, 8);
    }

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The password TextInputLayout from slot 6 is passed before the username one from slot 5,
        // following the superclass parameter order rather than slot numbers.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[6]
                , (com.google.android.material.textfield.TextInputLayout) bindings[5]
                , (android.widget.ProgressBar) bindings[8]
                , (androidx.appcompat.widget.AppCompatButton) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
        );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * DataBinding dirty flag
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With the two variable bits at 0x1 and 0x2, the full-refresh bit is 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 selects the password and 4 the username; a non-String value with either id throws
        // ClassCastException, and other ids return false.
        if (3 == variableId) {
            setPassword((java.lang.String) variable);
        } else if (4 == variableId) {
            setUsername((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPassword(@Nullable java.lang.String Password) {
        // No dirty bit is set and no rebind is requested, so hasPendingBindings is unaffected by
        // this call.
        this.mPassword = Password;
    }

    @Override
    public void setUsername(@Nullable java.lang.String Username) {
        this.mUsername = Username;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, so hasPendingBindings returns false afterwards
        // until invalidateAll runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): Password
        flag 1 (0x2L): Username
        flag 2 (0x4L): null
    flag mapping end*/
}
