package javadz.beanutils;

/**
 * Stand-in for the repackaged bean utilities the app was built with: hands on to Apache Commons
 * BeanUtils.
 */
public class PropertyUtils {
    public static Object getProperty(Object bean, String name) throws Exception {
        return org.apache.commons.beanutils.PropertyUtils.getProperty(bean, name);
    }
}
