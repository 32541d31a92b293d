/*
 * Holds one app update record as seven plain String fields, each read and written through a getter
 * and setter pair that stores or returns the value unchanged, with no parsing, defaults or checks.
 */
package cn.evranor.fruitmerchant.bean;

public class UpdataBean {

    private String description;
    private String download_url;
    private String version_name;
    private String app_name;
    /**
     * Kept as a String, so version checks must parse it first: compared as text, "10" sorts before
     * "9".
     */
    private String version_code;
    /**
     * Stored as given; no date format is parsed or enforced here.
     */
    private String renew_datetime;
    private String update_log;

    public String getApp_name() {
        return app_name;
    }

    public String getDescription() {
        return description;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getRenew_datetime() {
        return renew_datetime;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setRenew_datetime(String renew_datetime) {
        this.renew_datetime = renew_datetime;
    }

    public void setUpdate_log(String update_log) {
        this.update_log = update_log;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }
}
