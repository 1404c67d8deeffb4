package com.syvero.interestgroup.bean;

/**
 * Reply of the interest group list, named by the contracts' obtainInterestGroups.
 */
public class TNPInterestGroupsList {
}
