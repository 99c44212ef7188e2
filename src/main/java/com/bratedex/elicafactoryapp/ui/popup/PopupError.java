/*
 * Inflates the error layout, sets the title and message, and wraps the root in a full-width,
 * content-high PopupWindow. Callers attach the two button listeners, then show the popup and
 * dismiss it themselves.
 */
package com.bratedex.elicafactoryapp.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bratedex.elicafactoryapp.databinding.PopupErrorBinding;

/**
 * Error popup of the test screens: a title, a message and the two ways out, "Ripeti" (repeat the
 * test) and "Scarta prodotto" (discard the product).
 */
public class PopupError {

    private final PopupErrorBinding binding;
    private final PopupWindow popupWindow;

    public PopupError(Context context, String title, String message) {
        binding = PopupErrorBinding.inflate(LayoutInflater.from(context));
        binding.tvPopupTitle.setText(title);
        binding.tvPopupMessage.setText(message);
        // The last argument makes the popup focusable, so it takes key events such as Back while
        // it is shown.
        popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
    }

    public void setRipetiListener(View.OnClickListener listener) {
        binding.btnPopupRipeti.setOnClickListener(listener);
    }

    public void setScartaListener(View.OnClickListener listener) {
        binding.btnPopupScartaProdotto.setOnClickListener(listener);
    }

    public void show(View parent) {
        // parent only supplies the window to show in; the popup is centred in it with no offset.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
