/*
 * Supplies this bank's business property settings: it reports the bank as foreign and returns only
 * the additional property items the base config builds with all three flags false.
 */
package kd.ebg.aqap.banks.ccbasia.ccip;

import java.util.List;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {

    public boolean isForeignBank() {
        return true;
    }


    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return getBankAddtionalPropertyConfigItems(false, false, false);
    }


}
