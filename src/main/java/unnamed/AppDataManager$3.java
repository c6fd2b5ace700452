package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

/**
 * Retry button. It closes the dialog only when a connected network exists, and otherwise asks the
 * user to connect.
 */
public final class AppDataManager$3 implements View.OnClickListener {

    final Activity activity;

    public AppDataManager$3(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AppDataManager.isNetworkAvailable(activity)) {
            AppDataManager.dialog.dismiss();
        } else {
            Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
