/*
 * Holds a package's name and id as strings, matching the keys in the sample JSON comment; both
 * stay null until their setters run.
 */
package com.velvonex.plugin.jhlogin.commonbean;

public class PackageBean {

    /**
     * package_name : Normal
     * package_id : 25965
     */

    private String package_name;
    private String package_id;

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPackage_id() {
        return package_id;
    }
}
