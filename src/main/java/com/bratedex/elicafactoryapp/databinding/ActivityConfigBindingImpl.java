/*
 * Concrete binding for activity_config: it locates twelve views, tracks what changed in a
 * dirty-flag bitmask, and copies the version string into tvVersionValue when executeBindings runs.
 * Setting version marks a flag and requests a rebind; invalidateAll marks everything;
 * executeBindings reads and clears the flags under the object's lock before touching views.
 */
package com.bratedex.elicafactoryapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bratedex.elicafactoryapp.R;

public class ActivityConfigBindingImpl extends ActivityConfigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slots 0 and 1 are not listed, and the
        // constructor reads the root container and tvVersionValue from them and then clears their
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vertical_guide_margin_start, 2);
        sViewsWithIds.put(R.id.vertical_guide_margin_end, 3);
        sViewsWithIds.put(R.id.vertical_guide, 4);
        sViewsWithIds.put(R.id.img_logo_esda, 5);
        sViewsWithIds.put(R.id.tv_tot_comp, 6);
        sViewsWithIds.put(R.id.tot_comp_step_min, 7);
        sViewsWithIds.put(R.id.tot_component, 8);
        sViewsWithIds.put(R.id.tot_comp_step_plus, 9);
        sViewsWithIds.put(R.id.btn_save, 10);
        sViewsWithIds.put(R.id.img_logo_elica, 11);
    }

    public ActivityConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, so onFieldChange has nothing to track; each bindings index
        // must match the parameter type it fills, e.g. index 10 is btnSave as a Button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            );
        this.container.setTag(null);
        this.tvVersionValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: earlier flags are replaced by the full-invalidation
                // bit, which executeBindings also treats as covering version.
                mDirtyFlags = 0x4L;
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
        // Ids 5 and 1 route to setVersion and setAuthData; any other id returns false, reporting
        // that the variable was not taken.
        if (5 == variableId) {
            setVersion((String) variable);
        }
        else if (1 == variableId) {
            setAuthData((com.bratedex.elicafactoryapp.models.AuthenticationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVersion(@Nullable String Version) {
        this.mVersion = Version;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setAuthData(@Nullable com.bratedex.elicafactoryapp.models.AuthenticationData AuthData) {
        this.mAuthData = AuthData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared together under the lock, so a setter running afterwards
        // marks a fresh flag and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String version = mVersion;

        // 0x5 is version-changed plus everything-invalidated; after construction the flags are
        // 0x4, and 0x4 & 0x5 = 0x4, so the text is set even while version is still null.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersionValue, version);
        }
    }
    // dirty flags: 0x1L version changed, 0x4L everything invalidated
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
