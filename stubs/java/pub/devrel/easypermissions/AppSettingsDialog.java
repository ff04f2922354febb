// Stand-in for the unserved pub.devrel.easypermissions 0.x library: only the members this app calls.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * A dialog sending the user to this app's system settings; the settings screen is started for a
 * result with the request code, so its return reaches the activity's onActivityResult.
 */
public class AppSettingsDialog {
    private final AlertDialog.Builder dialogBuilder;

    private AppSettingsDialog(final Activity activity, String rationale, String title, String positiveButton,
                              String negativeButton, DialogInterface.OnClickListener negativeListener,
                              final int requestCode) {
        // A title or button text that was never set stays null, so the AlertDialog shows no title
        // or no such button. The easypermissions library falls back to its own default texts
        // instead.
        dialogBuilder = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(rationale)
                .setTitle(title)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton(negativeButton, negativeListener);
    }

    public void show() {
        dialogBuilder.show();
    }

    public static class Builder {
        private final Activity activity;
        private final String rationale;
        private String title;
        private String positiveButton;
        private String negativeButton;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * This stays 0 unless setRequestCode is called, whereas the library uses its own default
         * settings request code.
         */
        private int requestCode;

        public Builder(Activity activity, String rationale) {
            this.activity = activity;
            this.rationale = rationale;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButton = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity, rationale, title, positiveButton, negativeButton,
                    negativeListener, requestCode);
        }
    }
}
