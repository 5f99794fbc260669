/*
 * Holds the server base address used by the request base classes' HttpServer annotation.
 */
package com.lc.meiyouquan.base;

public interface BaseConn {
    String SERCIVE = "https://app.uigirls.com";
    String IMAGE = "";
}
