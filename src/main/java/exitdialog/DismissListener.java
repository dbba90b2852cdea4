/*
 * Ignores which button fired; dismissing leaves the activity running, unlike ExitListener.
 */
package exitdialog;

import android.content.DialogInterface;

/** "Cancel" of the exit dialog: closes the dialog and stays. */
public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
