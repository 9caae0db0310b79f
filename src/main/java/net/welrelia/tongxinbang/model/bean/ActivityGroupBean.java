package net.welrelia.tongxinbang.model.bean;

import java.util.List;

/**
 * 活动分组
 */
public class ActivityGroupBean {
    private int activityId;
    private String activityName;
    private List<ActivityChildBean> activityChildList;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public List<ActivityChildBean> getActivityChildList() {
        return activityChildList;
    }

    public void setActivityChildList(List<ActivityChildBean> activityChildList) {
        this.activityChildList = activityChildList;
    }

    public static class ActivityChildBean {
        private String key;
        private String value;

        public ActivityChildBean() {
        }

        public ActivityChildBean(String key, String value) {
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
