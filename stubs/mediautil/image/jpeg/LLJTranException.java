/*
 * Stand-in for mediautil's LLJTranException, a library no registry here serves: the error that
 * LLJTran reports when a JPEG cannot be read or written.
 */
package mediautil.image.jpeg;

public class LLJTranException extends Exception {
	public LLJTranException(Throwable cause) {
		super(cause);
	}
}
