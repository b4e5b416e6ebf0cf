/*
 * Wraps AlertDialog.Builder behind a factory so a screen asks a question with one call: create
 * binds the Context, and showBasicDialog builds and shows the dialog in the app's dialog style.
 */
package pe.com.dorvetia.ezcount.app.view.component;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import pe.com.dorvetia.ezcount.app.R;

/**
 * Shows simple question dialogs: Accept calls the given listener, Cancel only closes.
 */
public class DialogView {
    private final Context context;

    public interface OnAcceptListener {
        void onAccept(DialogInterface dialogInterface);
    }

    private DialogView(Context context) {
        this.context = context;
    }

    public static DialogView create(Context context) {
        return new DialogView(context);
    }

    public void showBasicDialog(String title, String message, DialogInterface.OnClickListener onCancel,
                                OnAcceptListener onAccept) {
        new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .setPositiveButton(R.string.accept, (dialog, which) -> onAccept.onAccept(dialog))
                .show();
    }
}
