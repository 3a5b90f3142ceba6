/*
 * Static string-building and linear arithmetic helpers that share no state. Each call either
 * returns a new value or appends to a StringBuilder the caller passes in. The append methods
 * change that builder and return its whole contents so far, so repeated calls on one builder pile
 * up text.
 */
package app.util;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import org.xmlpull.v1.XmlPullParser;

public class AppHelpers {

  /**
   * Adds the distance from fromValue, scaled by fromScale, to toValue; e.g. value 7, fromValue 2,
   * fromScale 3, toValue 10 gives 10 + 5 * 3 = 25. Int overflow wraps silently.
   */
  public static int mapRange(int value,
    int fromValue, int fromScale,
    int toValue) {
    return toValue + (value - fromValue) * fromScale;
  }

  /**
   * Float form of the same formula, with no rounding or clamping.
   */
  public static float mapRange(float value, float from,
    float fromScale, float toLow) {
    return toLow + (value - from) * fromScale;
  }

  public static String concatInt(String text, int num) {
    return text + num;
  }

  /**
   * String.valueOf turns a null name into "null", so a null name with num 2 yields 4 + 2 = 6.
   */
  public static int lengthWithOffset(String name, int num) {
    return String.valueOf(name).length() + num;
  }

  /**
   * size only sets the builder's starting capacity; a value that is too small just lets it grow,
   * and the text is the same either way.
   */
  public static String concat(int size, String clasz, int label) {
    StringBuilder stringBuilder = new StringBuilder(size);
    stringBuilder.append(clasz);
    stringBuilder.append(label);
    return stringBuilder.toString();
  }

  public static String concat(int size, String clasz, String parameterName, String normalized) {
    StringBuilder sb = new StringBuilder(size);
    sb.append(clasz);
    sb.append(parameterName);
    sb.append(normalized);
    return sb.toString();
  }

  /**
   * The simple class name is written twice, once on each side of friendlyName.
   */
  public static String appendSimpleNames(Class clasz, StringBuilder sb, String friendlyName,
    String s) {
    sb.append(clasz.getSimpleName());
    sb.append(friendlyName);
    sb.append(clasz.getSimpleName());
    sb.append(s);
    return sb.toString();
  }

  public static String concat(String s, Uri websafeUrl) {
    return s + websafeUrl;
  }

  public static String concat(String s, Fragment normalize, String map) {
    return s + normalize + map;
  }

  public static String concat(String s, String clasz) {
    return s + clasz;
  }

  public static String concat(String s, String normalized, String map) {
    return s + normalized + map;
  }

  public static String appendValue(StringBuilder sb, int value, String token) {
    sb.append(value);
    sb.append(token);
    return sb.toString();
  }

  public static String appendPair(StringBuilder sb, String token,
    String defaultValue) {
    sb.append(token);
    sb.append(defaultValue);
    return sb.toString();
  }

  public static String appendPositionDescription(XmlPullParser parser,
    StringBuilder sb, String normalized) {
    sb.append(parser.getPositionDescription());
    sb.append(normalized);
    return sb.toString();
  }

  public static StringBuilder newStringBuilder(int capacity, String str1,
    String str2, String str3, String str4) {
    StringBuilder sb = new StringBuilder(capacity);
    sb.append(str1);
    sb.append(str2);
    sb.append(str3);
    sb.append(str4);
    return sb;
  }

  public static StringBuilder newStringBuilder(String s) {
    StringBuilder sb = new StringBuilder();
    sb.append(s);
    return sb;
  }

}
