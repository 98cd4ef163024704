/*
 * Stand-in for the SpotsDialog library (dmax.dialog), which no package registry serves: a plain AlertDialog
 * that shows the message, built through the same Builder calls.
 */
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog {
    public static class Builder {
        private Context context;
        private int themeId;
        private String message;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTheme(int themeId) {
            this.themeId = themeId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AlertDialog build() {
            // Shows the message only, without the library's animated spots.
            return new AlertDialog.Builder(context, themeId).setMessage(message).setCancelable(false).create();
        }
    }
}
