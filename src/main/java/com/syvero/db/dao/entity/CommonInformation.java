/*
 * Holds one stored text entry as plain mutable fields: a row id, a string id, an owning user id, a
 * short name, the content, create and update times, and a status. Every field except id is a
 * String, and no logic sits here. The times and status stay raw strings, so any parsing or
 * comparison happens in callers.
 */
package com.syvero.db.dao.entity;

/**
 * @类名： CommonInformation.java
 * @描述： 常用信息-实体
*/

public class CommonInformation {

    /**
     * Long row key, null until one is assigned; it is separate from the String
     * common_information_id held beside it.
     */
    private Long id;
    /**
     * 常用信息Id
     */
    private String common_information_id;
    /**
     * 用户id
     */
    private String user_id;
    /**
     * 常用信息名称
     */
    private String simple_name;
    /**
     * 常用信息内容
     */
    private String content;
    /**
     * 创建时间
     */
    private String create_time;
    /**
     * 更新时间
     */
    private String update_time;
    /**
     * 状态
     */
    private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSimple_name() {
		return simple_name;
	}

	public void setSimple_name(String simple_name) {
		this.simple_name = simple_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCommon_information_id() {
		return common_information_id;
	}

	public void setCommon_information_id(String common_information_id) {
		this.common_information_id = common_information_id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Parameters follow the field order, from id first to status last. Seven of them are Strings,
	 * so swapping two of them still compiles without complaint.
	 */
	public CommonInformation(Long id,String common_information_id,String user_id,String simple_name,String content,
		String create_time,String update_time,String status){
		this.id = id;
		this.common_information_id = common_information_id;
		this.user_id = user_id;
		this.simple_name = simple_name;
		this.content = content;
		this.create_time = create_time;
		this.update_time = update_time;
		this.status = status;
	}
	
	/**
	 * Allows building an empty object and filling it later through the setters.
	 */
	public CommonInformation(){
	}
}
