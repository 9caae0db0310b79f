package net.welrelia.tongxinbang.model.bean;

public class HebeiOrderTitleBean {
    private String title;
    private boolean click;

    public HebeiOrderTitleBean() {
    }

    public HebeiOrderTitleBean(String title, boolean click) {
        this.title = title;
        this.click = click;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
