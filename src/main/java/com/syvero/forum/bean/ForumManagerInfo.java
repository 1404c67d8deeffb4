package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * One manager of a forum, as the manager list answers it.
 */
public class ForumManagerInfo implements Serializable {
}
