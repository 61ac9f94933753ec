/*
 * Small stateless Android helpers. They turn HTML markup into styled text, check whether a service
 * class is running, load a font from assets, open a folder in another app and look up a resource
 * id by name. Each takes the Context it needs from the caller.
 */
package quarivex.mybikes.honda.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;

public class MyUtils {

    public static Spanned textToHtml(String text) {
        return Html.fromHtml(text);
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches the fully qualified class name against each running service. Integer.MAX_VALUE
        // asks for the whole list without a cap.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static Typeface getCustomFont(Context context, String ttfName) {
        // ttfName is a path relative to the assets folder. A missing file throws a
        // RuntimeException.
        return Typeface.createFromAsset(context.getAssets(), ttfName);
    }
    public static void openDirectory(Context context, String directoryPath){
        Uri selectedUri = Uri.parse(directoryPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(selectedUri, "resource/folder");

        // Checking for a handler first avoids the ActivityNotFoundException that startActivity
        // would throw when no app accepts this folder type.
        if (intent.resolveActivityInfo(context.getPackageManager(), 0) != null)
        {
            context.startActivity(intent);
        }
        else
        {
            Messages.toast(context,"Not Found");
            // no app is installed that can open the folder
        }
    }

    /**
     * Returns 0 when no resource with that name exists in the given directory type, for example
     * "drawable".
     */
    private int getResourceId(Context context, String resourceDirectory,String resourceName){
        return context.getResources().getIdentifier(resourceName, resourceDirectory, context.getPackageName());
    }
}
