package net.welrelia.tongxinbang.model.bean;

import java.util.List;

public class ChatHistoryBean {
    private List<MsgBean> list;

    public List<MsgBean> getList() {
        return list;
    }

    public void setList(List<MsgBean> list) {
        this.list = list;
    }

    public static class MsgBean {
        private String contentType;
        private String msgType;
        private String sendContent;
        private long sendTime;
        private String sendUserName;
        private String showPlace;

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getSendContent() {
            return sendContent;
        }

        public void setSendContent(String sendContent) {
            this.sendContent = sendContent;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public String getSendUserName() {
            return sendUserName;
        }

        public void setSendUserName(String sendUserName) {
            this.sendUserName = sendUserName;
        }

        public String getShowPlace() {
            return showPlace;
        }

        public void setShowPlace(String showPlace) {
            this.showPlace = showPlace;
        }
    }
}
