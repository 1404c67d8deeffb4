/*
 * Unchecked counterpart of SoftPosException, with the same int code and the same toString layout,
 * plus constructors that wrap a cause.
 */
package com.selratro.pos.exceptions;

public class SoftposRuntimeException extends RuntimeException{
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SoftposRuntimeException() {

    }

    public SoftposRuntimeException(String message) {
        super(message);
    }

    public SoftposRuntimeException(String message, int code) {
        super(message);
        this.code = code;
    }

    /**
     * Constructors taking a cause do not set the code, so getCode returns 0 unless setCode is
     * called afterwards.
     */
    public SoftposRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public SoftposRuntimeException(Throwable cause) {
        super(cause);
    }

    public SoftposRuntimeException(String message, Throwable cause,
                                   boolean enableSuppression,
                                   boolean writableStackTrace) {
        // Passes the suppression and stack-trace flags straight to RuntimeException; with
        // writableStackTrace false, no stack trace is filled in.
        super(message, cause, enableSuppression, writableStackTrace);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("SoftposRuntimeException{\n");
        // Negative native codes print in two's complement, so -2 becomes 0xFFFFFFFE.
        sb.append(String.format("code=0x%08X",code));
        sb.append(",message=").append(this.getMessage()).append("\n}");
        return sb.toString();
    }
}
