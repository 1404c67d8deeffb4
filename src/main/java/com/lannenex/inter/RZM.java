/*
 * Contract for sealing an authentication code together with a challenge into a length-framed
 * digital envelope.
 */
package com.lannenex.inter;

public interface RZM {

	/**
	 * 输入RZM码
	 * 
	 * @param SuiJiShuShuJuChangDu
	 *            随机数数据长度
	 * @param SuiJiShuShuJu
	 *            随机数数据
	 * @param RZM
	 *            认证码
	 * @return 数字信封长度（2字节）+数字信封+2字节保留（0），失败时为null
	 */
	public byte[] RZM_ShuRu(short SuiJiShuShuJuChangDu, byte[] SuiJiShuShuJu,byte[] RZM);

}
