/*
 * Checked exception that carries an int code next to its message; the one-argument and no-argument
 * constructors leave the code at 0.
 */
package com.selratro.pos.exceptions;

public class SoftPosException extends Exception {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SoftPosException() {

    }

    public SoftPosException(String message) {
        super(message);
    }

    public SoftPosException(String message, int code) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("SoftPosException{\n");
        // Prints the code as eight hex digits, so 255 gives 0x000000FF and -1 gives 0xFFFFFFFF.
        sb.append(String.format("code=0x%08X",code));
        sb.append(",message=").append(this.getMessage()).append("\n}");
        return sb.toString();
    }
}
