/*
 * Writes debug log lines under one shared tag and shows long-duration toasts from any Context.
 */
package quarivex.mybikes.honda.utility;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

public class Messages {

    public static void log(String title) {

        // Every app log line uses this tag, so logcat can filter on it.
        Log.d("AppLog :", title);
    }

    public static void toast(Context mContext, String string) {
        Toast toast = Toast.makeText(mContext, string, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void snack(View view, String string) {
    }

}
