/*
 * Stand-in for the voice SDK's device facts (com.lorriria.av.utils.ClientInfo).
 */
package com.lorriria.av.utils;

import android.os.Build;

public class ClientInfo {
    public static final int VERSION_SDK_INT = Build.VERSION.SDK_INT;
}
