/*
 * Stand-in for the QQ SDK's constants (com.tencent.connect.common.Constants), written from this
 * app's callers: the request code of a QQ share's result.
 */
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_QQ_SHARE = 10103;
}
