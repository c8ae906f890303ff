/*
 * Carries one app listing's ids, title, download links, code, icon, version, size, package name
 * and view as Strings in a Serializable bean, so a whole record can go through Java serialization.
 * Each field has a plain getter and setter with no checks.
 */
package com.dalvino.httpnewbean;

import java.io.Serializable;

public class DangbeiLauncherAppBean implements Serializable {
    /**
     * Fixed at 1 so that streams written before a compatible field change still read back; an
     * incompatible change to the fields needs a new value, or old streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every field is null until set, and serialization carries nulls through unchanged.
     */
    private String appid;
    private String lastapp;
    private String apptitle;
    private String downurl;
    private String dburl;
    /**
     * appcode, appver and appsize are held as text, so ordering or arithmetic needs parsing first;
     * as Strings, "10" sorts before "9".
     */
    private String appcode;
    private String appico;
    private String appver;
    private String appsize;
    private String packname;
    private String view;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getDburl() {
        return dburl;
    }

    public void setDburl(String dburl) {
        this.dburl = dburl;
    }

    public String getLastapp() {
        return lastapp;
    }

    public void setLastapp(String lastapp) {
        this.lastapp = lastapp;
    }

    public String getApptitle() {
        return apptitle;
    }

    public void setApptitle(String apptitle) {
        this.apptitle = apptitle;
    }

    public String getAppico() {
        return appico;
    }

    public void setAppico(String appico) {
        this.appico = appico;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getAppsize() {
        return appsize;
    }

    public void setAppsize(String appsize) {
        this.appsize = appsize;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    /**
     * Static accessor for the serialization constant; it always returns 1 and reads no instance
     * state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
