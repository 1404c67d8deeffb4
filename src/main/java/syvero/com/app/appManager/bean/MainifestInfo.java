/*
 * Plain data holder for an app manifest, made of private fields with getters and setters plus
 * public static key strings. Each key's value spells one field's name; for example, STARURL holds
 * "startUrl". Nothing here parses or validates input. Values arrive through the setters and are
 * read back unchanged, so unset String fields stay null and the int fields stay 0.
 */
package syvero.com.app.appManager.bean;

/**
 * Mainifest文件描述
 */
public class MainifestInfo {

    /**
     * Exposed only through getTAG; nothing in this class logs with it.
     */
    private static final String TAG = MainifestInfo.class.getSimpleName();

    /**
     * Each key equals the matching field name, so MINVERSIONCODE is "minVersionCode" and
     * DEPLOYTYPE is "deployType".
     */
    public static String APPID = "appId";
    public static String NAME = "name";
    public static String DESCRIPTION = "description";
    public static String ICON = "icon";
    public static String INSTALLURL = "installUrl";
    public static String STARURL = "startUrl";
    public static String DOWNLOADURL = "downloadUrl";
    public static String DISPLAY = "display";
    public static String ORIENTATION = "orientation";
    public static String MD5 = "md5";
    public static String VERSION = "version";
    public static String MINVERSION = "minVersion";
    public static String DEPLOYTYPE = "deployType";
    public static String ENGINETYPE = "engineType";
    public static String MINVERSIONCODE = "minVersionCode";

    public static String getTAG() {
        return TAG;
    }

    /**
     * Returns null until setMinVersionCode is called; the field is declared further down, which
     * Java allows.
     */
    public MinVersionCode getMinVersionCode() {
        return minVersionCode;
    }

    public void setMinVersionCode(MinVersionCode minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    // appId
    private String appId;
    // name
    private String name;
    // description
    private String description;
    // icon
    private String icon;
    // installUrl
    private String installUrl;
    // startUrl
    private String startUrl;
    // downloadUrl
    private String downloadUrl;
    // display
    private String display;
    // orientation
    private String orientation;
    // version
    private String version;
    // minVersion
    private String minVersion;
    // deployType
    private int deployType;
    // engineType
    private int engineType;
    // md5
    private String md5;

    /**
     * Held as a MinVersionCode object rather than a String, unlike minVersion.
     */
    private MinVersionCode minVersionCode;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }

    public String getStartUrl() {
        return startUrl;
    }

    public void setStartUrl(String startUrl) {
        this.startUrl = startUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    /**
     * deployType defaults to 0, so an unset value reads the same as an explicit 0.
     */
    public int getDeployType() {
        return deployType;
    }

    public void setDeployType(int deployType) {
        this.deployType = deployType;
    }

    /**
     * The same int default of 0 as deployType applies here.
     */
    public int getEngineType() {
        return engineType;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    /**
     * Stored as given; nothing here checks its length or format.
     */
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }


}
