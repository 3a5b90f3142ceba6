/*
 * Declares one integer resource ID constant, usable wherever a compile-time int is required.
 */
package com.google.android.gms.common;

public final class R$integer {

    public static final int google_play_services_version = 0x7f090010;
}
