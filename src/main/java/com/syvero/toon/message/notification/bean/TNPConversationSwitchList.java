package com.syvero.toon.message.notification.bean;

/**
 * 会话开关列表（服务端返回，调用方不读取内容）
 */
public class TNPConversationSwitchList {
}
