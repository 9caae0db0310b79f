package net.welrelia.tongxinbang.model.bean;

public class SingleBean {
    private String text;
    private boolean select;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
