package com.selratro.pos.card.entity;

/**
 * @hide
 * 基本的选项信息
 */
public class CardOption {

}
