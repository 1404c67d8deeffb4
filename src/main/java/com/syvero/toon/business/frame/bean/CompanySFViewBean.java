package com.syvero.toon.business.frame.bean;

/**
 * Plain data holder for the company (org) card header view: the same texts, images and
 * other-link phone and e-mail as a staff card's.
 */
public class CompanySFViewBean extends StaffSFViewBean {
}
