/*
 * Holds shared int constants. Fields of an interface are implicitly public, static and final, so
 * each one is a compile-time constant that switch cases can use.
 */
package com.lc.meiyouquan;

@SuppressWarnings("unused")
public interface Code {
    int GoddessManagerActivity=40010;
    int CreateMyAlbumActivity=40011;
    int BusinessManagerActivity=40012;
    int TakeActivity=40013;
    int DrawalActivity=40014;
    int DrawalInfoActivity=40015;
    int ModelHomeActivity=40016;
    int UpImgsActivity=40017;
    int ShowImgActivity=40018;
    int AddCardActivity=40019;
    int CertivficationActivity=40020;



    int IMAGE_PICKER=10011;
    int TaskActivity=40201;
    int CerSuccess=40200;
    int SignActivity=40202;
    int MoiveContentActivity=40203;
    int RechargeActivity=40204;
}
