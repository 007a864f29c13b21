// Stand-in for the bank gateway host, which no registry serves: a batch sequence id creator.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankBatchSeqIDCreator {
}
