package agreement;

/**
 * One third-party SDK of the privacy policy's 第三方SDK列表, in the policy's own words. A use the
 * policy does not name stays empty.
 */
public class SdkEntry {
    private String name;
    private String use;
    private String info;

    private SdkEntry(String name, String use, String info) {
        this.name = name;
        this.use = use;
        this.info = info;
    }

    public static SdkEntry cocosEngine() {
        return new SdkEntry("cocos引擎", "框架", "Android ID、设备传感器信息、应用安装列表");
    }

    public static SdkEntry googlePlayServices() {
        return new SdkEntry("google play服务基础框架", "谷歌应用信息及广告展示信息等", "应用安装列表");
    }

    public static SdkEntry kuaishouSdk() {
        return new SdkEntry("快手SDK", "", "Mac地址");
    }

    public String getName() {
        return name;
    }

    public String getUse() {
        return use;
    }

    public String getInfo() {
        return info;
    }
}
