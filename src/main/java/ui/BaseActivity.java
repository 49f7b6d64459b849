/*
 * Gives every screen a connectivity test and a retry dialog. The screens call isNetworkAvailable()
 * before loading and fall back to showRetryDialog() with their own mode.
 */
package ui;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.DialogShowListener;

/**
 * The base of every screen; the listeners take any screen under this type and cast it by mode.
 */
public class BaseActivity extends AppCompatActivity {

    /** Like the listeners' own checks, only tells that some network is active. */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() != null;
    }

    /** The error dialog of a screen that loads from the server; mode picks DialogShowListener's retry. */
    protected void showRetryDialog(int mode) {
        // The button gets no listener here, and the dialog cannot be closed by back or an outside
        // touch. The retry itself belongs to DialogShowListener, attached for when the dialog
        // shows. The screens pass mode 0 for home, 1 for pay and 2 for services.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("خطا در دریافت اطلاعات")
                .setPositiveButton("تلاش مجدد", null)
                .setCancelable(false)
                .create();
        dialog.setOnShowListener(new DialogShowListener(this, dialog, mode));
        dialog.show();
    }
}
