package cn.org.bjca.signet.invoke;

/**
 * Result of a request builder step: process 0 is success with processRetVal handed to the
 * response builder; otherwise errorID and errorMeg say what failed.
 */
public class SignetResult {

    private int process;
    private Object processRetVal;
    private int errorID;
    private String errorMeg;

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public Object getProcessRetVal() {
        return processRetVal;
    }

    public void setProcessRetVal(Object processRetVal) {
        this.processRetVal = processRetVal;
    }

    public int getErrorID() {
        return errorID;
    }

    public void setErrorID(int errorID) {
        this.errorID = errorID;
    }

    public String getErrorMeg() {
        return errorMeg;
    }

    public void setErrorMeg(String errorMeg) {
        this.errorMeg = errorMeg;
    }
}
