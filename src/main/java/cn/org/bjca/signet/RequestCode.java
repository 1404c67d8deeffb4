/*
 * Integer constants that tag the kinds of operation the SDK carries out, from signing and login to
 * registration, finger settings, enterprise seals and offline certificates.
 */
package cn.org.bjca.signet;

public class RequestCode {

	/**
	 * -1 lies outside every other value here, so it can stand for "no request" without clashing.
	 */
	public final static int RESQ_NO = -1;

	/**
	 * Every value is distinct. Most fall between 1001 and 1052 and two fall at 2001 and 2002. They
	 * are not in numeric order, for example 1034 comes before 1031, so check the whole list before
	 * adding a new one.
	 */
	public final static int RESQ_SIGN = 1001;
	public final static int RESQ_LOGIN = 1002;
	public final static int RESQ_QR_REG = 1003;
	public final static int RESQ_QR_LOGIN = 1004;
	public final static int RESQ_REG = 1005;
	public final static int RESQ_USER_EXIT = 1006;
	public final static int RESQ_FIND_BACK_USER = 1007;
	public final static int RESQ_QR_SIGN = 1008;
	public final static int RESQ_SIGN_DOCU = 1009;
	public final static int RESQ_SET_SIGN_IMG = 1010;
	public final static int RESQ_FIND_BACK_SIGNET = 1011;
	public final static int RESQ_SELF_REG = 1012;

	public final static int RESQ_CAP_SIGN_IMG = 1013;
	public final static int RESQ_SELF_REG_INFO = 1014;
	public final static int RESQ_SELF_REG_GET_OCR = 1015;
	public final static int RESQ_ANONYMOUS_REG = 1020;
	public final static int RESQ_FIND_BACK_ENTERPRISE_SIGNET = 1034;
	public final static int RESQ_ENABLE_FINGER = 1031;
	public final static int RESQ_DISABLE_FINGER = 1032;
	public final static int RESQ_CREDITBJ_REQ_REPORT = 2001;
	public final static int RESQ_CREDITBJ_VIEW_REPORT = 2002;
	public final static int RESQ_ADD_SIGN = 1036;
	public final static int RESQ_SIGN_GROUP = 1035;
	public final static int RESQ_FIND_BACK_ENTERPRISE = 1037;
	public final static int RESQ_ENTERPRISESEAL = 1038;
	public final static int RESQ_QR_SIGN_ENTREPRISE = 1039;
	public final static int RESQ_ENTERPRISESEAL_SINGLE = 1040;
    public final static int RESQ_ENTERPRISESEAL_IMAGE_SINGLE = 1041;
	public final static int RESQ_SIGN_DOCU_IMAGE = 1042;
	public final static int RESQ_PERSONAL_SIGN_IMAGE = 1043;
	public final static int RESQ_REQ_OFFLINE_CERT = 1050;
	public final static int RESQ_REQ_OFFLINE_SINGLESIGN = 1051;
	public final static int RESQ_REQ_OFFLINE_BATCHSIGN = 1052;
	
}
