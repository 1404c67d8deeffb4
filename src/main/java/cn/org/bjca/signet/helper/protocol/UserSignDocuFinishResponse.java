/*
 * Reply bean to UserSignDocuFinishRequest with one result field.
 */
package cn.org.bjca.signet.helper.protocol;

/**
 * Reply of a finished signing job.
 */
public class UserSignDocuFinishResponse extends ResponseBase {

    private String signDocuResult;
}
