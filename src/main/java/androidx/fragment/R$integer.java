/*
 * Exposes one integer resource ID as a static final constant for resource lookups.
 */
package androidx.fragment;

public final class R$integer {

    public static final int status_bar_notification_info_maxnum = 0x7f09001f;
}
