/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package net.welrelia.tongxinbang.model.bean;

public class BaseBean {
}
