package syvero.com.app.bean;

import java.io.Serializable;

/**
 * 活动列表
 */
public class TNPActivitiesOutput implements Serializable {
}
