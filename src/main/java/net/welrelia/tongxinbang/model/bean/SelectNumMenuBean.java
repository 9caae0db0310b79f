package net.welrelia.tongxinbang.model.bean;

import java.util.List;

public class SelectNumMenuBean {
    private List<RegionMapBean> regionMap;

    public List<RegionMapBean> getRegionMap() {
        return regionMap;
    }

    public static class RegionMapBean {
        private String regionId;
        private String regionName;
        private List<BrandMapBean> brandMap;

        public String getRegionId() {
            return regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public List<BrandMapBean> getBrandMap() {
            return brandMap;
        }

        public void setBrandMap(List<BrandMapBean> brandMap) {
            this.brandMap = brandMap;
        }

        public static class BrandMapBean {
            private String brandId;
            private String brandName;

            public String getBrandId() {
                return brandId;
            }

            public String getBrandName() {
                return brandName;
            }
        }
    }
}
