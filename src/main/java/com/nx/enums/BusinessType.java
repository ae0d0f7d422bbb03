/*
 * Business codes written as each activity's gid: FLIGHT_TYCOON gives "FT", SEA_TYCOON "ST".
 */
package com.nx.enums;

/**
 * 记录dc使用的业务名称
 */
public enum BusinessType {
    FLIGHT_TYCOON("FT"),
    SEA_TYCOON("ST");
    
    private final String businessName;
    private BusinessType(String businessName){
        this.businessName = businessName;
    }
    public String getBusinessName() {
        return businessName;
    }
}
