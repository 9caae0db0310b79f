/*
 * Renders objects as text for logging. beanToString handles numbers, strings, dates and booleans
 * directly. It turns other objects into a parenthesized list of their readable bean properties,
 * read through Commons BeanUtils. mapToString, collectionToString and arrayToString call
 * beanToString for each element, and beanToString calls them for map, collection and array
 * properties, so nested values recurse. Number and date formatting share two static format objects
 * whose pattern is reset on every call.
 */
package com.renletro.util;

import java.beans.PropertyDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class ToStringUtil {
    /**
     * These instances are shared. formatDate and formatNumber apply their pattern before each use.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat();
    private static DecimalFormat numberFormat = new DecimalFormat();


    /**
     * True only when the object is itself a Class instance. beanToString appends nothing for such
     * objects.
     */
    public static boolean isClassType(Class cls) {
        return cls.equals(Class.class);
    }

    /**
     * Null yields an empty string. A bean with readable properties name and age yields
     * (Class=its.class.Name, name=..., age=...), with the properties in descriptor order.
     */
    public static String beanToString(Object obj) throws Exception {
        PropertyDescriptor[] props;
        StringBuffer buf = new StringBuffer();
        if (obj == null) {
            return "";
        }
        // The descriptors are fetched before the type checks, so introspection also runs for
        // strings, numbers and other direct cases.
        props = PropertyUtils.getPropertyDescriptors(obj);
        buf = new StringBuffer();
        Class cls = obj.getClass();
        if (obj instanceof Number) {
            buf.append(formatNumber((Number) obj));
        } else if (obj instanceof String) {
            buf.append((String) obj);
        } else if (obj instanceof Date) {
            buf.append(ToStringUtil.formatDate((Date) obj, null));
        } else if (obj instanceof Boolean) {
            buf.append(String.valueOf(obj));
        } else if (!isClassType(cls)) {
            buf.append("(");
            buf.append("Class=");
            buf.append(cls.getName());
            for (int i = 0; i < props.length; i++) {
                PropertyDescriptor p = props[i];
                // Properties without a getter are skipped. Each listed property is prefixed with
                // ", " because "Class=" already opened the list.
                if (PropertyUtils.isReadable(obj, p.getName())) {
                    buf.append(", ");
                    buf.append(p.getName());
                    buf.append("=");
                    Object tmp = PropertyUtils.getSimpleProperty(obj, p.getName());
                    // Simple-typed values use String.valueOf, so null prints "null" and a Date
                    // uses Date.toString rather than formatDate. Other values go by runtime type,
                    // and anything unmatched recurses into beanToString.
                    if (isSimpleType(p.getPropertyType())) {
                        buf.append(String.valueOf(tmp));
                    } else if (tmp instanceof Map) {
                        buf.append(ToStringUtil.mapToString((Map) tmp));
                    } else if (tmp instanceof Collection) {
                        buf.append(ToStringUtil.collectionToString((Collection) tmp));
                    } else if (tmp instanceof Object[]) {
                        buf.append(ToStringUtil.arrayToString((Object[]) tmp));
                    } else {
                        buf.append(ToStringUtil.beanToString(tmp));
                    }
                }
            }
            buf.append(")");
        }
        return buf.toString();
    }

    /**
     * Returns the same text printStackTrace would print, including any cause chain.
     */
    public static String stackTraceToString(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * A null date returns null, and an empty format falls back to yyyy-MM-dd.
     */
    public static String formatDate(Date date, String format) {
        if (date == null) {
            return null;
        }
        if (StringUtil.isEmpty(format)) {
            format = "yyyy-MM-dd";
        }
        dateFormat.applyPattern(format);
        return dateFormat.format(date);
    }

    /**
     * Produces {k=v, k2=v2} in the map's key iteration order, rendering keys and values through
     * beanToString. A null map gives "{}".
     */
    public static String mapToString(Map map) throws Exception {
        StringBuffer buf = new StringBuffer();
        buf.append("{");
        if (map != null) {
            int count = 0;
            for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
                Object obj = (Object) iterator.next();
                if (count > 0)
                    buf.append(", ");
                buf.append(beanToString(obj));
                buf.append("=");
                buf.append(beanToString(map.get(obj)));
                ++count;
            }
        }
        buf.append("}");
        return buf.toString();
    }

    /**
     * Covers primitive and boxed numeric and boolean types, plus String, Date and Timestamp.
     * Anything else, such as char, is not treated as simple.
     */
    public static boolean isSimpleType(Class cls) {
        return cls.equals(int.class) || cls.equals(Integer.class) || cls.equals(long.class) || cls.equals(Long.class) || cls.equals(byte.class) || cls.equals(Byte.class) || cls.equals(short.class)
                || cls.equals(Short.class) || cls.equals(boolean.class) || cls.equals(Boolean.class) || cls.equals(float.class) || cls.equals(Float.class) || cls.equals(double.class)
                || cls.equals(Double.class) || cls.equals(String.class) || cls.equals(Date.class) || cls.equals(Timestamp.class);
    }

    public static String formatNumber(Number value) {
        // The pattern keeps at most three fraction digits and no grouping, so 3.14159 becomes
        // "3.142" and 1234567 stays "1234567".
        numberFormat.applyPattern("##.###");
        return numberFormat.format(value);
    }

    /**
     * A null array gives "[]". Elements are rendered through beanToString and separated by ", ".
     */
    public static String arrayToString(Object[] array) throws Exception {
        StringBuffer buf = new StringBuffer();
        buf.append("[");
        if (array != null) {
            for (int i = 0; i < array.length; ++i) {
                if (i > 0)
                    buf.append(", ");
                buf.append(beanToString(array[i]));
            }
        }
        buf.append("]");
        return buf.toString();
    }

    /**
     * A null collection gives "[]". Otherwise its toArray result is rendered like an array.
     */
    public static String collectionToString(Collection collection) throws Exception {
        if (collection == null) {
            return "[]";
        }
        return arrayToString(collection.toArray());
    }
}
