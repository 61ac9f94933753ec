/*
 * Keeps the user's profile fields and a first-run flag in a private SharedPreferences file named
 * "MyPreference". Each setter opens its own editor and commits synchronously, so the value is on
 * disk when the setter returns. clearAll wipes every key. When a key is absent, the getters fall
 * back to true for the first-run flag, 0 for the user id and an empty string for the text fields.
 */
package quarivex.mybikes.honda.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreference  {
    private SharedPreferences preference;
    private Context context;

    public MyPreference(Context _context) {
        this.context = _context;
        preference = context.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
    }

    public void clearAll() {
        SharedPreferences.Editor editor = preference.edit();
        editor.clear();
        // commit blocks the calling thread until the write finishes. Its boolean result is
        // ignored.
        editor.commit();

    }

    public Boolean getFirstTime() {
        // Defaults to true, so a fresh install, or one just after clearAll, reports a first run.
        return preference.getBoolean("isFirstTime", true);
    }

    public void setFirstTime(Boolean isFirstTime) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("isFirstTime", isFirstTime);
        editor.commit();
    }


    public int getUserId() {
        // Returns 0 when no user id has been stored.
        return preference.getInt("userid", 0);
    }

    public void setUserId(int userId) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("userid", userId);
        editor.commit();
    }

    public String getFullName() {
        return preference.getString("fullname", "");
    }

    public void setFullName( String fullName) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("fullname", fullName);
        editor.commit();
    }

    public String getGender() {
        return preference.getString("gender", "");
    }

    public void setGender( String gender) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("gender", gender);
        editor.commit();
    }

    public String getMobileNo() {
        return preference.getString("mobileno", "");
    }

    /**
     * Getter and setter must use the exact same key string, here "mobileno", or reads will return
     * the default.
     */
    public void setMobileno( String mobileNo) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("mobileno", mobileNo);
        editor.commit();
    }

    public String getEmail() {
        return preference.getString("email", "");
    }

    public void setemail( String email) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("email", email);
        editor.commit();
    }

    public String getDateOfBirth() {
        return preference.getString("dateofbirth", "");
    }

    /**
     * Stored as the caller's text. No date format is enforced here.
     */
    public void setDateOfBirth( String dateofbirth) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("dateofbirth", dateofbirth);
        editor.commit();
    }
}
