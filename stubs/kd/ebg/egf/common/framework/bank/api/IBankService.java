// Stand-in for the bank gateway host, which no registry serves: what every bank service is.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {

    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
