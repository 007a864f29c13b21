// Stand-in for the bank gateway host, which no registry serves: the exception a service throws.
package kd.ebg.egf.common.exception;

public class EBServiceException extends RuntimeException {

    public EBServiceException(String message) {
        super(message);
    }
}
