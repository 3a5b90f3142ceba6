package app.util;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.renderscript.Allocation;
import androidx.renderscript.Element;

import b.t.s;

import d.g.b.a.c.a_2;
import d.g.b.a.f.a.sn1;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class AppHelpers {

  public static int mapRange(int value,
    int fromValue, int fromScale,
    int toValue) {
    // Shifts value by fromValue, scales by fromScale and offsets by toValue, e.g. value 5,
    // fromValue 2, fromScale 3, toValue 10 gives 19. There is no clamping and int overflow wraps.
    return toValue + (value - fromValue) * fromScale;
  }

  public static float mapRange(float value, float from,
    float fromScale, float toLow) {
    // Same linear mapping in float: value 1.5, from 1, scale 2, toLow 0 gives 1.0.
    return toLow + (value - from) * fromScale;
  }

  public static String concatInt(String text, int num) {
    return text + num;
  }

  public static int lengthWithOffset(String name, int num) {
    // String.valueOf turns a null name into "null", so a null adds 4 rather than throwing.
    return String.valueOf(name).length() + num;
  }

  public static boolean isCompatible2(Allocation allocation, Element element) {
    return allocation.getType().getElement().isCompatible(element);
  }

  public static RemoteException logRemoteException(String message, Throwable e) {
    s.c(message, e);
    // The cause is only passed to s.c; the returned RemoteException carries neither message nor
    // cause, so the caller must throw it.
    return new RemoteException();
  }

  public static a_2 readInterface(Parcel parcel) {
    IBinder readStrongBinder = parcel.readStrongBinder();
    a_2 d = a_2.a_3.a(readStrongBinder);
    // The parcel is recycled here, so callers must not read from or reuse it afterwards.
    parcel.recycle();
    return d;
  }

  public static String concat(int size, String clasz, int label) {
    // size is only the initial capacity; the result can be longer than it.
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

  public static String appendExceptionLabel(RecyclerView exceptionLabel,
    StringBuilder sb) {
    sb.append(exceptionLabel.exceptionLabel());
    return sb.toString();
  }

  public static String appendSimpleNames(Class clasz, StringBuilder sb, String friendlyName,
    String s) {
    // The simple name is appended twice, around friendlyName, with s last.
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

  /**
   * These helpers mutate the passed builder and return its full contents, not just the appended
   * part.
   */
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
    // The builder is returned without toString so callers can keep appending.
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

  public static void requireAndPut(
    String requires, String requires2,
    sn1 writer,
    String requireAndPut,
    LinkedHashMap requiresAndPut,
    String requires3,
    sn1 append
    ) {
        // Both s.b checks run before the put, so the map is changed only if they return normally.
        s.b(requires, requires2);
        s.b(writer, requireAndPut);
        requiresAndPut.put(requires3, append);
}

}
