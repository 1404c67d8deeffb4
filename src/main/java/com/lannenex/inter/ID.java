/*
 * Contract for checking a signed challenge and reading the NFC card, reporting status, IDData,
 * location and name in a ResultModel.
 */
package com.lannenex.inter;

import android.nfc.Tag;

import com.lannenex.entity.ResultModel;

public interface ID {

	/**
	 * 获取ID标识
	 * 
	 * @param tag
	 *            TAG
	 * @param SuiJiShuShuJuChangDu
	 *            随机数数据长度
	 * @param SuiJiShuShuJu
	 *            随机数数据
	 * @param GongNengLeiXing
	 *            功能类型 1：读DN码 0：读ID，其他值返回状态3
	 * @return 结果模型：状态、开锁参数IDData[MapCard+数字信封]、蓝牙锁位置、蓝牙锁名称
	 */
	public ResultModel ID_YanZheng(Tag tag, short SuiJiShuShuJuChangDu,byte[] SuiJiShuShuJu, int GongNengLeiXing);
}
