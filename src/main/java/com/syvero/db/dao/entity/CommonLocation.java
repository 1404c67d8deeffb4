/*
 * Holds one location record as a plain mutable bean: a Long id plus twelve String columns. Each
 * getter and setter reads or writes its field exactly as given, with no checks, trimming or
 * conversion. An instance is filled either all at once by the full constructor or by the empty
 * constructor followed by setters, and in both cases any field may be left null.
 */
package com.syvero.db.dao.entity;

public class CommonLocation {
    /**
     * Boxed Long rather than a primitive, so the id can be null; the getter and the constructor
     * pass null through unchanged.
     */
    private Long id;
    private String common_location_id;
    private String user_id;
    private String name;
    private String adcodes;
    private String address;
    private String location_detail;
    /**
     * The coordinate is kept as free text with no format enforced here, so splitting it into
     * numbers is left to whatever code reads it.
     */
    private String location_coordinate;
    private String type;
    private String status;
    /**
     * Both timestamps are Strings that are stored untouched, so how they sort or parse depends
     * only on the text callers put in.
     */
    private String update_time;
    private String create_time;
    private String screen_shots_url;

    public String getScreen_shots_url() {
        return this.screen_shots_url;
    }

    public void setScreen_shots_url(String screen_shots_url) {
        this.screen_shots_url = screen_shots_url;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocation_coordinate() {
        return this.location_coordinate;
    }

    public void setLocation_coordinate(String location_coordinate) {
        this.location_coordinate = location_coordinate;
    }

    public String getLocation_detail() {
        return this.location_detail;
    }

    public void setLocation_detail(String location_detail) {
        this.location_detail = location_detail;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdcodes() {
        return this.adcodes;
    }

    public void setAdcodes(String adcodes) {
        this.adcodes = adcodes;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCommon_location_id() {
        return this.common_location_id;
    }

    public void setCommon_location_id(String common_location_id) {
        this.common_location_id = common_location_id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Parameters are positional and, after id, all Strings, so swapping two arguments still
     * compiles but fills the wrong columns; the order matches the field declarations above.
     */
    public CommonLocation(Long id, String common_location_id, String user_id, String name, String adcodes, String address,
            String location_detail, String location_coordinate, String type, String status, String update_time,
            String create_time, String screen_shots_url) {
        this.id = id;
        this.common_location_id = common_location_id;
        this.user_id = user_id;
        this.name = name;
        this.adcodes = adcodes;
        this.address = address;
        this.location_detail = location_detail;
        this.location_coordinate = location_coordinate;
        this.type = type;
        this.status = status;
        this.update_time = update_time;
        this.create_time = create_time;
        this.screen_shots_url = screen_shots_url;
    }

    /**
     * Leaves every field null, so an object built this way has no id or columns until the setters
     * run.
     */
    public CommonLocation() {
    }
}
