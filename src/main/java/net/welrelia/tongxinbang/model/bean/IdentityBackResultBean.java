package net.welrelia.tongxinbang.model.bean;

public class IdentityBackResultBean {
    private String issueAuthority;
    private String validPeriod;
    private String validite;

    public String getIssueAuthority() {
        return issueAuthority;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public String getValidite() {
        return validite;
    }
}
