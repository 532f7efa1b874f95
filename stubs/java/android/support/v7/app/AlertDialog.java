// Stand-in for the Android support library's android.support.v7.app.AlertDialog: the framework dialog does the work.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
