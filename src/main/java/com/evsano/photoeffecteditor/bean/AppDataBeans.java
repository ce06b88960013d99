/*
 * Mutable holder for one AppMaster record, with every field kept as a String. The constructor
 * takes its arguments in the AppMaster column order, which DatabaseAdapter relies on when it
 * passes cursor columns 0 to 7 by position. TTID is not a constructor argument, so it stays null
 * until setTTID is called.
 */
package com.evsano.photoeffecteditor.bean;

public class AppDataBeans {
    String AMID;
    String TTID;
    String DAID;
    String PackageName;
    String AppName;
    String IconPath;
    String FullScreenPath;
    String Category;
    String Status;


    /**
     * The argument order must match the AppMaster columns, because callers pass cursor values by
     * index rather than by name.
     */
    public AppDataBeans(String AMID, String DAID, String packageName, String appName, String iconPath, String fullScreenPath, String category, String status) {
        this.AMID = AMID;
        this.DAID = DAID;
        PackageName = packageName;
        AppName = appName;
        IconPath = iconPath;
        FullScreenPath = fullScreenPath;
        Category = category;
        Status = status;
    }

    public String getAMID() {
        return AMID;
    }

    public void setAMID(String AMID) {
        this.AMID = AMID;
    }

    public String getDAID() {
        return DAID;
    }

    public void setDAID(String DAID) {
        this.DAID = DAID;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }

    public String getFullScreenPath() {
        return FullScreenPath;
    }

    public void setFullScreenPath(String fullScreenPath) {
        FullScreenPath = fullScreenPath;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Null unless setTTID was called, since neither the constructor nor DatabaseAdapter fills it.
     */
    public String getTTID() {
        return TTID;
    }

    public void setTTID(String TTID) {
        this.TTID = TTID;
    }
}
