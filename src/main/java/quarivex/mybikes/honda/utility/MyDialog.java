package quarivex.mybikes.honda.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "Please wait..." progress dialog shown while a server call runs.
 */
public class MyDialog {
    private Context mContext;
    private ProgressDialog progressDialog;

    public MyDialog(Context mContext) {
        this.mContext = mContext;
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
    }

    public void show() {
        if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only while showing and while the activity window still exists.
     */
    public void close() {
        if (progressDialog.isShowing() && !(mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
            progressDialog.dismiss();
        }
    }
}
