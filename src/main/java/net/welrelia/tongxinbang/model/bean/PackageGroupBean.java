package net.welrelia.tongxinbang.model.bean;

import java.util.List;

/**
 * 套餐分组
 */
public class PackageGroupBean {
    private int packageId;
    private String packageName;
    private List<PackageChildBean> packageChildList;

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<PackageChildBean> getPackageChildList() {
        return packageChildList;
    }

    public void setPackageChildList(List<PackageChildBean> packageChildList) {
        this.packageChildList = packageChildList;
    }

    public static class PackageChildBean {
        private String key;
        private String value;

        public PackageChildBean() {
        }

        public PackageChildBean(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
