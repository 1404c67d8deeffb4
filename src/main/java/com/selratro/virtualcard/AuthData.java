/*
 * Carries the identity data for a person-and-certificate check, which is passed to IUser.idAuth
 * together with an NFC tag and a byte array. It can be filled in two ways: through the
 * four-argument constructor, or through the no-argument constructor followed by chained setters,
 * each of which returns this.
 */
package com.selratro.virtualcard;

/**
 * 认证数据类
 *
 **/
public class AuthData {
    private String name;
    private String pid;
    private String startDate;
    private String endDate;
    
    /**
     * Leaves every field null; it is meant to be followed by the chained setters.
     */
    public AuthData() {
        
    }
    
    /**
     *  构造认证数据
     * @param name 真实姓名
     * @param pid 身份证号
     * @param startDate 身份证有效期起始日
     * @param endDate 身份证有效期结束日
     */
    public AuthData(String name, String pid, String startDate, String endDate) {
        // Stores the arguments exactly as given: the validity dates stay strings, and no format,
        // order or null check is applied.
        this.name = name;
        this.pid = pid;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     *  获取真实姓名
     * @return 真实姓名
     */
    public String getName() {
        return name;
    }
    /**
     *  设置真实姓名
     * @param name 真实姓名
     * @return AuthData
     */
    public AuthData setName(String name) {
        this.name = name;
        return this;
    }

    /**
     *  获取身份证号
     * @return 身份证号
     */
    public String getPid() {
        return pid;
    }
    /**
     *  设置身份证号
     * @param pid 身份证号
     * @return AuthData
     */
    public AuthData setPid(String pid) {
        this.pid = pid;
        return this;
    }

    /**
     *  获取身份证有效期起始日
     * @return 身份证有效期起始日
     */
    public String getStartDate() {
        return startDate;
    }
    /**
     *  设置身份证有效期起始日
     * @param startDate 身份证有效期起始日
     * @return AuthData
     */
    public AuthData setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    /**
     *  获取身份证有效期结束日
     * @return 身份证有效期结束日
     */
    public String getEndDate() {
        return endDate;
    }
    /**
     *  设置身份证有效期结束日
     * @param endDate 身份证有效期结束日
     * @return AuthData
     */
    public AuthData setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }
}
