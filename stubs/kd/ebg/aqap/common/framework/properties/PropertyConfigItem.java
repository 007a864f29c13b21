// Stand-in for the bank gateway host, which no registry serves: one bank property item.
package kd.ebg.aqap.common.framework.properties;

public class PropertyConfigItem {
}
