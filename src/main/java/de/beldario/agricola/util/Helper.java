/*
 * Static helpers used across the app: throttled custom toasts, modal dialogs that call back into
 * the calling activity, conversion between GMT "yyyy-MM-dd'T'HH:mm:ss" timestamp strings and
 * display dates or durations, rounding and number formatting, harvest-year access through the
 * application's Properties, creation of a saved tracking Measure, navigation and browser intents,
 * and splitting a numeric key prefix off cultivation names. The only mutable state is the
 * last-toast timestamp, which both toast variants share. The timestamp helpers all use one pattern
 * in GMT, so strings from formatUDmNow can be passed to calcUDMTimeDiff, addHours and formatDate.
 */
package de.beldario.agricola.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orm.SugarRecord;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.EntityFactory;
import de.beldario.agricola.model.Globals;
import de.beldario.agricola.model.MetaData;
import de.beldario.agricola.model.Properties;
import de.beldario.agricola.model.domain.Measure;
import de.beldario.agricola.model.domain.Person;
import de.beldario.agricola.mvp.measure.CreateMeasureActivity;
import de.beldario.agricola.mvp.measure.list.MeasureListCommonActivity;
import de.beldario.agricola.service.EntityInsertHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

public class Helper {

    /**
     * Time of the last toast actually shown. It starts at class-load time, so a toast requested
     * within five seconds of this class first being used is dropped too.
     */
    private static Date lastToastCall = Calendar.getInstance().getTime();

    public static String createUId() {
        return UUID.randomUUID().toString();
    }

    public static void customErrorToast(final Activity activity, final String text) {
        customToast(activity, text, R.layout.custom_error_toast);
    }

    public static void customStatusToast(final Activity activity, final String text) {
        customToast(activity, text, R.layout.custom_status_toast);
    }

    /**
     * Inflates the given layout into a Toast, but returns without showing anything when text is
     * null or when the previous toast was shown at most 5000 ms ago. For example, after a toast at
     * 0 s, a call at 3 s shows nothing and a call at 6 s shows. Error and status toasts share one
     * timestamp, so either kind can suppress the other.
     */
    private static void customToast(final Activity activity, final String text, final int layoutId) {
        if (text == null) return;

        // Throttle: at most one toast every five seconds
        if ((Calendar.getInstance().getTime().getTime() - lastToastCall.getTime()) > 5000) {

            final View layout = activity.getLayoutInflater().inflate(
                    layoutId,
                    activity.findViewById(R.id.custom_toast_container)
            );

            final TextView textView = layout.findViewById(R.id.text);
            textView.setText(text);

            lastToastCall = Calendar.getInstance().getTime();

            // The toast is built on the application context, while its view comes from the
            // activity's inflater; the activity is only needed for inflation and the container
            // lookup.
            Toast toast = new Toast(AgricolaApplication.getContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }
    }

    /**
     * Modal yes/no dialog that cannot be dismissed any other way. Yes calls continueCancel and no
     * calls exitCancel on the same activity, so the activity decides what each answer does.
     */
    public static void showQuestionnaire(final CreateMeasureActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(AgricolaApplication.getContext().getString(R.string.abbrechen))
                .setMessage(R.string.abbruchText)
                .setPositiveButton(R.string.ja, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.continueCancel();
                    }
                }).setNegativeButton(R.string.nein, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.exitCancel();
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show();

    }

    /**
     * Works like showQuestionnaire, but passes the measure and person back to continueCancel when
     * the user answers yes.
     */
    public static void showAddMyselfQuestion(final MeasureListCommonActivity activity, final Measure measure, final Person me) {
        new AlertDialog.Builder(activity)
                .setTitle(AgricolaApplication.getContext().getString(R.string.abbrechen))
                .setMessage(R.string.addMyself)
                .setPositiveButton(R.string.ja, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.continueCancel(measure, me);
                    }
                }).setNegativeButton(R.string.nein, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.exitCancel();
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show();

    }

    /**
     * Does nothing for a null context. The OK handler is empty, so the button only closes the
     * dialog.
     */
    private static void showAlert(Context context, String title, String message) {

        if (context == null) {
            return;
        }


        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    /**
     * Shown only when the user's privilege is not read-only; read-only users get no alert.
     */
    public static void showNoHarvestYearWarning(Context context) {
        if (!Privilege.Companion.isReadOnly()) {
            Helper.showAlert(context,
                    AgricolaApplication.getContext().getString(R.string.no_cultivations_header),
                    AgricolaApplication.getContext().getString(R.string.no_cultivations));
        }
    }

    /**
     * ok runs only on the positive button. Cancel has an empty handler, and the dialog is not
     * cancelable, so the only other outcome is closing without any action.
     */
    public static void showChangeMeasureTypeWarning(Context context, Runnable ok) {
        new AlertDialog.Builder(context)
                .setTitle(AgricolaApplication.getContext().getString(R.string.change_measure_type_warning_title))
                .setMessage(R.string.change_measure_type_warning)
                .setPositiveButton(R.string.ok, (dialog1, which) -> ok.run())
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    /**
     * Like showNoHarvestYearWarning, this is skipped for read-only users.
     */
    public static void showChangeMeasureTypeRefusedWarning(Context context) {
        if (!Privilege.Companion.isReadOnly()) {
            Helper.showAlert(context,
                    AgricolaApplication.getContext().getString(R.string.change_measure_title),
                    AgricolaApplication.getContext().getString(R.string.change_measure_type_refused_warning));
        }
    }

    private static String getManualTrackingDefaultName()  {
        return "Track " + formatNow();
    }

    /**
     * Formats with at most one fraction digit, using DecimalFormat's default half-even rounding
     * and the default locale's separator; 3.0 gives "3" and 2.25 gives "2.2".
     */
    public static String formatNdn(double ndn) {
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(new Double(ndn));
    }

    /**
     * Rounds half-up on the exact binary value of the double through BigDecimal; round(2.5, 0)
     * gives 3.0 and round(-2.5, 0) gives -3.0. Negative places throw. NaN or infinity make
     * BigDecimal throw NumberFormatException, which turns into 0.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        try {
            BigDecimal bd = new BigDecimal(value);
            bd = bd.setScale(places, RoundingMode.HALF_UP);
            return bd.doubleValue();
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    /**
     * Builds and saves a manual tracking Measure named "Track " plus the current local time, with
     * a fresh UUID and marked generated, changed and ignoreUdm. Its revision is set to 0 only
     * after save().
     */
    public static Measure createTrackingMeasure() {
        Measure measure = EntityFactory.create(Measure.class);
        measure.setName(getManualTrackingDefaultName());
        measure.setStatus(Globals.Ceres.MeasureStatusCode.GENERATED);
        measure.setUid(createUId());
        measure.setChanged(true);
        measure.setIgnoreUdm(true);
        measure.save();

        EntityInsertHelper.updateRevisionRaw(measure, 0L);

        return measure;
    }

    /**
     * Uses the device's default locale and time zone, unlike the GMT helpers below.
     */
    private static String formatNow() {
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy-HH:mm");
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    public static String formatNowLogging() {
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    /**
     * Converts a GMT "yyyy-MM-dd'T'HH:mm:ss" string to "dd.MM.yyyy" in the device time zone, so a
     * late-evening GMT time can show as the next day east of GMT. Unparsable input is returned
     * unchanged after its stack trace is printed; parse ignores any text after the seconds.
     */
    public static String formatDate(String date) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        Date newDate = null;
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            newDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        return dateFormat.format(newDate);
    }

    /**
     * Parses in GMT, adds the hours with Joda DateTime and formats back in GMT. So "...T22:30:00"
     * plus 3 gives "...T01:30:00" on the next day, and negative hours go back. On a parse error
     * the input is returned unchanged and nothing is logged.
     */
    public static String addHours(String date, int hours) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date newDate = null;
        try {
            newDate = dateFormat.parse(date);
            DateTime dt = new DateTime(newDate);
            DateTime plusDt = dt.plusHours(hours);
            date = dateFormat.format(plusDt.toDate());

        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * Reads the last MetaData row that Sugar returns, or gives "-" when the table has no rows.
     */
    public static String getLastSync() {
        MetaData lastItem = SugarRecord.last(MetaData.class);
        if (lastItem != null) {
            return lastItem.getLastSyncAsString();
        } else {
            return "-";
        }
    }

    public static String getLastNotification() {
        MetaData lastItem = SugarRecord.last(MetaData.class);
        if (lastItem != null) {
            return lastItem.getLastNotification();
        } else {
            return "-";
        }
    }

    /**
     * Produces the timestamp form that the other GMT helpers parse: whole seconds and no zone
     * suffix.
     */
    public static String formatUDmNow() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Same as formatUDmNow, but with the seconds field forced to 00, so "...T10:15:42" becomes
     * "...T10:15:00".
     */
    public static String formatUDmNowNoSeconds() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date();
        date.setSeconds(0);
        return dateFormat.format(date);
    }

    /**
     * Integer division truncates, so 1999 ms past a second still gives the lower second; the
     * double variant keeps the fraction.
     */
    public static String getSecondsSince1970() {
        return "" + (System.currentTimeMillis() / 1000);
    }

    public static double getSecondsSince1970asDouble() {
        return (System.currentTimeMillis() / 1000.0);
    }

    /**
     * Returns to minus from in milliseconds, negative when to is earlier; "...T10:00:00" to
     * "...T10:01:30" gives 90000. Null, empty or unparsable input yields 0, so a result of 0 does
     * not prove the times are equal.
     */
    public static long calcUDMTimeDiff(String from, String to) {
        long diff = 0;

        if (from == null || to == null || from.equals("") || to.equals("")) {
            return diff;
        }

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date dateTo = null;
        Date dateFrom = null;
        try {
            dateFrom = dateFormat.parse(from);
            dateTo = dateFormat.parse(to);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dateFrom != null && dateTo != null) {
            diff = dateTo.getTime() - dateFrom.getTime();
        }
        return diff;
    }

    /**
     * splitToComponentTimes always returns three values, so the result is always zero-padded
     * hh:mm:ss. For example, 3723000 ms gives "01:02:03", and hours beyond 99 just get more
     * digits.
     */
    public static String formatMSasTime(long ms) {

        String time = "00:00:00";

        int[] splitValues = splitToComponentTimes(ms);
        if (splitValues.length == 3) {
            time = String.format("%02d", splitValues[0]) + ":" +
                    String.format("%02d", splitValues[1]) + ":" +
                    String.format("%02d", splitValues[2]);
        }

        return time;
    }

    /**
     * Truncates to whole seconds, then splits off hours and minutes by subtraction. The int cast
     * limits the input to about 68 years of milliseconds.
     */
    private static int[] splitToComponentTimes(long millis) {
        int[] result = new int[3];
        int totalSeconds = (int) (millis / 1000);
        int hours = totalSeconds / 3600;
        int remainder = totalSeconds - hours * 3600;
        int minutes = remainder / 60;
        result[0] = hours;
        result[1] = minutes;
        result[2] = remainder - minutes * 60;
        return result;
    }

    /**
     * Unlike formatMSasTime, hours are unpadded and left out when zero: 3723000 ms gives "1:02:03"
     * and 83000 ms gives "01:23". Below one second the result is "00:00". The under-a-minute
     * branch recomputes the same seconds that the TimeUnit steps already produced.
     */
    public static String formatElapsedTime(long millis) {
        long duration = millis;
        long hour = TimeUnit.MILLISECONDS.toHours(duration);
        duration = duration - TimeUnit.HOURS.toMillis(hour);
        long minute = TimeUnit.MILLISECONDS.toMinutes(duration);
        duration = duration - TimeUnit.MINUTES.toMillis(minute);
        long second = TimeUnit.MILLISECONDS.toSeconds(duration);

        if (millis < 1000) {
            hour = 0;
            minute = 0;
            second = 0;
        } else if (millis < 60000) {
            second = millis / 1000;
            minute = 0;
            hour = 0;
        }

        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(hour).append(":").append(formatDigits(minute)).append(":").append(formatDigits(second));
        } else {
            sb.append(formatDigits(minute)).append(":").append(formatDigits(second));
        }
        return sb.toString();

    }

    /**
     * Pads to two digits, so 7 gives "07" and 42 stays "42".
     */
    private static String formatDigits(long value) {
        return value < 10 ? "0" + value : Long.toString(value);
    }

    /**
     * Reads from the application's shared Properties, so AgricolaApplication.instance must be set
     * before any call.
     */
    public static int getHarvestYear() {
        return AgricolaApplication.instance.getProperties().getHarvestYear();
    }

    /**
     * Saves only when the year changes, which avoids a write when it is already current.
     */
    public static void setHarvestYear(int harvestYear) {
        if (harvestYear != getHarvestYear()) {
            Properties properties = AgricolaApplication.instance.getProperties();
            properties.setHarvestYear(harvestYear);
            properties.save();
        }
    }

    public static List<Integer> getHarvestYearOptions() {
        return QueryHelper.getHarvestYears();
    }

    /**
     * Logs the target to Crashlytics, then starts turn-by-turn navigation with a google.navigation
     * URI that is limited to the Google Maps package. If that app is missing, startActivity throws
     * ActivityNotFoundException.
     */
    public static void navigateToLocation(final Context context, LatLng locationCoordinates) {
        FirebaseCrashlytics.getInstance().log("Starting navigation to " + locationCoordinates);
        String url = "google.navigation:q=" + locationCoordinates.latitude + "," + locationCoordinates.longitude;
        FirebaseCrashlytics.getInstance().log("Using query " + url);
        Uri uri = Uri.parse(url);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
        mapIntent.setPackage("com.google.android.apps.maps");
        context.startActivity(mapIntent);
    }

    /**
     * The year is taken in GMT, so near New Year it can differ from the local calendar year.
     */
    public static String getCurrentYear() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy", java.util.Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * The selector intent targets the default browser app with the URI as its data, instead of
     * letting any app that handles the link claim it.
     */
    public static void openURL(String uri, Context context) {
        Intent selectorIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
        selectorIntent.setData(Uri.parse(uri));
        context.startActivity(selectorIntent);
    }

    // Returns the leading numeric key ("12 " or "12-3 "); falls back to the input if there is none
    public static String extractCultivationFieldKey(String inputString) {

        String result;
        try {
            // Group 1 is optional and is anchored at the start; it tries "digits-digits space"
            // before "digits space", so "12-3 Wheat" yields "12-3" and "12 Wheat" yields "12".
            // With no prefix, group 1 is null, trim() throws, and the catch returns the input. The
            // same happens for "12 " alone, because the trailing ".+" needs at least one character
            // after the key.
            Pattern pattern = Pattern.compile("(\\A\\d+-\\d+\\s|\\A\\d+\\s)?(?:.+)");
            Matcher matcher = pattern.matcher(inputString);
            if (matcher.find()) {
                result = matcher.group(1).trim();
            } else {
                result = inputString;
            }
        } catch (Throwable e) {
            result = inputString;
        }

        return result;
    }

    // Returns the name without a leading numeric key
    public static String extractCultivationName(String inputString) {

        String result;
        try {
            // Uses the same prefix pattern but captures the rest, so "12-3 Wheat" and "12 Wheat"
            // give "Wheat" and "Wheat" stays as it is. Because '.' stops at a line break, only the
            // first line of the remainder is returned.
            Pattern pattern = Pattern.compile("(?:\\A\\d+-\\d+\\s|\\A\\d+\\s)?(.+)");
            Matcher matcher = pattern.matcher(inputString);
            if (matcher.find()) {
                result = matcher.group(1);
            } else {
                result = inputString;
            }
        } catch (Throwable e) {
            result = inputString;
        }

        return result;
    }

    /**
     * finishAffinity closes this activity and those below it in its task. System.exit is posted to
     * the main looper, so it runs after the current main-thread message finishes rather than
     * inside it.
     */
    public static void closeApp(Activity activity) {
        activity.finishAffinity();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> System.exit(0));
    }
}
