/*
 * Wires the positive button of an AlertDialog to a ClickListener once the dialog is shown, since
 * getButton returns null until the dialog has been created, which show does. Mode 0 maps to
 * ClickListener mode 1 on the home screen, mode 1 to mode 4 on the pay screen, and any other value
 * to mode 5 on the social screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import ui.BaseActivity;
import x.devslop.app.HomeActivity;
import x.devslop.app.PayActivity;
import x.devslop.app.SocialActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener
{
    public final int mode;
    public final BaseActivity host;
    public final AlertDialog dialog;

    public DialogShowListener(BaseActivity activity, AlertDialog dialog, int index)
    {
        this.mode = index;
        this.host = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface)
    {
        final BaseActivity context = this.host;
        final AlertDialog dialog = this.dialog;

        switch (this.mode)
        {

            case 0:

                // Setting a listener on the button itself replaces the dialog's own handler, so
                // the dialog no longer closes by itself on click; ClickListener cancels or
                // dismisses it.
                final Button dynamicSendButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                final View.OnClickListener clickListener =
                        new ClickListener((HomeActivity) context, dialog, 1);
                dynamicSendButton.setOnClickListener(clickListener);

                break;

            case 1:

                final Button dynamicStartButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                final View.OnClickListener clickListenerD =
                        new ClickListener((PayActivity) context, dialog, 4);
                dynamicStartButton.setOnClickListener(clickListenerD);

                break;

            default:

                final Button dynamicStartButtonS = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                final View.OnClickListener clickListenerS =
                        new ClickListener((SocialActivity) context, dialog, 5);
                dynamicStartButtonS.setOnClickListener(clickListenerS);

                break;
        }
    }
}
