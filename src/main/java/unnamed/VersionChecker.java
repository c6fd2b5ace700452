/*
 * CheckTask downloads a page in the background and takes its whole trimmed text as the newest
 * version name. Back on the main thread, it shows an update dialog when that name differs from the
 * running one. The dialog's button opens the market page of this package.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Reads the newest version name from the store page of this package and offers the update when
 * it differs from the running one.
 */
public final class VersionChecker {

    /**
     * The parameters passed to execute are unused; everything comes from the constructor.
     */
    public static final class CheckTask extends AsyncTask<String, Void, String> {
        private final String currentVersion;
        private final Activity activity;

        public CheckTask(String currentVersion, Activity activity) {
            this.currentVersion = currentVersion;
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... params) {
            String page = System.getProperty("store.url", "https://play.google.com/store/apps/details");
            try (InputStream in = new URL(page + "?id=" + activity.getPackageName()).openStream()) {
                // The \\A delimiter makes next() return the whole stream, which is then trimmed,
                // so "1.2\n" becomes "1.2". An empty body makes next() throw, and the catch turns
                // that into null.
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next().trim();
            } catch (Exception e) {
                // No answer: nothing is offered.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String newestVersion) {
            // Any difference counts, older or newer, so "1.1" against "1.2" still offers the
            // update. A finishing activity gets no dialog.
            if (newestVersion == null || newestVersion.equals(currentVersion) || activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle("Update available")
                    .setMessage("Version " + newestVersion + " is available.")
                    .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        }
                    })
                    .show();
        }
    }
}
