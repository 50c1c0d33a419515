/*
 * Holds one constant: the custom permission name used for JPush messages.
 */
package com.brasaria.sgzdazhan.zq;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE=
                             "com.brasaria.sgzdazhan.baidu.permission.JPUSH_MESSAGE";
    }
}
