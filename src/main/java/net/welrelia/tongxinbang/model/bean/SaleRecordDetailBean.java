/*
 * Holds the detail of one sale record: the order number and id, the owner's number, package and
 * brand names, several times, a status, a price, health-check values, commission totals and a list
 * of dated commission entries. Nearly every field is a String, including the times and the
 * commission totals. orderPrice, orderId and each entry's brokeragePrice are ints. The class has
 * no logic of its own: each getter returns the stored value and each setter overwrites it, so
 * every choice among order sources happens before these setters are called.
 */
package net.welrelia.tongxinbang.model.bean;

import java.util.List;

public class SaleRecordDetailBean {

    /**
     * 订单类型（只有步步高才会出现此字段） （event：活动；main：主营）
     */
    private String type;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 机主号码（1)用户下单类型：机主号码
     * (2)厂家开户：厂家记录 setUseropeninfo.mobile
     * (3)分销平台下单：机主号码 setUseropeninfo.mobile
     * (4)步步高下单：机主号码
     */
    private String orderMobile;
    /**
     * 套餐名称（1)用户下单：套餐名称
     * (2)如果厂家开户、分销平台下单则有setMealId 字段 需要调接口查询套餐名称
     * (3)步步高：为空
     * 返回：获取成功：套餐名称 获取失败：空字符串
     */
    private String meatName;
    /**
     * 品牌（运营商）
     * (1)用户下单：品牌
     * (2)分销平台和厂家开户： 会有setMealId字段 先调用接口得到套餐名称，再调接口查询品牌
     * (3)步步高下单：从套餐列表中获取套餐品牌
     * 返回：获取成功：品牌字符串 失败：空字符串
     */
    private String brandName;
    /**
     * （1）销售时间：orderTime
     * （2）掌了号：logistics_detail_list.map.sendTime
     * （3）厂家开户：sendTime
     * （4）步步高：（实名制时间）activityTime
     */
    private String saleTime;
    /**
     * 订单状态 （1）申请退单，补充资料，退单完成；待接收，待回复，回复中，质疑中，待安装，已安装（2）未激活，已激活（3）开户中，开通失败，开通成功
     */
    private String orderStatus;
    /**
     * 激活时间（是开户中、开通失败、开通成功时，才显示）（1）掌了号：setOpenDetail.activeTime
     * （2）厂家开户：createTime
     * （3）步步高：（激活时间）activityTime
     */
    private String activityTime;
    /**
     * 订单价格（用户下单：原价格 品牌套餐 分销平台下单：原价格，气球价格 掌了号下单：原价
     * 掌了号分销：气球价格 厂家开户及步步高：没有价格，默认为0）
     */
    private int orderPrice;
    /**
     * 活动名称（1）厂家开户和步步高：无（2）掌了号：setMealGroupName
     */
    private String activity;
    /**
     * 是否健康查询（1）用户下单或者分销平台下单：只显示健康查询状态.有返回值为，是否ishealth_zl， healthInfo 没有就不显示
     * （2）掌了号：是否ishealth，healthInfo，都没有则不显示
     * （3）厂家开户：有ishealth，healthInfo 都没有，不显示
     * （4）步步高：有calssType 为plus，ishealthCache都没有，不显示
     */
    private String isHealth;
    /**
     * 健康状态信息
     * （1）用户下单或者分销平台下单：只显示健康查询状态.有返回值为，是否ishealth_zl，healthInfo 没有就不显示
     * （2）掌了号：是否ishealth，healthInfo，都没有则不显示
     * （3）厂家开户：有ishealth，healthInfo 无返回，不显示
     * （4）步步高：有calssType 为plus，ishealthCache都没有，不显示
     */
    private String healthInfo;
    /**
     * 佣金已完成（只有用户下单和掌了号才有）（33个专属手机号，没有佣金 不显示） 任意状态，有一条大于零，才显示
     */
    private String brokerageFinish;
    /**
     * 佣金剩余（ 33个专属手机号， 没有佣金 不显示 ）
     * 未激活、开户失败、申请退单 状态，有一条大于零，才显示
     */
    private String brokerageResidue;

    /**
     * Null until setListBro runs. The getter returns the stored list itself, so changes a caller
     * makes to it show up in this bean.
     */
    private List<ListBroBean> listBro;

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The commission totals are Strings while each ListBroBean price is an int, so nothing here
     * sums the entries. A check such as "greater than zero" needs the text parsed first.
     */
    public String getBrokerageFinish() {
        return brokerageFinish;
    }

    public void setBrokerageFinish(String brokerageFinish) {
        this.brokerageFinish = brokerageFinish;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * An ordinary private String field even though it sits among the accessors. It is separate
     * from saleTime and is not derived from it.
     */
    private String orderTime;

    public String getIsHealth() {
        return isHealth;
    }

    public void setIsHealth(String isHealth) {
        this.isHealth = isHealth;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getOrderMobile() {
        return orderMobile;
    }

    public void setOrderMobile(String orderMobile) {
        this.orderMobile = orderMobile;
    }

    public String getHealthInfo() {
        return healthInfo;
    }

    public void setHealthInfo(String healthInfo) {
        this.healthInfo = healthInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBrokerageResidue() {
        return brokerageResidue;
    }

    public void setBrokerageResidue(String brokerageResidue) {
        this.brokerageResidue = brokerageResidue;
    }

    public String getMeatName() {
        return meatName;
    }

    public void setMeatName(String meatName) {
        this.meatName = meatName;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    /**
     * An int, so a fractional price such as 12.5 cannot be stored and must be rounded or scaled
     * before this setter. Because Java defaults an int field to 0, a price that was never set
     * reads the same as an explicit 0.
     */
    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    /**
     * Returns 0 when the id was never set, because that is the int default.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * 订单ID
     */
    private int orderId;

    public List<ListBroBean> getListBro() {
        return listBro;
    }

    public void setListBro(List<ListBroBean> listBro) {
        this.listBro = listBro;
    }

    /**
     * Static nested, so an entry can be built without a SaleRecordDetailBean. Each entry pairs a
     * String time with a whole-number int price.
     */
    public static class ListBroBean {
        /**
         * 佣金时间
         */
        private String brokerageTime;
        /**
         * 佣金价格
         */
        private int brokeragePrice;

        public String getBrokerageTime() {
            return brokerageTime;
        }

        public void setBrokerageTime(String brokerageTime) {
            this.brokerageTime = brokerageTime;
        }

        public int getBrokeragePrice() {
            return brokeragePrice;
        }

        public void setBrokeragePrice(int brokeragePrice) {
            this.brokeragePrice = brokeragePrice;
        }
    }
}
