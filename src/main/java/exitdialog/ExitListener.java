/*
 * Holds the activity given at construction; a click finishes it and every activity below it in the
 * task with the same affinity.
 */
package exitdialog;

import android.app.Activity;
import android.content.DialogInterface;

/** "Exit" of the exit dialog: closes every screen of the app. */
public final class ExitListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public ExitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
