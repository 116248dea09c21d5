/*
 * Declares seven public int constants, s1 through s7, with consecutive values and no other code.
 */
package com.google.android.gms.ads.d;

public final class a_2 {
    public static final int s1 = 2131690751;
    public static final int s2 = 2131690752;
    public static final int s3 = 2131690753;
    public static final int s4 = 2131690754;
    public static final int s5 = 2131690755;
    public static final int s6 = 2131690756;
    public static final int s7 = 2131690757;
}
