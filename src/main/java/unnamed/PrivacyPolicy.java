package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens the privacy policy fetched by AppDataManager.
 */
public final class PrivacyPolicy {

    public static void open(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdIds.privacyPolicy)));
        } catch (ActivityNotFoundException e) {
            // Nothing fetched yet, or no app to show it.
            Toast.makeText(context.getApplicationContext(), "Unable to open privacy policy", Toast.LENGTH_SHORT).show();
        }
    }
}
