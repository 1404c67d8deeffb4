package com.syvero.interact.bean;

import java.io.Serializable;

/**
 * Asks for a page of a special's news.
 */
public class SpecialInput implements Serializable {
}
