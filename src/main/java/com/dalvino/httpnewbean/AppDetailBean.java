/*
 * Holds one app's detail record as a plain mutable bean of twelve String fields, each read and
 * written only through its matching getter and setter, with no validation, conversion or defaults.
 */
package com.dalvino.httpnewbean;

public class AppDetailBean {
    /**
     * Every field starts as null and stays null until its setter runs, so readers must handle null
     * for any value that was never supplied.
     */
    private String appimg;
    private String view;
    /**
     * appid is a String, so ids compare with equals rather than ==, and no numeric range or format
     * is enforced.
     */
    private String appid;
    private String lastapp;
    private String apptitle;
    private String packname;
    private String appico;
    private String cksb;
    private String tagtype;
    private String tagurl;
    private String tjdes;
    private String xbpfen;


    /**
     * Getters return the stored reference as is, and setters overwrite it, accepting null or empty
     * strings without checks.
     */
    public String getAppimg() {
        return appimg;
    }

    public void setAppimg(String appimg) {
        this.appimg = appimg;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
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

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public String getAppico() {
        return appico;
    }

    public void setAppico(String appico) {
        this.appico = appico;
    }

    public String getCksb() {
        return cksb;
    }

    public void setCksb(String cksb) {
        this.cksb = cksb;
    }

    public String getTagtype() {
        return tagtype;
    }

    public void setTagtype(String tagtype) {
        this.tagtype = tagtype;
    }

    public String getTagurl() {
        return tagurl;
    }

    public void setTagurl(String tagurl) {
        this.tagurl = tagurl;
    }

    public String getTjdes() {
        return tjdes;
    }

    public void setTjdes(String tjdes) {
        this.tjdes = tjdes;
    }

    public String getXbpfen() {
        return xbpfen;
    }

    public void setXbpfen(String xbpfen) {
        this.xbpfen = xbpfen;
    }
}
