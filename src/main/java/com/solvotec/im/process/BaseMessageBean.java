package com.solvotec.im.process;

import java.io.Serializable;

/**
 * 消息对象基类，可放入Intent传递
 */
public class BaseMessageBean implements Serializable {
}
