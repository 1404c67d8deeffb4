package com.solvotec.tnim.body;

/**
 * 图文消息（contentType 17）：与红包消息同一结构（url, bgColor, iconUrl, name, title, subTitle），
 * 聊天窗用同一视图显示
 */
public class RichTextBody extends ToonBizBody.RedPacketBody {
}
