package com.syvero.interestgroup.bean;

/**
 * Request of the interest group list, named by the contracts' obtainInterestGroups.
 */
public class TNPInterestGroupsInputForm {
}
