package com.bridetra.platform.standalone.sdk;

/**
 * 声明Manifest文件中的<permission>标签
 */
public final class Manifest {
    public Manifest() {}

    /**
     * Lower-case nested class follows Android's own Manifest.permission naming convention.
     */
    public static final class permission {
        public static final java.lang.String kengsdk_pkg = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.kengsdk_pkg";
    }
}
