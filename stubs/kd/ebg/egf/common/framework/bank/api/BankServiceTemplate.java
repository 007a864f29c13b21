// Stand-in for the bank gateway host, which no registry serves: how it runs a service.
package kd.ebg.egf.common.framework.bank.api;

public abstract class BankServiceTemplate<Q, R> {

    public abstract String pack(Q request);

    public abstract R parse(Q request, String response);

    /** Packs the request, sends it to the front-end and hands the reply to parse. */
    public R doBiz(Q request) {
        return parse(request, FrontEndSender.send(pack(request)));
    }
}
