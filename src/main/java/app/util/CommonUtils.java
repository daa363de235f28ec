/*
 * Stateless static helpers. Most build strings with concatenation or StringBuilder. Others cover
 * integer and float arithmetic, single-key SharedPreferences writes with apply, one SQL execution,
 * and small view tasks. Several helpers append to a StringBuilder the caller passes in, so that
 * builder keeps the added text after the call.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CommonUtils {

    public static float scaleValue(float rawValue, float minRawValue, float rawRange, float scaledRange) {
        // Computes (rawValue - minRawValue) * rawRange + scaledRange; for arguments 5, 2, 3, 1
        // that is 3 * 3 + 1 = 10.
        return (rawValue - minRawValue) * rawRange + scaledRange;
    }

    public static int scaleInt(int rawValue, int minRawValue, int rawRange, int scaledRange) {
        // Integer arithmetic: 7, 3, 2, 1 gives 21 / 2 = 10, plus 1 is 11. The division truncates,
        // rawValue * minRawValue can overflow before it, and a rawRange of 0 throws
        // ArithmeticException.
        return rawValue * minRawValue / rawRange + scaledRange;
    }

    public static String concatWithFragment(String obj, Fragment genericDisclaimerFragmentRef, String obj2) {
        // String.valueOf gives "null" for a null fragment, otherwise its toString.
        return obj + String.valueOf(genericDisclaimerFragmentRef) + obj2;
    }

    public static String concat(String before, String after) {
        // A null after becomes the text "null" rather than being skipped.
        return before + String.valueOf(after);
    }

    public static String concatThree(String first, String second, String third) {
        return first + String.valueOf(second) + third;
    }

    /**
     * Mutates the caller's builder and returns its whole contents, not just the two appended
     * parts.
     */
    public static String appendIntAndString(StringBuilder sb, int first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String text) {
        // Prefixes the text with the parser's current position description.
        sb.append(parser.getPositionDescription());
        sb.append(text);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String url) {
        return new StringBuilder().append(url);
    }

    public static StringBuilder newBuilderWithTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderWithFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static HashSet addToSetAndMap(HashSet hashSet, String str, Map map, String str2, HashSet hashSet2) {
        // Adds str to hashSet and maps str2 to hashSet2. Both arguments are changed in place, and
        // the returned set is a new empty one unrelated to them.
        hashSet.add(str);
        map.put(str2, hashSet2);
        return new HashSet();
    }

    public static int lengthPlus(String obj, int length) {
        // A null obj counts as 4 characters, the length of "null".
        return length + String.valueOf(obj).length();
    }

    public static void setTextColorRes(Context context, int color, TextView view) {
        // color is a resource id, resolved through the context's resources.
        view.setTextColor(context.getResources().getColor(color));
    }

    public static void removePref(SharedPreferences sharedPreferences, String key) {
        // apply removes the key from memory at once and persists later.
        sharedPreferences.edit().remove(key).apply();
    }

    public static void putBooleanPref(SharedPreferences sharedPreferences,String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static void appendWithChar(StringBuilder sb, String text, char charValue, String text1) {
        sb.append(text);
        sb.append(charValue);
        sb.append(text1);
    }

    public static void appendAndExecSql(StringBuilder sb, String text, String text1, SQLiteDatabase db) {
        sb.append(text);
        sb.append(text1);
        // Runs the builder's entire contents as SQL, including anything the builder already held
        // before this call.
        db.execSQL(sb.toString());
    }

    public static void appendAll(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }



    public static int sizePlus(ArrayList commentsList, int length, int count) {
        // Adds the list's size to both numbers; a null list throws NullPointerException.
        return length + commentsList.size() + count;
    }

    public static View inflateLayout(ViewGroup viewGroup, int layout, ViewGroup root, boolean attachToRoot) {
        // The inflater takes viewGroup's context, while the layout is inflated against root, which
        // may be a different group.
        return LayoutInflater.from(viewGroup.getContext()).inflate(layout, root, attachToRoot);
    }

    public static String buildString(int size, String first, int second) {
        // size only sets the starting capacity; longer results still grow the builder and are
        // never cut.
        return new StringBuilder(size)
                .append(first)
                .append(second)
                .toString();
    }

    public static String buildStringThree(int size, String first, String second, String third) {
        return new StringBuilder(size)
                .append(first)
                .append(second)
                .append(third)
                .toString();
    }

    public static String appendViewInfo(RecyclerView view, StringBuilder builder) {
                // Null adapter or layout manager values appear as "null" in the text.
                builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    public static String concatInt(String str, int num) {
        // Appends the decimal digits, so a null str gives "null" followed by the number.
        str += num;
        return str;
    }

    public static String concatLong(String str, long time) {
        str += time;
        return str;
    }


}
