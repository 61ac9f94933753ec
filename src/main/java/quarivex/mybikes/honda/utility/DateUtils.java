/*
 * Converts between Date values and text in several fixed patterns, and checks how dates are
 * ordered. All Date-to-text helpers go through getDate(Date, String). The parsers return null
 * instead of throwing when text does not match. The two validators dereference that result, catch
 * the exception that follows and report false. A new SimpleDateFormat is built on each call, so no
 * formatter instance is shared between callers.
 */
package quarivex.mybikes.honda.utility;

import android.util.Log;
import android.widget.EditText;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getDate(Date date, String format) {

        // Uses the device's default locale, so month and day names follow the device language. A
        // malformed pattern throws IllegalArgumentException.
        DateFormat _DateFormat = new SimpleDateFormat(format);
        return _DateFormat.format(date);
    }


    public static Date getCurrentDateTime() {

        Calendar cal = Calendar.getInstance();
        return cal.getTime();
    }


    public static Date getDateTimeToString_db(String date) {

        Date date1 = null;

        try {
            // Parsing is lenient by default, so a month of 13 rolls into the next year instead of
            // failing. Text left after a full match is ignored.
            date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);

        } catch (ParseException e) {
            // unparseable input yields null
        }


        return date1;
    }

    public static Date getDate(String date, String format) {

        Date date1 = null;

        try {
            date1 = new SimpleDateFormat(format).parse(date);

        } catch (ParseException e) {
            // unparseable input yields null
        }


        return date1;
    }


    /**
     * Numbers are padded but not checked or shifted. For example, (9, 3, 4) gives "04/03/0009".
     */
    public static String getDate(int selectedYear, int selectedMonth, int selectedDay) {

        return String.format("%02d", selectedDay) + "/"
                + String.format("%02d", selectedMonth) + "/" + String.format("%04d", selectedYear);


    }

    /**
     * Gives the same "yyyy-MM-dd" layout the validators below parse. For example, (9, 3, 4) gives
     * "0009-03-04".
     */
    public static String getDateinFormatYear(int selectedYear, int selectedMonth, int selectedDay) {

        return String.format("%04d", selectedYear) + "-"
                + String.format("%02d", selectedMonth) + "-" + String.format("%02d", selectedDay);


    }


    public static String getDateToString(Date date) {

        return DateUtils.getDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getDateToStringNotime(Date date) {

        return DateUtils.getDate(date, "dd MMM yyyy");
    }

    public static String getDisplayDateTime(Date date) {

        return DateUtils.getDate(date, "dd/MM/yyyy HH:mm");
    }


    public static String getStringFromDateWithFormate(String mydateX) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Both formats are pinned to English, so the weekday and month abbreviations do not depend
        // on the device language.
        SimpleDateFormat outputFormat = new SimpleDateFormat("E dd MMM,yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = inputFormat.parse(mydateX);
        } catch (ParseException e) {
            Log.d("Exception", e.getMessage());
        }
        String result = outputFormat.format(date);
        Log.d("result", result);

        return result;
    }


    /**
     * Returns true when the field parses as yyyy-MM-dd and is not later than now, so today counts
     * as valid. An unparseable field makes getDate return null, and the caught exception yields
     * false.
     */
    public static boolean isValidBirthDate(EditText edittext) {
        boolean flag = false;
        try {
            Date checkDate = DateUtils.getDate(edittext.getText().toString().trim(), "yyyy-MM-dd");
            flag = !(checkDate.after(new Date()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    public static boolean isValidEndDate(String _endDate,String _startDate) {
        boolean flag = false;
        try {
            Date checkDate = DateUtils.getDate(_endDate.trim(), "yyyy-MM-dd");
            Date startDate = DateUtils.getDate(_startDate.toString().trim(), "yyyy-MM-dd");
            Messages.log( _endDate.toString().trim() + " after " + _startDate.toString().trim());
            // The check is strict, so equal start and end dates give false.
            flag=  (checkDate.after(startDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }



}
